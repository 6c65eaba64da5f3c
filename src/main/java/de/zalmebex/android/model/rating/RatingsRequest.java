/*
 * Paging request: offset is how many ratings to skip and max is the page size, so offset 20 with
 * max 10 asks for the third page of ten.
 */
package de.zalmebex.android.model.rating;

/**
 * Request for one page of a shop's ratings.
 */
public class RatingsRequest {

    private long siteId;
    /**
     * The shop whose ratings are wanted; siteId picks the site it belongs to.
     */
    private long shopId;
    private int offset;
    private int max;

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(final long shopId) {
        this.shopId = shopId;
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

    @Override
    public String toString() {
        return "RatingsRequest{siteId=" + siteId + ", shopId=" + shopId + ", offset=" + offset + ", max=" + max + "}";
    }
}
