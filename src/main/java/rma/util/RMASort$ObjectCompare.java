package rma.util;

/**
 * Just use <code>toString().compareTo</code> as a last resort.
 * @see #compare
 */
    public class RMASort$ObjectCompare
        extends Compare
    {
        /**
         * Construct.
         */
        public RMASort$ObjectCompare()
        {
            compareClass = Object.class;
        }

        /**
         * Compare two <code>Object</code>s using the <code>toString</code>
         * method.
         * @param o1 First subject of the compare. Must be of the same
         * type as the compare class.
         * @param o2 Second subject of the compare. Must be of the same
         * type as the compare class.
         * @param ascending Sort ascending?
         * @return An <code>int</code>.  0 if o1 and o2 are identical,
         * negative if o1 is "less than" o2, positive if o1 is
         * "greater than" o2. <p>
         * Return value of this method is negated if not
         * sorting ascending.
         */
        @Override
        public int compare(Object o1, Object o2, boolean ascending)
        {
            int m = (ascending ? 1 : -1);
            // A null argument throws NullPointerException, and this method never returns -2. The
            // order is by string, so "10" sorts before "9".
            return m * o1.toString().compareTo(o2.toString());
        }
    }
