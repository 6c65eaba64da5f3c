/*
 * Thin layer over a ConcurrentHashMap that turns misses into a fallback and null puts into
 * removals.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values by long key, for any number of threads; entries stay until the process ends.
 */
public final class LongCache<V> {

    /**
     * ConcurrentHashMap rejects null values, which is why put removes the key instead of storing
     * null.
     */
    private final ConcurrentHashMap<Long, V> values = new ConcurrentHashMap<>();

    /**
     * @return the value of the key, or the fallback when there is none
     */
    public V get(long key, V fallback) {
        V value = values.get(key);
        // Stored values are never null, so null here means there is no entry.
        return value != null ? value : fallback;
    }

    /**
     * Stores the value; a null value removes the key.
     */
    public void put(long key, V value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
