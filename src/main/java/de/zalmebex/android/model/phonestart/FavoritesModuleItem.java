/*
 * A start-page favourite that adds only the offer count to SearchResultModuleItem.
 */
package de.zalmebex.android.model.phonestart;

/**
 * A favourite in the start page's favourites module with its current number of offers.
 */
public class FavoritesModuleItem extends SearchResultModuleItem {

    /**
     * Boxed, so it can be null when no count is known, unlike Favorite's primitive offerCount.
     */
    private Integer offerCount;

    public Integer getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(final Integer offerCount) {
        this.offerCount = offerCount;
    }
}
