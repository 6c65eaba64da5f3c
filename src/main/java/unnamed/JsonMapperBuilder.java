/*
 * Collects per-class Gson adapters on one builder and turns them into a JsonMapper. The register
 * calls can be chained and must come before build.
 */
package unnamed;

import com.google.gson.GsonBuilder;

/**
 * Builds a {@link JsonMapper}: register Gson type adapters, serializers or deserializers
 * ({@code JsonSerializer}, {@code JsonDeserializer}, {@code TypeAdapter}) per class.
 */
public final class JsonMapperBuilder {
    /**
     * Whether JSON members that match no field are skipped. Gson always skips them, so the mapper
     * works the same either way.
     */
    public boolean ignoreUnknown = true;

    private final GsonBuilder builder = JsonUtils.newBuilder();

    public JsonMapperBuilder register(final Class<?> type, final Object adapter) {
        builder.registerTypeAdapter(type, adapter);
        return this;
    }

    public JsonMapper build() {
        return new JsonMapper(builder.create());
    }
}
