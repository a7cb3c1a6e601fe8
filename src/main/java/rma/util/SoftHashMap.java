package rma.util;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * A map whose values are held by soft references, so that the garbage
 * collector may drop them when memory runs low (a cache).
 */
public class SoftHashMap
{
    private HashMap<Object, SoftReference<Object>> _map =
        new HashMap<Object, SoftReference<Object>>();

    /**
     * @return The value for <b>key</b>, or null when there is none or it
     * was collected.
     */
    public synchronized Object get(Object key)
    {
        SoftReference<Object> ref = _map.get(key);
        if (ref == null)
        {
            return null;
        }
        Object value = ref.get();
        if (value == null)
        {
            // A cleared entry is removed only when it is looked up; entries never looked up again
            // stay in the map.
            _map.remove(key);
        }
        return value;
    }

    /**
     * Keep <b>value</b> under <b>key</b>.
     */
    public synchronized void put(Object key, Object value)
    {
        // Replaces any earlier value. A null value reads back as null, the same as a missing key.
        _map.put(key, new SoftReference<Object>(value));
    }
}
