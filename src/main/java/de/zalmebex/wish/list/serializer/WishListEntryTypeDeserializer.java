/*
 * Gson deserializer that maps a JSON value to a WishListEntryType and never throws on unexpected
 * text. It trims the value, upper-cases it and compares the result with each constant's name in
 * turn. A number primitive such as 3 becomes the text "3", which matches no name, so it gives
 * null.
 */
package de.zalmebex.wish.list.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import de.zalmebex.wish.list.api.model.WishListEntryType;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Reads a wish list entry type from its name, ignoring case; a missing, non-text or unknown value
 * gives null.
 */
public class WishListEntryTypeDeserializer implements JsonDeserializer<WishListEntryType> {

    @Override
    public WishListEntryType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // Objects and arrays return null at this point and never reach getAsString, which Gson
        // does not support for them.
        if (json == null || json.isJsonNull() || !json.isJsonPrimitive()) {
            return null;
        }
        // Locale.ENGLISH keeps the upper-casing independent of the device language. Example: "
        // offer " becomes "OFFER" and maps to OFFER under every locale.
        final String name = json.getAsString().trim().toUpperCase(Locale.ENGLISH);
        for (final WishListEntryType type : WishListEntryType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
