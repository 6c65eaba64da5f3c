/*
 * An immutable pair of site id and category id that names the category to fetch.
 */
package de.zalmebex.android.model;

/**
 * Request for one category of a site with its direct sub categories.
 */
public class CategoryRequest {

    /**
     * Final fields make a request fixed once it is built.
     */
    private final long siteId;
    private final long categoryId;

    public CategoryRequest(final long siteId, final long categoryId) {
        this.siteId = siteId;
        this.categoryId = categoryId;
    }

    public long getSiteId() {
        return siteId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    @Override
    public String toString() {
        return "CategoryRequest{siteId=" + siteId + ", categoryId=" + categoryId + "}";
    }
}
