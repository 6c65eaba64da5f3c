package unnamed;

import java.util.Map;

/**
 * Creates jt maps for every request; the linked variant returns the same type as the plain one.
 */
public final class ArrayMapFactory implements MapFactory.MapCreator {

    @Override
    public final <K, V> Map<K, V> create() {
        return new jt<>();
    }

    @Override
    public final <K, V> Map<K, V> create(final int size) {
        return new jt<>(size);
    }

    @Override
    public final <K, V> Map<K, V> createLinked() {
        return new jt<>();
    }
}
