/*
 * Collection diff for lists: each copy is a new ArrayList, so results keep the first list's order
 * and duplicates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListDiff<T> extends CollectionDiff<List<T>> {

    @SuppressWarnings("unchecked")
    @Override
    protected final List<T> copyCollection(final List<T> collection) {
        return new ArrayList(collection);
    }

    public ListDiff(final List<T> first, final List<T> second) {
        super(first, second);
    }
}
