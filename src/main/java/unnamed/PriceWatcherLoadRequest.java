/*
 * Immutable load key made of a site id and a product id, with a toString for logs.
 */
package unnamed;

/**
 * What the price watcher screen loads: the product (and its site) whose offers, favourite row and
 * price watcher details are fetched.
 */
public final class PriceWatcherLoadRequest {
    public final long siteId;
    public final long productId;

    public PriceWatcherLoadRequest(long siteId, long productId) {
        this.siteId = siteId;
        this.productId = productId;
    }

    @Override
    public String toString() {
        // For example, site 1 and product 42 print PriceWatcherLoadRequest{siteId=1,
        // productId=42}.
        return "PriceWatcherLoadRequest{siteId=" + siteId + ", productId=" + productId + '}';
    }
}
