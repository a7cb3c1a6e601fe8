/*
 * Returns a shared Insets object for each top, left, bottom, right combination. Each combination
 * gets a comma-joined string key, and the object is looked up in a SoftHashMap that the static
 * block preloads with most of the public constants. A miss builds a new Insets and stores it, so
 * later requests with the same numbers get that same instance. Because returned objects are
 * shared, callers must not change their fields.
 */
package rma.swing;

import java.awt.Insets;

import rma.util.SoftHashMap;

/**
 * <p> Insets cache supporting frequent instances of insets with a largely
 * undiverse number of combinations. </p>
 **/

public class RmaInsets {
    // -- Public Variables
    public final static Insets INSETS5555 = new Insets(5,5,5,5);
    public final static Insets INSETS5550 = new Insets(5,5,5,0);
    public final static Insets INSETS5505 = new Insets(5,5,0,5);	
    public final static Insets INSETS5500 = new Insets(5,5,0,0);
    public final static Insets INSETS0000 = new Insets(0,0,0,0);

    public final static Insets INSETS5000 = new Insets(5,0,0,0);
    public final static Insets INSETS5005 = new Insets(5,0,0,5);	
    public final static Insets INSETS0500 = new Insets(0,5,0,0);
    public final static Insets INSETS0050 = new Insets(0,0,5,0);
    public final static Insets INSETS0005 = new Insets(0,0,0,5);
    public final static Insets INSETS5050 = new Insets(5,0,5,0);
    public final static Insets INSETS0505 = new Insets(0,5,0,5);	
    public final static Insets INSETS0555 = new Insets(0,5,5,5);

    /**
     * Maps the string key from cacheKey to the Insets instance handed out for it.
     */
    private static SoftHashMap insetsCache;
    
    // -- Static Initialization
    static {
        // Preloading means a request such as insets(5,5,5,5) returns the INSETS5555 constant
        // itself.
        insetsCache = new SoftHashMap();

        insetsCache.put(cacheKey(INSETS5555), INSETS5555);
        insetsCache.put(cacheKey(INSETS5550), INSETS5550);
        insetsCache.put(cacheKey(INSETS5505), INSETS5505);	
        insetsCache.put(cacheKey(INSETS5500), INSETS5500);
        insetsCache.put(cacheKey(INSETS0000), INSETS0000);

        insetsCache.put(cacheKey(INSETS5000), INSETS5000);
        insetsCache.put(cacheKey(INSETS0500), INSETS0500);
        insetsCache.put(cacheKey(INSETS0050), INSETS0050);
        insetsCache.put(cacheKey(INSETS0005), INSETS0005);
        insetsCache.put(cacheKey(INSETS5050), INSETS5050);
        insetsCache.put(cacheKey(INSETS0505), INSETS0505);	
        insetsCache.put(cacheKey(INSETS0555), INSETS0555);
    }

    // -- Public Methods
    public static Insets insets(int top, int left, int bottom, int right) {
        // For insets(2,4,0,6) the key is "2,4,0,6".
        String k = cacheKey(top, left, bottom, right);
        Insets ins = (Insets)insetsCache.get(k);
        
        // Only a miss allocates; the new object is stored before it is returned so the next
        // identical request reuses it.
        if(ins == null) {
            ins = new Insets(top,left,bottom,right);
            insetsCache.put(k,ins);
        }
        
        return ins;
    }

    // -- Utility Routines
    private static String cacheKey(Insets ins) {
        return cacheKey(ins.top, ins.left, ins.bottom, ins.right);
    }

    /**
     * The commas keep keys distinct: 1,11,0,0 and 11,1,0,0 give different strings, whereas plain
     * concatenation would give "11100" for both.
     */
    private static String cacheKey(int top, int left, int bottom, int right) {
        return new StringBuffer().append(top).append(',').append(left).append(',').append(bottom).append(',').append(right).toString();
    }
}
