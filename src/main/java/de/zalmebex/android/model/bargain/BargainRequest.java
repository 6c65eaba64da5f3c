/*
 * A mutable request bean for a bargain query, with a toString for logging. No setter checks its
 * argument, and unset fields keep Java defaults.
 */
package de.zalmebex.android.model.bargain;

/**
 * Request for the current bargains of a site, optionally of one category (0 = all), in the given
 * sort order ("date", ...) and at most max items.
 */
public class BargainRequest {

    private long siteId;
    /**
     * Stays 0 when never set, which by the rule above means all categories.
     */
    private long categoryId;
    /**
     * null until set; the string is passed on unchecked, so an unknown sort name is not caught
     * here.
     */
    private String sort;
    /**
     * 0 when never set. There is no range check, so a negative or zero limit is stored as given.
     */
    private int max;

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(final long categoryId) {
        this.categoryId = categoryId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(final String sort) {
        this.sort = sort;
    }

    public int getMax() {
        return max;
    }

    public void setMax(final int max) {
        this.max = max;
    }

    @Override
    public String toString() {
        return "BargainRequest{siteId=" + siteId + ", categoryId=" + categoryId + ", sort=" + sort + ", max=" + max + "}";
    }
}
