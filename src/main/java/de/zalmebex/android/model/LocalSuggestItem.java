/*
 * SuggestItem subclass for suggestions built from the local history of viewed items; it adds
 * image, cluster query, sort position and last-viewed time as plain mutable fields, filled through
 * setters as ProductHistorySuggestionsResult does.
 */
package de.zalmebex.android.model;

import de.zalmebex.android.model.suggest.SuggestItem;

/**
 * A suggestion from the local history of viewed items (product, offer or cluster): besides the
 * suggestion data it keeps the image, the cluster query, a sort key and when the item was last
 * viewed (0 = unknown).
 */
public class LocalSuggestItem extends SuggestItem {

    private String imageUrl;
    private String clusterQuery;
    /**
     * Position within the suggestion list; ProductHistorySuggestionsResult assigns 0, 1, 2 and so
     * on in the order of the item summaries.
     */
    private int sort;
    /**
     * Stays 0 unless setLastViewed is called; ProductHistorySuggestionsResult does not set it.
     */
    private long lastViewed;

    /**
     * The id of the viewed item (same as getId()).
     */
    public long getItemId() {
        return getId();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClusterQuery() {
        return clusterQuery;
    }

    public void setClusterQuery(final String clusterQuery) {
        this.clusterQuery = clusterQuery;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(final int sort) {
        this.sort = sort;
    }

    public long getLastViewed() {
        return lastViewed;
    }

    public void setLastViewed(final long lastViewed) {
        this.lastViewed = lastViewed;
    }
}
