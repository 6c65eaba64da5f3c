/*
 * Size-bounded cache built on LruCache whose entries also carry an expiry time, kept in
 * expirationTimes and read against the shared clock. Reads return an ExpirableCacheEntry. The
 * export and import pair lets the whole content be saved and restored together with its expiry
 * times. All three methods lock on the cache itself, so they run one at a time against each other.
 */
package unnamed;

import de.zalmebex.android.model.ExpirableCacheEntry;
import de.zalmebex.android.util.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ExpiringCache<K, V> extends LruCache<K, V>
        implements ExpirableCache<K, V> {
    public ExpiringCache(int maxSize,
                         int maxAge) {
        super(maxSize, maxAge);
    }

    @Override
    public final ExpirableCacheEntry<V> getEntry(K k) {
        long validUntil;
        long now = clock.now();
        V v;
        // Hit and miss counters change only under this lock. An expired value is removed here but
        // still returned below, so the caller gets stale data rather than null.
        synchronized (this) {
            v = map.get(k);
            if (v != null) {
                // Relies on expirationTimes holding a time for every key present in map. An entry
                // counts as valid only while its time is strictly greater than now.
                validUntil = expirationTimes.get(k).longValue();
                boolean valid = validUntil > now;
                if (valid) {
                    hitCount++;
                    return new ExpirableCacheEntry<>(validUntil, v, clock);
                }
                remove(k);
            } else {
                validUntil = 0;
            }
            missCount++;
        }
        if (v != null) {
            // For an expired value the first argument is how long ago it expired; for example, now
            // 1000 and validUntil 800 give 200.
            return new ExpirableCacheEntry<>(now - validUntil, v, clock);
        }
        return null;
    }

    @Override
    public final LinkedHashMap<K, ExpirableCacheEntry<V>> exportEntries() {
        synchronized (this) {
            LinkedHashMap<K, ExpirableCacheEntry<V>> linkedHashMap = new LinkedHashMap<>(map.size());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                // A key without a stored time is exported with 0.
                Long l = (Long) expirationTimes.get(entry.getKey());
                ExpirableCacheEntry<V> expirableCacheEntry = new ExpirableCacheEntry<>((l != null ? l : Long.valueOf(0)).longValue(), entry.getValue(), clock);
                linkedHashMap.put(entry.getKey(), expirableCacheEntry);
            }
            return linkedHashMap;
        }
    }

    @Override
    public final void importEntries(LinkedHashMap<K, ExpirableCacheEntry<V>> linkedHashMap,
                                    long extraLifetime) {
        synchronized (this) {
            for (Map.Entry<K, ExpirableCacheEntry<V>> entry : linkedHashMap.entrySet()) {
                long validUntil;
                Logger2.debug("importing entry validUntil: %d, isValid: %s", new Object[]{Long.valueOf(((ExpirableCacheEntry) entry.getValue()).getValidUntil()), Boolean.valueOf(((ExpirableCacheEntry) entry.getValue()).isValid())});
                // The value is stored before its time is adjusted. The time below is written only
                // if expirationTimes holds the key after this put.
                put(entry.getKey(), entry.getValue().getValue());
                validUntil = ((ExpirableCacheEntry) entry.getValue()).getValidUntil();
                if (extraLifetime > 0) {
                    // Shifts the stored time by the gap between wall-clock and cache-clock time,
                    // then raises it to at least 0; e.g. extraLifetime 5000, validUntil 100, gap 0 gives
                    // max(5100, 0) = 5100.
                    validUntil = Math.max(extraLifetime + validUntil - (System.currentTimeMillis() - clock.now()), 0L);
                } else if (extraLifetime == -1) {
                    // An extraLifetime of -1 sets the time to 0, so the entry is treated as
                    // expired. Zero and other negative values keep the exported time unchanged.
                    validUntil = 0;
                }
                K key = entry.getKey();
                long longValue = validUntil;
                synchronized (this) {
                    if (((Long) expirationTimes.get(key)) != null) {
                        expirationTimes.put(key, Long.valueOf(longValue));
                        Logger2.debug("let %s.%s expire", new Object[]{key.getClass(), Integer.valueOf(key.hashCode())});
                    }
                }
            }
        }
    }
}
