package unnamed;

import de.zalmebex.android.model.ExpirableCacheEntry;

import java.util.LinkedHashMap;

/**
 * A cache whose entries carry their expiry time, so they can be read with it and saved and restored
 * together with it.
 */
public interface ExpirableCache<K, V> {

    /** The entry for {@code key} with its expiry time, or null when there is none. */
    ExpirableCacheEntry<V> getEntry(K key);

    /** All entries with their expiry times, in the cache's order. */
    LinkedHashMap<K, ExpirableCacheEntry<V>> exportEntries();

    /**
     * Puts the entries back; {@code extraLifetime} above 0 extends their lifetime, -1 marks them all
     * expired.
     */
    void importEntries(LinkedHashMap<K, ExpirableCacheEntry<V>> entries, long extraLifetime);
}
