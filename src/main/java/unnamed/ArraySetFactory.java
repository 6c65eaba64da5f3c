/*
 * Supplies ArraySet instances for the SetFactory provider contract; copySet goes through
 * newSetFrom, so both return a new set holding the collection's elements.
 */
package unnamed;

import android.support.v4.util.ArraySet;

import java.util.Collection;
import java.util.Set;

public final class ArraySetFactory implements SetFactory.SetProvider {
    @Override
    public final <T> Set<T> newSet() {
        return new ArraySet<>();
    }

    @Override
    public final <T> Set<T> newSetWithCapacity() {
        // Starts with room for a single element.
        return new ArraySet<>(1);
    }

    @Override
    public final <T> Set<T> newSetFrom(Collection<T> c) {
        Set<T> output = new ArraySet<>();
        output.addAll(c);
        return output;
    }

    @Override
    public final <T> Set<T> copySet(Collection<T> c) {
        return newSetFrom(c);
    }

    @Override
    public final <T> Set<T> newEmptySet() {
        return new ArraySet<>();
    }
}
