/*
 * A mutable request holding the items whose summaries are wanted; the list stays null until
 * setItems is called and is kept as given.
 */
package de.zalmebex.android.model.itemsummary;

import java.util.List;

/**
 * Request for the current summaries (title, link, image, prices) of a list of items.
 */
public class ItemSummaryRequest {

    private List<ItemSummaryRequestItem> items;

    public List<ItemSummaryRequestItem> getItems() {
        return items;
    }

    public void setItems(final List<ItemSummaryRequestItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Concatenating the list calls each element's toString, so every requested item is printed
        // in full.
        return "ItemSummaryRequest{items=" + items + "}";
    }
}
