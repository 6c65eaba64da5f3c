/*
 * Names one item for a summary request by type, site, id and optional query. It is also the base
 * class of ItemSummaryResultItem, so results carry the same key fields as the request and can be
 * matched to it.
 */
package de.zalmebex.android.model.itemsummary;

/**
 * Names one item whose summary is wanted: type, site, id and (for clusters) the query.
 */
public class ItemSummaryRequestItem {

    /**
     * Item kinds; the names match SearchItem.ResultType.
     */
    public enum ItemType {
        PRODUCT,
        OFFER,
        CLUSTER
    }

    /**
     * null until set, which is none of the three kinds.
     */
    private ItemType type;
    private long siteId;
    private long itemId;
    /**
     * null for products and offers; only cluster items are expected to set it.
     */
    private String query;

    public ItemType getType() {
        return type;
    }

    public void setType(final ItemType type) {
        this.type = type;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(final long itemId) {
        this.itemId = itemId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(final String query) {
        this.query = query;
    }

    @Override
    public String toString() {
        // getSimpleName makes a result item print as ItemSummaryResultItem, but this method prints
        // no summary.
        return getClass().getSimpleName() + "{type=" + type + ", siteId=" + siteId + ", itemId=" + itemId + ", query=" + query + "}";
    }
}
