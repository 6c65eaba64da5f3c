/*
 * The data of one favourite, filled either through Favorite.Builder or through the setters. The
 * builder writes into a single Favorite and stamps both timestamps when build() is called. The
 * fields are package-private, so FavoriteRow and other classes in this package can reach them
 * directly. Boxed prices can be null, while the counts, ids and timestamps are primitives that
 * default to 0.
 */
package de.zalmebex.android.model.favorites;

import de.zalmebex.android.model.search.SearchItem;

/**
 * A favourite of a user: an item (product, offer or cluster with its query) of a site on one of
 * the user's wish lists, with the data shown for it (title, link, image, prices in cents, offer
 * count), its position in the list, when it was added (datetime) and last changed (lastMod), the
 * lowest price when it was added (creationMinPrice) and its id on the server (remoteId, 0 = not
 * synced yet).
 */
public class Favorite {

    /**
     * Builds a new favourite; datetime and lastMod are set to the time of build().
     */
    public static class Builder {
        /**
         * Every setter writes into this one instance, and build() returns that same object instead
         * of a copy, so a builder should be used for one favourite only.
         */
        private final Favorite favorite = new Favorite();

        public Builder userId(final long userId) {
            favorite.userId = userId;
            return this;
        }

        public Builder listId(final long listId) {
            favorite.listId = listId;
            return this;
        }

        public Builder siteId(final long siteId) {
            favorite.siteId = siteId;
            return this;
        }

        public Builder itemId(final long itemId) {
            favorite.itemId = itemId;
            return this;
        }

        /**
         * The builder does not check that itemType and clusterQuery agree, so the cluster query is
         * stored as given for any item type.
         */
        public Builder itemType(final SearchItem.ResultType itemType) {
            favorite.itemType = itemType;
            return this;
        }

        public Builder clusterQuery(final String clusterQuery) {
            favorite.clusterQuery = clusterQuery;
            return this;
        }

        public Builder title(final String title) {
            favorite.title = title;
            return this;
        }

        public Builder url(final String url) {
            favorite.url = url;
            return this;
        }

        public Builder imageUrl(final String imageUrl) {
            favorite.imageUrl = imageUrl;
            return this;
        }

        /**
         * Boxed, so null can be passed to mean no price; the builder does not check that minPrice
         * is at most maxPrice.
         */
        public Builder minPrice(final Integer minPrice) {
            favorite.minPrice = minPrice;
            return this;
        }

        public Builder minTotalPrice(final Integer minTotalPrice) {
            favorite.minTotalPrice = minTotalPrice;
            return this;
        }

        public Builder maxPrice(final Integer maxPrice) {
            favorite.maxPrice = maxPrice;
            return this;
        }

        public Builder creationMinPrice(final Integer creationMinPrice) {
            favorite.creationMinPrice = creationMinPrice;
            return this;
        }

        /**
         * A plain int, so it is 0 when the builder never sets it.
         */
        public Builder offerCount(final int offerCount) {
            favorite.offerCount = offerCount;
            return this;
        }

        public Builder hasVariants(final boolean hasVariants) {
            favorite.hasVariants = hasVariants;
            return this;
        }

        public Builder offerShopName(final String offerShopName) {
            favorite.offerShopName = offerShopName;
            return this;
        }

        /**
         * Reads the clock once, so datetime and lastMod are equal right after building
         * (milliseconds since the epoch). Calling build() again re-stamps the same object.
         * position and remoteId have no builder method and stay 0.
         */
        public Favorite build() {
            final long now = System.currentTimeMillis();
            favorite.datetime = now;
            favorite.lastMod = now;
            return favorite;
        }
    }

    /**
     * userId, listId and siteId are 0 until set; nothing here checks that they point to an
     * existing user, list or site.
     */
    long userId;
    long listId;
    long siteId;
    long itemId;
    SearchItem.ResultType itemType;
    String clusterQuery;
    String title;
    String url;
    String imageUrl;
    /**
     * These four prices are boxed and may be null, unlike offerCount, which cannot.
     */
    Integer minPrice;
    Integer minTotalPrice;
    Integer maxPrice;
    Integer creationMinPrice;
    int offerCount;
    boolean hasVariants;
    String offerShopName;
    /**
     * Defaults to 0; the builder never sets it, so new favourites start at position 0 until
     * setPosition is called.
     */
    long position;
    /**
     * Set by build() from System.currentTimeMillis(), or by setDatetime for objects filled without
     * the builder.
     */
    long datetime;
    /**
     * Also set to the build time; setLastMod does not touch datetime, so the two drift apart only
     * through explicit setter calls.
     */
    long lastMod;
    /**
     * 0 for favourites from the builder, which by the rule above marks them as not yet synced.
     */
    long remoteId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(final long userId) {
        this.userId = userId;
    }

    public long getListId() {
        return listId;
    }

    public void setListId(final long listId) {
        this.listId = listId;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(final long itemId) {
        this.itemId = itemId;
    }

    public SearchItem.ResultType getItemType() {
        return itemType;
    }

    public void setItemType(final SearchItem.ResultType itemType) {
        this.itemType = itemType;
    }

    public String getClusterQuery() {
        return clusterQuery;
    }

    public void setClusterQuery(final String clusterQuery) {
        this.clusterQuery = clusterQuery;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(final Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getMinTotalPrice() {
        return minTotalPrice;
    }

    public void setMinTotalPrice(final Integer minTotalPrice) {
        this.minTotalPrice = minTotalPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(final Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Integer getCreationMinPrice() {
        return creationMinPrice;
    }

    public void setCreationMinPrice(final Integer creationMinPrice) {
        this.creationMinPrice = creationMinPrice;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(final int offerCount) {
        this.offerCount = offerCount;
    }

    /**
     * The accessor is named isHasVariants, so code or tools that look for the bean getter by name
     * must use that form.
     */
    public boolean isHasVariants() {
        return hasVariants;
    }

    public void setHasVariants(final boolean hasVariants) {
        this.hasVariants = hasVariants;
    }

    public String getOfferShopName() {
        return offerShopName;
    }

    public void setOfferShopName(final String offerShopName) {
        this.offerShopName = offerShopName;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(final long position) {
        this.position = position;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(final long datetime) {
        this.datetime = datetime;
    }

    public long getLastMod() {
        return lastMod;
    }

    public void setLastMod(final long lastMod) {
        this.lastMod = lastMod;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(final long remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public String toString() {
        // Prints only the fields that identify the item, plus title and remoteId; prices, list and
        // timestamps are left out.
        return getClass().getSimpleName() + "{itemType=" + itemType + ", siteId=" + siteId + ", itemId=" + itemId
                + ", clusterQuery=" + clusterQuery + ", title=" + title + ", remoteId=" + remoteId + "}";
    }
}
