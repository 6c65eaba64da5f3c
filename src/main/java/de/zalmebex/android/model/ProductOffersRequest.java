/*
 * Parceler-serialisable value describing one page of a product's offer list. The setters make it
 * mutable, so cloneModel() gives callers an independent copy to change, for instance to move
 * offset, without touching the original. equals and hashCode cover all seven fields alike, so
 * requests can serve as map keys or in duplicate checks as long as they are not changed while
 * stored.
 */
package de.zalmebex.android.model;

import org.parceler.Parcel;

/**
 * Request for one page of a product's offers: site, product, page (offset, max), sort order and
 * the availability/free-return filters. Two requests are equal when all of these are equal.
 */
@Parcel
public class ProductOffersRequest {

    long siteId;
    long productId;
    int offset;
    int max;
    SortBy sortBy;
    boolean availableOnly;
    boolean freeReturnOnly;

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(final long productId) {
        this.productId = productId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(final int offset) {
        this.offset = offset;
    }

    public int getMax() {
        return max;
    }

    public void setMax(final int max) {
        this.max = max;
    }

    public SortBy getSortBy() {
        return sortBy;
    }

    public void setSortBy(final SortBy sortBy) {
        this.sortBy = sortBy;
    }

    public boolean isAvailableOnly() {
        return availableOnly;
    }

    public void setAvailableOnly(final boolean availableOnly) {
        this.availableOnly = availableOnly;
    }

    public boolean isFreeReturnOnly() {
        return freeReturnOnly;
    }

    public void setFreeReturnOnly(final boolean freeReturnOnly) {
        this.freeReturnOnly = freeReturnOnly;
    }

    /**
     * A copy of this request.
     */
    public ProductOffersRequest cloneModel() {
        // Field-by-field copy; every field is a primitive or an enum, so the copy shares no
        // mutable state with this request.
        final ProductOffersRequest copy = new ProductOffersRequest();
        copy.siteId = siteId;
        copy.productId = productId;
        copy.offset = offset;
        copy.max = max;
        copy.sortBy = sortBy;
        copy.availableOnly = availableOnly;
        copy.freeReturnOnly = freeReturnOnly;
        return copy;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass() rather than instanceof, so a subclass instance never equals a plain
        // request.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ProductOffersRequest other = (ProductOffersRequest) o;
        return siteId == other.siteId && productId == other.productId && offset == other.offset && max == other.max
                && sortBy == other.sortBy && availableOnly == other.availableOnly && freeReturnOnly == other.freeReturnOnly;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XORing its upper and lower halves, as Long.hashCode does,
        // then combines the fields with the usual multiplier 31; a null sortBy counts as 0.
        int result = (int) (siteId ^ (siteId >>> 32));
        result = 31 * result + (int) (productId ^ (productId >>> 32));
        result = 31 * result + offset;
        result = 31 * result + max;
        result = 31 * result + (sortBy != null ? sortBy.hashCode() : 0);
        // Booleans contribute 1 or 0, so requests that differ only in one filter flag get
        // different hashes.
        result = 31 * result + (availableOnly ? 1 : 0);
        result = 31 * result + (freeReturnOnly ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProductOffersRequest{siteId=" + siteId + ", productId=" + productId + ", offset=" + offset + ", max=" + max
                + ", sortBy=" + sortBy + ", availableOnly=" + availableOnly + ", freeReturnOnly=" + freeReturnOnly + "}";
    }
}
