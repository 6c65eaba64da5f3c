/*
 * Holds two values as an immutable pair whose equality and hash depend on both values, so it can
 * serve as a map key or set element; two nulls in the same position count as equal.
 */
package de.zalmebex.android.util;

/**
 * Two values kept together; either may be null.
 */
public final class Pair<A, B> {

    public final A one;
    public final B two;

    public Pair(final A one, final B two) {
        this.one = one;
        this.two = two;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        final Pair<?, ?> other = (Pair<?, ?>) o;
        return (one == null ? other.one == null : one.equals(other.one))
                && (two == null ? other.two == null : two.equals(other.two));
    }

    @Override
    public int hashCode() {
        // A null part hashes as 0, e.g. (null, null) gives 0 and ("a", null) gives 31 times the
        // hash of "a".
        return 31 * (one == null ? 0 : one.hashCode()) + (two == null ? 0 : two.hashCode());
    }

    @Override
    public String toString() {
        return "(" + one + ", " + two + ")";
    }
}
