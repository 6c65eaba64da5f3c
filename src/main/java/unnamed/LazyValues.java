/*
 * Hands out SynchronizedLazyValue, which uses double-checked locking. getValue reads the volatile
 * value without a lock and locks only while it still holds UNSET, then checks again inside the
 * lock so the initializer runs once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Creates {@link LazyValue}s.
 */
public final class LazyValues {

    private LazyValues() {
    }

    /**
     * A value computed by {@code initializer} on the first {@link LazyValue#getValue()}, once, even when
     * several threads ask at the same time; the initializer is dropped afterwards.
     */
    public static <T> LazyValue<T> create(final Function0<? extends T> initializer) {
        return new SynchronizedLazyValue<>(initializer);
    }

    private static final class SynchronizedLazyValue<T> implements LazyValue<T> {

        /**
         * Marks a value that is not computed yet, so a null result is also stored and never
         * computed again.
         */
        private static final Object UNSET = new Object();

        /**
         * Read and cleared only inside the lock; once value is set, the fast path no longer
         * touches it.
         */
        private Function0<? extends T> initializer;
        private volatile Object value = UNSET;

        SynchronizedLazyValue(final Function0<? extends T> initializer) {
            if (initializer == null) {
                throw new NullPointerException("initializer");
            }
            this.initializer = initializer;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T getValue() {
            Object v = value;
            if (v == UNSET) {
                synchronized (this) {
                    v = value;
                    if (v == UNSET) {
                        // If invoke throws, value stays UNSET and the initializer is kept, so the
                        // next getValue tries again.
                        v = initializer.invoke();
                        value = v;
                        initializer = null;
                    }
                }
            }
            return (T) v;
        }

        @Override
        public boolean isInitialized() {
            return value != UNSET;
        }

        @Override
        public String toString() {
            // Checks isInitialized first, so toString never runs the initializer.
            return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
        }
    }
}
