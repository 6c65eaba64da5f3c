/*
 * Collects expiry settings and maxSize and builds an LruCache from them.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class CacheBuilder {

    public long expireDuration;
    public TimeUnit expireUnit;
    public int maxSize;

    public final CacheBuilder expireAfter(long duration, @NonNull TimeUnit unit) {
        this.expireDuration = duration;
        this.expireUnit = unit;
        return this;
    }

    @NonNull
    public final <K, V> Cache<K,V> build() {
        // Call expireAfter before build, since expireUnit starts null; the expiry is converted to
        // milliseconds and cast to int.
        return new LruCache<>(maxSize, (int) expireUnit.toMillis(expireDuration));
    }
}
