/*
 * An immutable request value: both fields are final and set once in the constructor, with no
 * checks, so max may be 0 or negative.
 */
package de.zalmebex.android.model.topcategories;

/**
 * Request for the top categories of a site, at most max of them.
 */
public class TopCatsRequest {

    private final long siteId;
    private final int max;

    public TopCatsRequest(final long siteId, final int max) {
        this.siteId = siteId;
        this.max = max;
    }

    public long getSiteId() {
        return siteId;
    }

    public int getMax() {
        return max;
    }

    @Override
    public String toString() {
        return "TopCatsRequest{siteId=" + siteId + ", max=" + max + "}";
    }
}
