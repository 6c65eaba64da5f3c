package unnamed;

import de.zalmebex.android.util.Logger2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Size-bounded LRU cache whose entries additionally expire a fixed time-to-live after they were put.
 */
public class LruCache<K, V> implements Cache<K, V> {
    /**
     * Kept in access order (third constructor argument true), so iteration starts at the least
     * recently used entry, which trimToSize evicts first.
     */
    protected final LinkedHashMap<K, V> map;

    /** Number of entries in this cache. */
    protected int size;
    protected final int maxSize;

    /** Time-to-live added to the clock's current time when an entry is put. */
    protected final int ttl;

    /**
     * Holds an absolute expiry time (clock time plus ttl) for every key in map; put and remove
     * keep both maps in step.
     */
    protected final HashMap<K, Long> expirationTimes;

    private int putCount;
    private int evictionCount;
    protected int hitCount;
    protected int missCount;

    protected Clock clock;

    public LruCache(int maxSize, int ttl) {
        this(maxSize, ttl, new DefaultClock());
    }

    private LruCache(int maxSize, int ttl, Clock clock) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.ttl = ttl;
        this.map = new LinkedHashMap<>(0, 0.75f, true);
        this.expirationTimes = new HashMap<>(0, 0.75f);
        this.clock = clock;
    }

    /**
     * Returns the value for {@code key} if it is cached and not yet expired. If a value was returned,
     * it is moved to the head of the queue. An expired entry is removed and null is returned.
     *
     * @param key the key to query cache to.
     * @return the corresponding value.
     */
    @Override
    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        V mapValue;
        synchronized (this) {
            mapValue = this.map.get(key);
            if (mapValue != null) {
                // An entry counts as live only while its expiry is strictly later than now; at
                // exactly the expiry time it is treated as expired.
                if (this.expirationTimes.get(key) > clock.now()) {
                    hitCount++;
                    return mapValue;
                }
                // Removing here counts the lookup as a miss and drops the expiry record as well.
                remove(key);
            }
            missCount++;
        }
        return null;
    }

    /**
     * Caches {@code value} for {@code key} and renews its expiration time. The value is moved to the head
     * of the queue.
     *
     * @param key the key to add the entry to cache.
     * @param value the entry to be cached with key.
     * @return the previous value mapped by {@code key}.
     */
    @Override
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        V previous;
        synchronized (this) {
            putCount++;
            // Counted up first and taken back if the key already existed, so replacing a value
            // leaves size unchanged.
            size++;
            previous = map.put(key, value);
            if (previous != null) {
                size--;
            }
            this.expirationTimes.put(key, clock.now() + ttl);
        }
        // Runs outside the lock; trimToSize takes the lock again for each eviction.
        trimToSize(maxSize);
        return previous;
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. -1 evicts all entries.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // size must mirror map.size(); a negative size, or a nonzero size with an empty
                // map, means the two have drifted apart.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    Logger2.e("inconsistent sizeOf results: size(%d), map(%d)", size, map.size());
                    throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                }

                // With maxSize -1 the size check can never pass, so only an empty map ends the
                // loop, which is how clear() empties the cache.
                if (size <= maxSize || map.isEmpty()) {
                    return;
                }

                Map.Entry<K, V> toEvict = null;
                // The first entry in access order is the least recently used one.
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    toEvict = entry;
                    break;
                }

                if (toEvict == null) {
                    return;
                }

                key = toEvict.getKey();
                value = toEvict.getValue();
                // If the removal failed, size would not drop and the loop would never end.
                if (remove(key) == null) {
                    throw new IllegalStateException("could not remove entry with key " + key + ". aborting to prevent infinite loop.");
                }
                evictionCount++;
            }
        }
    }

    /**
     * Removes the entry for {@code key} if it exists.
     *
     * @param key the removed key to cache.
     * @return the previous value mapped by {@code key}.
     */
    @Override
    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V previous;
        Logger2.d("remove key=%s", key);
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size--;
                this.expirationTimes.remove(key);
            }
        }
        return previous;
    }

    /**
     * Removes all elements from the cache
     */
    @Override
    public final void clear() {
        trimToSize(-1); // -1 evicts every entry
    }

    /**
     * Returns a summary of the maximum size and the hit statistics.
     */
    @Override
    public final synchronized String toString() {
        // Integer division, so 2 hits out of 3 accesses give 66, not 67.
        int accesses = hitCount + missCount;
        int hitPercent;
        if (accesses != 0) {
            hitPercent = 100 * hitCount / accesses;
        } else {
            hitPercent = 0;
        }
        return String.format(Locale.ENGLISH, "LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", maxSize, hitCount,
                missCount, hitPercent);
    }

}
