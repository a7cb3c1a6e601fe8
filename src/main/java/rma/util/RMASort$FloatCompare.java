package rma.util;

/**
 * <code>Float</code> comparator.
 * @see #compare
 */
    public class RMASort$FloatCompare
        extends Compare
    {
        /**
         * Construct.
         */
        public RMASort$FloatCompare()
        {
            // Records the type this comparator accepts.
            compareClass = Float.class;
        }

        /**
         * Compare two <code>Float</code>s.
         * @param o1 First subject of the compare. Must be of the same
         * type as the compare class.
         * @param o2 Second subject of the compare. Must be of the same
         * type as the compare class.
         * @param ascending Sort ascending?
         * @return An <code>int</code>.  0 if o1 and o2 are identical,
         * -1 if o1 is "less than" o2, 1 if o1 is "greater than" o2.
         * -2 if the comparison is not possible, such as if o1 and o2
         * are not of the same type.
         */
        @Override
        public int compare(Object o1, Object o2, boolean ascending)
        {
            // Stays -2 unless both arguments are Floats. instanceof is false for null, so a null
            // argument also yields -2.
            int rc = -2;
            if (o1 instanceof Float)
            {
                 if (o2 instanceof Float)
                 {
                     rc = compare(((Float)o1).floatValue(),
                                  ((Float)o2).floatValue(), ascending);
                 }
            }
            return rc;
        }

        /**
         * Compare two float values.
         * @param f1 First subject of the compare
         * @param f2 Second subject of the compare
         * @param ascending Sort ascending?
         * @return An <code>int</code> where 0 if the values are
         * identical, -1 if the first is "less than" the second,
         * and 1 if the first is "greater than" the second.  If
         * the values cannot be ordered, for example if one of them
         * is NaN, a value of -2 is returned.
         */
        public int compare(float f1, float f2, boolean ascending)
        {
            int rc = -2;
            // The multiplier flips only the -1 and 1 results for descending order. 0 and -2 are
            // never flipped.
            int m = (ascending ? 1 : -1);
            // If either value is NaN, all three tests are false and -2 is returned. For example,
            // compare(NaN, 1f, true) gives -2.
            if (f1 < f2)
            {
                rc = -1 * m;
            }
            else if (f1 == f2)
            {
                rc = 0;
            }
            else if (f1 > f2)
            {
                rc = 1 * m;
            }
            return rc;
        }
    }
