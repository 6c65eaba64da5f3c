/*
 * A mutable holder for a summary answer, split into the summaries obtained and the requested items
 * that failed. Either list stays null until its setter is called.
 */
package de.zalmebex.android.model.itemsummary;

import java.util.List;

/**
 * Summaries of the requested items; failedItems are the requested items the server could not
 * summarise (e.g. no longer listed).
 */
public class ItemSummaryResult {

    private List<ItemSummaryResultItem> items;
    /**
     * Uses the request item type, so each failed entry has the same type, site, id and query as an
     * entry that was sent and can be matched against it.
     */
    private List<ItemSummaryRequestItem> failedItems;

    public List<ItemSummaryResultItem> getItems() {
        return items;
    }

    public void setItems(final List<ItemSummaryResultItem> items) {
        this.items = items;
    }

    public List<ItemSummaryRequestItem> getFailedItems() {
        return failedItems;
    }

    public void setFailedItems(final List<ItemSummaryRequestItem> failedItems) {
        this.failedItems = failedItems;
    }
}
