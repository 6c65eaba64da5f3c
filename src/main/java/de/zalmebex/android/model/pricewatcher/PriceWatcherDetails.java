/*
 * Mirrors one watcher on the server, with a setter for each field. price is the only boxed field,
 * so it alone tells an existing watcher (non-null) from the empty placeholder (null). All the
 * primitive fields default to 0 or false, so they cannot show this difference.
 */
package de.zalmebex.android.model.pricewatcher;

/**
 * A price watcher as stored at the server: the wished price (cents) for a product, whether it
 * includes shipping, the e-mail to notify, currency, creation time and status. A new, empty
 * instance stands for "no watcher yet".
 */
public class PriceWatcherDetails {

    private long id;
    private long siteId;
    private long productId;
    private Integer price;
    private boolean includeShipping;
    private String currency;
    private String email;
    private long created;
    /**
     * A plain int code; this class gives its values no meaning.
     */
    private int status;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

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

    /**
     * The wished price in cents, or null if no watcher exists.
     */
    public Integer getPrice() {
        return price;
    }

    public void setPrice(final Integer price) {
        this.price = price;
    }

    public boolean isIncludeShipping() {
        return includeShipping;
    }

    public void setIncludeShipping(final boolean includeShipping) {
        this.includeShipping = includeShipping;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(final long created) {
        this.created = created;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // siteId, currency, email and created are left out of the printed form, so the e-mail
        // address never appears through toString.
        return "PriceWatcherDetails{id=" + id + ", productId=" + productId + ", price=" + price
                + ", includeShipping=" + includeShipping + ", status=" + status + "}";
    }
}
