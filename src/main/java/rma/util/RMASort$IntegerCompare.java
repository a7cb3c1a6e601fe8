package rma.util;

/**
 * <code>Integer</code> comparator.
 * @see #compare
 */
    public class RMASort$IntegerCompare
        extends Compare
    {
        /**
         * Construct.
         */
        public RMASort$IntegerCompare()
        {
            // Records the type this comparator accepts.
            compareClass = Integer.class;
        }

        /**
         * Compare two <code>Integer</code>s.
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
            // Stays -2 unless both arguments are Integers. instanceof is false for null, so a null
            // argument also yields -2.
            int rc = -2;
            if (o1 instanceof Integer)
            {
                 if (o2 instanceof Integer)
                 {
                     rc = compare(((Integer)o1).intValue(),
                                  ((Integer)o2).intValue(), ascending);
                 }
            }
            return rc;
        }

        /**
         * Compare two int values.
         * @param i1 First subject of the compare
         * @param i2 Second subject of the compare
         * @param ascending Sort ascending?
         * @return An <code>int</code> where
         * <ul>
         * -1 First subject is less than the second<br>
         *  0 Items are identical<br>
         *  1 First subject is greater than the second<br>
         * </ul>
         */
        public int compare(int i1, int i2, boolean ascending)
        {
            // ints are totally ordered, so one of the three branches always runs and this -2 is
            // never returned.
            int rc = -2;
            // Descending negates the result, e.g. compare(1, 2, false) gives 1.
            int m = (ascending ? 1 : -1);
            if (i1 < i2)
            {
                rc = -1 * m;
            }
            else if (i1 == i2)
            {
                rc = 0;
            }
            else if (i1 > i2)
            {
                rc = 1 * m;
            }
            return rc;
        }
    }
