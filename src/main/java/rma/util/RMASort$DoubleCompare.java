package rma.util;

/**
 * <code>Double</code> comparator.
 * @see #compare
 */
    public class RMASort$DoubleCompare
        extends Compare
    {
        /**
         * Construct.
         */
        public RMASort$DoubleCompare()
        {
            // Records the type this comparator accepts.
            compareClass = Double.class;
        }

        /**
         * Compare two <code>Double</code>s.
         * @param o1 First subject of the compare. Must be of the same
         * type as the compare class.
         * @param o2 Second subject of the compare. Must be of the same
         * type as the compare class.
         * @param ascending Sort ascending?
         * @return An <code>int</code> where
         * <ul> -2 The comparison failed because of a type mismatch<br>
         * -1 First subject is less than the second<br>
         *  0 Items are identical<br>
         *  1 First subject is greater than the second<br>
         * </ul>
         */
        @Override
        public int compare(Object o1, Object o2, boolean ascending)
        {
            // Stays -2 unless both arguments are Doubles. instanceof is false for null, so a null
            // argument also yields -2.
            int rc = -2;
            if (o1 instanceof Double)
            {
                if (o2 instanceof Double)
                {
                    rc = compare(((Double)o1).doubleValue(),
                                 ((Double)o2).doubleValue(), ascending);
                }
            }
            return rc;
        }

        /**
         * Compare two Double values.
         * @param d1 First subject of the compare
         * @param d2 Second subject of the compare
         * @param ascending Sort ascending?
         * @return An <code>int</code> where
         * <ul> -2 The values could not be ordered (NaN)<br>
         * -1 First subject is less than the second<br>
         *  0 Items are identical<br>
         *  1 First subject is greater than the second<br>
         * </ul>
         */
        public int compare(double d1, double d2, boolean ascending)
        {
            int rc = -2;
            // The multiplier flips only the -1 and 1 results for descending order. 0 and -2 are
            // never flipped.
            int m = (ascending ? 1 : -1);
            // If either value is NaN, all three tests are false and -2 is returned. For example,
            // compare(NaN, 1.0, true) gives -2.
            if (d1 < d2)
            {
                rc = -1 * m;
            }
            else if (d1 == d2)
            {
                rc = 0;
            }
            else if (d1 > d2)
            {
                rc = 1 * m;
            }
            return rc;
        }

    }
