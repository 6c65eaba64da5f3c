/*
 * Adds display data to the identity inherited from HomeModuleItem. It is the item class of
 * ItemSummaryModuleResult and the base of RecommendedModuleItem.
 */
package de.zalmebex.android.model.phonestart;

import java.util.List;

/**
 * A product, offer or cluster shown in a start page module with title, image, link and lowest
 * price (cents); categoryIds are all its categories.
 */
public class SearchResultModuleItem extends HomeModuleItem {

    private String title;
    private String url;
    private String imageUrl;
    /**
     * Integer rather than int, so null can mean no price is known; a value of 1999 stands for
     * 19.99.
     */
    private Integer minPrice;
    /**
     * Holds all categories, unlike the inherited categoryId, which holds only the main one.
     */
    private List<Long> categoryIds;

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

    public List<Long> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(final List<Long> categoryIds) {
        this.categoryIds = categoryIds;
    }
}
