/*
 * The outer object of the summaries answer; result is null until setResult is called.
 */
package de.zalmebex.android.model.itemsummary;

/**
 * JSON answer of the item summaries endpoint: {"result": {...}}.
 */
public class ItemSummaryResultWrapper {
    private ItemSummaryResult result;

    public ItemSummaryResult getResult() {
        return result;
    }

    public void setResult(ItemSummaryResult result) {
        this.result = result;
    }
}
