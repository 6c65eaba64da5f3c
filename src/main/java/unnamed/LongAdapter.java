/*
 * Converts the Long scalar between Apollo's CustomTypeValue and Long, accepting numbers or numeric
 * text.
 */
package unnamed;

import com.apollographql.apollo.response.CustomTypeAdapter;
import com.apollographql.apollo.response.CustomTypeValue;

/**
 * Apollo adapter of the GraphQL scalar Long ({@link CustomType#LONG}): read from a JSON number or
 * a numeric string, written as a JSON number.
 */
public final class LongAdapter implements CustomTypeAdapter<Long> {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final LongAdapter INSTANCE = new LongAdapter();

    private LongAdapter() {
    }

    @Override
    public Long decode(CustomTypeValue value) {
        Object raw = value.value;
        if (raw instanceof Number) {
            // Fractions are cut off, e.g. 3.9 becomes 3.
            return ((Number) raw).longValue();
        }
        // Text is trimmed, e.g. " 42 " gives 42. Anything else, a null value included, throws
        // NumberFormatException.
        return Long.valueOf(String.valueOf(raw).trim());
    }

    @Override
    public CustomTypeValue encode(Long value) {
        return new CustomTypeValue.GraphQLNumber(value);
    }
}
