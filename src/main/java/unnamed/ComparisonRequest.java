/*
 * A mutable bean of a site id and product ids, sent to the comparison endpoint.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the REST API to compare products of a site.
 */
public final class ComparisonRequest {
    private long siteId;
    /**
     * Starts as an empty list, so a bean made with the no-argument constructor has no null list.
     */
    private List<Long> productIds = new ArrayList<>();

    public ComparisonRequest() {
    }

    public ComparisonRequest(final long siteId, final List<Long> productIds) {
        this.siteId = siteId;
        // The caller's list is stored as is, so later changes to it show up in this request.
        this.productIds = productIds;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public List<Long> getProductIds() {
        return productIds;
    }

    public void setProductIds(final List<Long> productIds) {
        this.productIds = productIds;
    }
}
