/*
 * Static helper only; the private constructor prevents instances.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collection helpers.
 */
public final class CollectionHelper {

    private CollectionHelper() {
    }

    /**
     * A copy of the map in the same order; later changes to either map don't reach the other. null gives
     * an empty map.
     */
    public static <K, V> Map<K, V> toMap(final Map<? extends K, ? extends V> map) {
        // A LinkedHashMap iterates in the source's order at copy time. The copy is shallow, so the
        // keys and values are shared with the source.
        return map == null ? new LinkedHashMap<K, V>() : new LinkedHashMap<K, V>(map);
    }
}
