package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * Creates ArrayMap maps for every request; the linked variant returns the same type as the plain one.
 */
public final class ArrayMapFactory implements MapFactory.MapCreator {

    @Override
    public final <K, V> Map<K, V> create() {
        return new ArrayMap<>();
    }

    @Override
    public final <K, V> Map<K, V> create(final int size) {
        return new ArrayMap<>(size);
    }

    @Override
    public final <K, V> Map<K, V> createLinked() {
        return new ArrayMap<>();
    }
}
