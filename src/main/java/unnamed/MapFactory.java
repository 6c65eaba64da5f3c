/*
 * Hands out maps through one replaceable static MapCreator, so every newMap and newLinkedMap call
 * follows whichever creator was set last. The default creator gives HashMap and, for the linked
 * variant, LinkedHashMap.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory {

    public interface MapCreator {
        <K, V> Map<K, V> create();

        <K, V> Map<K, V> create(int i);

        <K, V> Map<K, V> createLinked();
    }

    public static final MapCreator DEFAULT_CREATOR = new MapCreator() {
        @Override
        public final <K, V> Map<K, V> create() {
            return new HashMap<>();
        }

        @Override
        public final <K, V> Map<K, V> create(int i) {
            // The argument i is the initial capacity passed to HashMap; a negative value makes
            // HashMap throw IllegalArgumentException.
            return new HashMap<>(i);
        }

        @Override
        public final <K, V> Map<K, V> createLinked() {
            return new LinkedHashMap<>();
        }
    };
    private static MapCreator creator = DEFAULT_CREATOR;

    public static <K, V> Map<K, V> newMap() {
        if (creator != null) {
            return creator.create();
        }
        throw new IllegalStateException("creator cannot be null!");
    }

    public static <K, V> Map<K, V> newMap(int i) {
        if (creator != null) {
            return creator.create(i);
        }
        throw new IllegalStateException("creator cannot be null!");
    }

    public static <K, V> Map<K, V> newLinkedMap() {
        if (creator != null) {
            return creator.createLinked();
        }
        throw new IllegalStateException("creator cannot be null!");
    }

    /**
     * Passing null makes each later newMap and newLinkedMap call throw IllegalStateException until
     * a creator is set again.
     */
    public static void setCreator(MapCreator mapCreator) {
        creator = mapCreator;
    }
}
