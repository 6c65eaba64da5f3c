/*
 * Static facade over one SetProvider, fixed at class load to an ArraySetFactory. newSet and copyOf
 * delegate to it and expose only two of the provider's methods.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * Creates the sets the app uses. The sets come from a {@link SetProvider}; the app's provider is
 * {@link ArraySetFactory}, whose ArraySets suit the small sets used here.
 */
public final class SetFactory {

    /** Makes sets of one kind. */
    public interface SetProvider {

        <T> Set<T> newSet();

        /** A new set with room for one element. */
        <T> Set<T> newSetWithCapacity();

        /** A new set holding the elements of {@code c}. */
        <T> Set<T> newSetFrom(Collection<T> c);

        /** A new set holding the elements of {@code c}. */
        <T> Set<T> copySet(Collection<T> c);

        <T> Set<T> newEmptySet();
    }

    /**
     * Chosen once for the whole app; every set made through this class comes from this provider.
     */
    private static final SetProvider PROVIDER = new ArraySetFactory();

    private SetFactory() {
    }

    /** A new empty, modifiable set. */
    public static <T> Set<T> newSet() {
        return PROVIDER.newSet();
    }

    /** A new modifiable set holding the elements of {@code c} (duplicates collapsed). */
    public static <T> Set<T> copyOf(final Collection<T> c) {
        // Goes through copySet, not newSetFrom.
        return PROVIDER.copySet(c);
    }
}
