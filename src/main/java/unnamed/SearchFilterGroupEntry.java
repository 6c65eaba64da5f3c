/*
 * Plain key/value pair implementing Map.Entry. The key is fixed at construction, and setValue
 * replaces the value and returns the previous one.
 */
package unnamed;

import java.util.Map;

/**
 * One row of the filter screen: a filter group with its filters.
 */
public final class SearchFilterGroupEntry<K, V> implements Map.Entry<K, V> {

    private final K key;

    /**
     * Not final, because setValue replaces it.
     */
    private V value;

    public SearchFilterGroupEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        V old = this.value;
        this.value = value;
        return old;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
