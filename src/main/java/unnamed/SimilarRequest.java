/*
 * Immutable request, passed as a DataRequest, that carries a product id, a site id and a result
 * limit; toString prints all three. The class checks neither the ids nor the limit.
 */
package unnamed;

/**
 * Asks for the products similar to one product of a site, at most limit of them.
 */
public final class SimilarRequest implements DataRequest {

    /** The defaults: 15 products. */
    public static final Config DEFAULT = new Config(15);

    private final long productId;
    private final long siteId;
    private final int limit;

    public SimilarRequest(final long productId, final long siteId, final int limit) {
        this.productId = productId;
        this.siteId = siteId;
        this.limit = limit;
    }

    public long getProductId() {
        return productId;
    }

    public long getSiteId() {
        return siteId;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public String toString() {
        // For example, productId 7, siteId 1 and limit 15 print as SimilarRequest{productId=7,
        // siteId=1, limit=15}.
        return "SimilarRequest{productId=" + productId + ", siteId=" + siteId + ", limit=" + limit + "}";
    }

    /** Settings shared by similar requests. */
    public static final class Config {
        public final int limit;

        public Config(final int limit) {
            this.limit = limit;
        }
    }

    /** Collects the values of a request. */
    public static final class Builder {
        public long productId;
        public long siteId;
        /**
         * Starts at DEFAULT.limit, which is 15, so a Builder whose limit is never set asks for 15
         * products.
         */
        public int limit = DEFAULT.limit;
    }
}
