/*
 * A mutable request bean holding a site id, an optional single wish-list id and a flag, with a
 * toString for logging. Fields left unset keep Java defaults (0, 0, false).
 */
package de.zalmebex.android.model;

/**
 * Request for the wish lists of a site (optionally only the main lists), or for one wish list when
 * wishListId is set (> 0).
 */
public class WishListRequest {

    private long siteId;
    /**
     * This is 0 when never set, which by the rule above means the request asks for the site's wish
     * lists rather than one list.
     */
    private long wishListId;
    /**
     * false by default, so all lists are requested unless this is set.
     */
    private boolean mainListsOnly;

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public long getWishListId() {
        return wishListId;
    }

    public void setWishListId(final long wishListId) {
        this.wishListId = wishListId;
    }

    public boolean isMainListsOnly() {
        return mainListsOnly;
    }

    public void setMainListsOnly(final boolean mainListsOnly) {
        this.mainListsOnly = mainListsOnly;
    }

    @Override
    public String toString() {
        // Uses getClass().getSimpleName(), so a subclass prints its own name instead of
        // WishListRequest.
        return getClass().getSimpleName() + "{siteId=" + siteId + ", wishListId=" + wishListId + ", mainListsOnly=" + mainListsOnly + "}";
    }
}
