/*
 * Thin static front for Parceler's Parcels. Every wrapping overload ends in Parcels.wrap and every
 * unwrapping one ends in Parcels.unwrap, so the aliases behave exactly alike.
 */
package unnamed;

import android.os.Parcelable;

import org.parceler.Parcels;

/**
 * Wraps objects into {@link Parcelable}s for bundles and intents and unwraps them again, through Parceler
 * ({@link Parcels}): models, lists, sets and maps of them, Parcelables and boxed values. null stays null.
 * <p>
 * The short name {@code a} is used by older callers: {@code a(Object)} wraps, {@code a(Parcelable)} unwraps.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    /** The object wrapped into a Parcelable. */
    public static Parcelable wrap(final Object input) {
        return Parcels.wrap(input);
    }

    /** The object that {@link #wrap(Object)} wrapped. */
    public static <T> T unwrap(final Parcelable input) {
        // T is inferred from the caller's assignment, so a wrong type only shows up as a
        // ClassCastException where the value is used.
        return Parcels.unwrap(input);
    }

    /** Same as {@link #wrap(Object)}. */
    public static Parcelable toParcelable(final Object input) {
        return wrap(input);
    }

    /** Same as {@link #unwrap(Parcelable)}. */
    public static <T> T fromParcelable(final Parcelable input) {
        return unwrap(input);
    }

    /** Same as {@link #wrap(Object)}. */
    public static Parcelable a(final Object input) {
        return wrap(input);
    }

    /** Same as {@link #unwrap(Parcelable)}. */
    public static <T> T a(final Parcelable input) {
        // Overload resolution picks this method whenever the argument's static type is Parcelable.
        // So a(x) with a Parcelable-typed x unwraps instead of wrapping.
        return unwrap(input);
    }
}
