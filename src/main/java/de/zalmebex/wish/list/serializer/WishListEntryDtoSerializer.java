/*
 * Gson serializer that builds the JSON object for an entry field by field instead of by
 * reflection, so it can decide which fields to leave out. Only id, wishListEntryType and
 * clusterQuery are written conditionally; every other property is always added. The properties
 * always appear in the same fixed order, whatever order the setters were called in.
 */
package de.zalmebex.wish.list.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import de.zalmebex.wish.list.api.dto.WishListEntryDto;

import java.lang.reflect.Type;

/**
 * Writes a wish list entry for the wish list service. An entry that has no id at the service yet
 * (null or not positive) is written without id, so the service stores it as a new entry; an empty
 * cluster query is left out; the entry type is written by name.
 */
public class WishListEntryDtoSerializer implements JsonSerializer<WishListEntryDto> {

    @Override
    public JsonElement serialize(final WishListEntryDto entry, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonObject json = new JsonObject();
        // Example: an id of 0 or -3 is left out just like null, while an id of 15 is written as
        // 15.
        if (entry.getId() != null && entry.getId() > 0L) {
            json.addProperty("id", entry.getId());
        }
        // A null type is left out rather than written. Otherwise the exact constant name is
        // written, for example OFFER, which the deserializer reads back.
        if (entry.getWishListEntryType() != null) {
            json.addProperty("wishListEntryType", entry.getWishListEntryType().name());
        }
        json.addProperty("siteId", entry.getSiteId());
        json.addProperty("itemId", entry.getItemId());
        // Null and empty queries both produce no property, which matches equals, where the two
        // count as the same key.
        if (entry.getClusterQuery() != null && !entry.getClusterQuery().isEmpty()) {
            json.addProperty("clusterQuery", entry.getClusterQuery());
        }
        json.addProperty("title", entry.getTitle());
        json.addProperty("position", entry.getPosition());
        json.addProperty("originalPriceInCent", entry.getOriginalPriceInCent());
        // The times are primitives, so a time that was never set is written as 0.
        json.addProperty("creationDate", entry.getCreationDate());
        json.addProperty("lastModifiedDate", entry.getLastModifiedDate());
        return json;
    }
}
