/*
 * Holds one saved search-history entry. Outside this package only the full constructor can set it,
 * because there are getters but no setters. The no-argument constructor leaves the strings null,
 * the numbers 0 and the flags false.
 */
package de.zalmebex.android.model.search;

/**
 * One entry of the search history: the search term (typed or scanned) with its time, and for a
 * product that was opened directly the product id, image and variant flag.
 */
public class SearchRow {

    long id;
    String searchTerm;
    boolean scanned;
    long datetime;
    String url;
    String imageUrl;
    /**
     * 0 when the row was built with the no-argument constructor or no product was given.
     */
    long productId;
    boolean hasVariants;

    public SearchRow() {
    }

    public SearchRow(final long id, final String searchTerm, final boolean scanned, final long datetime, final String url,
                     final String imageUrl, final long productId, final boolean hasVariants) {
        // Copies every argument as given, with no checks, so null strings and a productId of 0 are
        // accepted.
        this.id = id;
        this.searchTerm = searchTerm;
        this.scanned = scanned;
        this.datetime = datetime;
        this.url = url;
        this.imageUrl = imageUrl;
        this.productId = productId;
        this.hasVariants = hasVariants;
    }

    public long getId() {
        return id;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public boolean isScanned() {
        return scanned;
    }

    public long getDatetime() {
        return datetime;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getProductId() {
        return productId;
    }

    public boolean isHasVariants() {
        return hasVariants;
    }

    @Override
    public String toString() {
        // Leaves out id, url, imageUrl and hasVariants, so two rows that print the same can still
        // differ.
        return "SearchRow{searchTerm=" + searchTerm + ", scanned=" + scanned + ", datetime=" + datetime + ", productId=" + productId + "}";
    }
}
