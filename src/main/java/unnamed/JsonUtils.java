/*
 * Keeps one shared Gson, built once from newBuilder(), and static helpers over it. newBuilder
 * registers SubtypeAdapterFactory. For the app's own non-enum classes, that factory first turns
 * the value into a JSON tree through the next adapter in Gson's chain, then adds the @type member
 * to it or reads @type from it. Writing adds @type only when the runtime class differs from the
 * declared one. Reading builds the class that findSubtype finds for @type, else the declared
 * class. Other builders, such as JsonMapperBuilder, start from newBuilder, so they share this
 * handling.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Modifier;

/**
 * JSON of the REST API, through Gson. Objects of the app's own classes may carry a {@code "@type"}
 * member with the simple name of their class (a subclass in the same package as the declared
 * type, or nested in it) or its full name, so that lists of a base type keep their subtypes.
 */
public final class JsonUtils {
    /**
     * Written as the first member of a subtype's object and read back to pick the class.
     */
    public static final String TYPE_MEMBER = "@type";

    /**
     * Built once when the class loads; a Gson can be shared between threads, so every static
     * helper uses this one.
     */
    private static final Gson GSON = newBuilder().create();

    private JsonUtils() {
    }

    /**
     * A GsonBuilder set up like the one JsonUtils uses.
     */
    public static GsonBuilder newBuilder() {
        // Returns a new builder on every call, so callers can add adapters without changing GSON.
        return new GsonBuilder().registerTypeAdapterFactory(new SubtypeAdapterFactory());
    }

    public static Gson gson() {
        return GSON;
    }

    public static String toJson(final Object value) {
        return GSON.toJson(value);
    }

    /**
     * Reads JSON into the given type; null or blank text gives null.
     */
    public static <T> T fromJson(final String json, final Class<T> type) {
        // trim() drops every character up to U+0020, so text of only spaces or line breaks also
        // returns null without reaching Gson.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    /**
     * Writes and reads the {@code "@type"} member for the app's classes (package de.zalmebex).
     */
    static final class SubtypeAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
            final Class<? super T> declared = typeToken.getRawType();
            // Returning null makes Gson fall through to the next factory. Enums and classes
            // outside the app's package prefix therefore get no @type handling.
            if (declared.isEnum() || declared.getName().indexOf("de.zalmebex.") != 0) {
                return null;
            }
            // Kept for getDelegateAdapter, which returns the adapter after this factory, so write
            // and read never call themselves again for the same type.
            final TypeAdapterFactory self = this;
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                @SuppressWarnings("unchecked")
                public void write(final JsonWriter out, final T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    final Class<?> runtime = value.getClass();
                    // Uses the adapter of the runtime class, not the declared one, so a subclass
                    // value in a base-class field keeps the subclass's fields.
                    final TypeAdapter<Object> delegate = (TypeAdapter<Object>) gson.getDelegateAdapter(self, TypeToken.get(runtime));
                    final JsonElement tree = delegate.toJsonTree(value);
                    // Example: a field declared as Base that holds a Shoe is written as
                    // {"@type":"Shoe", then Shoe's members}. A value of exactly Base, or one whose
                    // tree is not an object, is written unchanged.
                    if (runtime != declared && tree.isJsonObject()) {
                        final JsonObject object = new JsonObject();
                        // Only the simple name is written, so reading finds the class only among
                        // findSubtype's same-package or nested candidates.
                        object.addProperty(TYPE_MEMBER, runtime.getSimpleName());
                        for (final java.util.Map.Entry<String, JsonElement> member : tree.getAsJsonObject().entrySet()) {
                            object.add(member.getKey(), member.getValue());
                        }
                        elementAdapter.write(out, object);
                    } else {
                        elementAdapter.write(out, tree);
                    }
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(final JsonReader in) throws IOException {
                    // The whole value is read as a tree first, because @type must be known before
                    // the class to build is chosen.
                    final JsonElement tree = elementAdapter.read(in);
                    if (tree == null || tree.isJsonNull()) {
                        return null;
                    }
                    Class<?> target = declared;
                    if (tree.isJsonObject() && tree.getAsJsonObject().has(TYPE_MEMBER)) {
                        // A @type that names no fitting subclass leaves target at the declared
                        // class.
                        final Class<?> subtype = findSubtype(declared, tree.getAsJsonObject().get(TYPE_MEMBER).getAsString());
                        if (subtype != null) {
                            target = subtype;
                        }
                    }
                    // With this check, an element of an abstract or interface type that has no
                    // usable @type becomes null.
                    if (target == declared && (declared.isInterface() || Modifier.isAbstract(declared.getModifiers()))) {
                        // nothing says which class to make
                        return null;
                    }
                    if (target == declared) {
                        // Uses the delegate of the original token, so the generic type arguments
                        // of the declared type are kept.
                        return gson.getDelegateAdapter(self, typeToken).fromJsonTree(tree);
                    }
                    // The @type member stays in the tree; Gson's reflective adapter skips members
                    // that match no field.
                    return (T) gson.getDelegateAdapter(self, TypeToken.get(target)).fromJsonTree(tree);
                }
            };
        }

        /**
         * Tries candidate names in order and returns the first class that loads and is the
         * declared type or a subtype of it; returns null when none fits.
         */
        private static Class<?> findSubtype(final Class<?> declared, final String simpleName) {
            // Example for declared a.b.Base and name Shoe: first a.b.Shoe, then a.b.Base$Shoe,
            // then Outer$Shoe when Base is nested in Outer. A name with a dot after its first
            // character is first tried as a full name.
            final String[] candidates = {
                simpleName.indexOf('.') > 0 ? simpleName : null,
                declared.getPackage() != null ? declared.getPackage().getName() + "." + simpleName : simpleName,
                declared.getName() + "$" + simpleName,
                declared.getEnclosingClass() != null ? declared.getEnclosingClass().getName() + "$" + simpleName : null
            };
            for (final String candidate : candidates) {
                if (candidate == null) {
                    continue;
                }
                try {
                    // initialize=false loads the class without running its static initializers,
                    // through the declared type's class loader.
                    final Class<?> type = Class.forName(candidate, false, declared.getClassLoader());
                    // A loaded class that is not assignable to the declared type is passed over,
                    // so @type can only pick a subtype.
                    if (declared.isAssignableFrom(type)) {
                        return type;
                    }
                } catch (final ClassNotFoundException ignored) {
                }
            }
            return null;
        }
    }
}
