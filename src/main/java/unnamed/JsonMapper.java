/*
 * Holds one Gson and reads or writes JSON through it. The Gson comes from JsonMapperBuilder, so
 * the registered adapters and the @type handling of JsonUtils both apply.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * JSON reader and writer with its own type adapters (see {@link JsonMapperBuilder}).
 */
public final class JsonMapper {
    private final Gson gson;

    /**
     * Package-private, so mappers are only made by JsonMapperBuilder.build().
     */
    JsonMapper(final Gson gson) {
        this.gson = gson;
    }

    /**
     * Reads JSON into the given type; null or blank text gives null.
     */
    public <T> T fromJson(final String json, final Class<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public String toJson(final Object value) {
        return gson.toJson(value);
    }
}
