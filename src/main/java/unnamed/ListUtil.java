/*
 * Copies varargs into a new ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListUtil {

    private ListUtil() {
    }

    /**
     * A new modifiable list holding the given items.
     */
    @SafeVarargs
    public static <T> List<T> listOf(final T... items) {
        // Sized to the item count; unlike Arrays.asList, the result can grow and shrink.
        final List<T> list = new ArrayList<>(items.length);
        for (final T item : items) {
            list.add(item);
        }
        return list;
    }
}
