/*
 * Immutable cache slot pairing a value with an absolute expiry time; validity is not stored but
 * recomputed against the injected Clock on every isValid() call, so one entry turns from valid to
 * expired without being touched.
 */
package de.zalmebex.android.model;

import unnamed.Clock;

/**
 * A cached value with the clock time until which it is valid.
 */
public class ExpirableCacheEntry<V> {

    private final long validUntil;
    private final V value;
    private final Clock clock;

    public ExpirableCacheEntry(final long validUntil, final V value, final Clock clock) {
        this.validUntil = validUntil;
        this.value = value;
        this.clock = clock;
    }

    /**
     * Clock time (milliseconds) until which the value is valid.
     */
    public long getValidUntil() {
        return validUntil;
    }

    public V getValue() {
        return value;
    }

    /**
     * True while the clock has not yet reached validUntil.
     */
    public boolean isValid() {
        // Strict comparison: with validUntil 1000, a clock reading of 999 is valid, but a reading
        // of 1000 is already expired.
        return validUntil > clock.now();
    }

    @Override
    public String toString() {
        return "ExpirableCacheEntry{validUntil=" + validUntil + ", value=" + value + "}";
    }
}
