/*
 * Bean of three request values, all primitives, so any value never set reads as 0.
 */
package de.zalmebex.android.model.pricetrend;

/**
 * Request for the price history of a product over the last days.
 */
public class PriceTrendRequest {

    private long siteId;
    private long productId;
    /**
     * Length of the history window counted back in days; it reads 0 if never set.
     */
    private int days;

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

    public int getDays() {
        return days;
    }

    public void setDays(final int days) {
        this.days = days;
    }

    @Override
    public String toString() {
        return "PriceTrendRequest{siteId=" + siteId + ", productId=" + productId + ", days=" + days + "}";
    }
}
