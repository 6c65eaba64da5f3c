package unnamed;

/**
 * Generic interface for a cache where keys map to values.
 *
 * @param <K> the type of keys maintained by the cache
 * @param <V> the type of mapped values
 */
public interface Cache<K, V> {

    /**
     * Puts the given key-value pair to the cache.
     *
     * @param key key with which the value is to be associated
     * @param value value to be associated with the key
     */
    V put(K key, V value);

    /**
     * Gets the value for key from the cache.
     *
     * @param key the value to look up
     */
    V get(K key);

    /**
     * Removes the value for key from the cache.
     *
     * @param key the value to be removed
     */
    V remove(K key);

    /**
     * Removes all associations from this cache.
     */
    void clear();
}
