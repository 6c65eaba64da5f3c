/*
 * Compares two collections as sets: what both share, what only the first has, and what only the
 * second has. Each operation edits a copy made by the subclass, never the stored collections
 * themselves.
 */
package unnamed;

import java.util.Collection;

public abstract class CollectionDiff<T extends Collection<?>> {

    private final T first;
    private final T second;

    public CollectionDiff(final T first, final T second) {
        this.first = first;
        this.second = second;
    }

    public final T intersection() {
        final T copyFirst = this.copyCollection(this.first);
        copyFirst.retainAll(this.second);
        return copyFirst;
    }

    public final T difference() {
        final T copyFirst = this.copyCollection(this.first);
        copyFirst.removeAll(this.second);
        return copyFirst;
    }

    public final T reverseDifference() {
        final T copySecond = this.copyCollection(this.second);
        copySecond.removeAll(this.first);
        return copySecond;
    }

    /**
     * Must return a new mutable collection, because the caller runs retainAll or removeAll on it;
     * returning the argument itself would change the stored inputs.
     */
    protected abstract T copyCollection (final T collection);
}
