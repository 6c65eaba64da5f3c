/*
 * Describes one product variant as a bean with package-private fields and plain getters and
 * setters, and no logic. The Parceler @Parcel annotation lets Parceler wrap it as an Android
 * Parcelable, so it can be put into Intents and Bundles. Object fields stay null and numbers stay
 * 0 until their setters run.
 */
package de.zalmebex.android.model.search;

import de.zalmebex.android.model.Images;

import org.parceler.Parcel;

/**
 * A variant of a product (e.g. another colour or size); titleDelta is the part of its title that
 * differs from the parent product's title.
 */
@Parcel
public class Variant {

    /**
     * Identifies this variant itself, while parentId points to the product it belongs to.
     */
    long id;
    long parentId;
    String title;
    String titleDelta;
    /**
     * Integer rather than int, so a missing price can stay null. Unboxing a null value into an int
     * throws a NullPointerException.
     */
    Integer minPrice;
    /**
     * Nullable like minPrice. Nothing here checks that minPrice is not greater than maxPrice.
     */
    Integer maxPrice;
    int offerCount;
    int ratingCount;
    /**
     * Defaults to 0 when never set, the same value as a real average of 0.
     */
    float avgRating;
    int popularity;
    /**
     * Null until setImages is called.
     */
    Images images;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(final long parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitleDelta() {
        return titleDelta;
    }

    public void setTitleDelta(final String titleDelta) {
        this.titleDelta = titleDelta;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(final Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(final Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(final int offerCount) {
        this.offerCount = offerCount;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(final int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(final float avgRating) {
        this.avgRating = avgRating;
    }

    /**
     * Position of the variant in the server's list (0 = most popular).
     */
    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(final int popularity) {
        this.popularity = popularity;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(final Images images) {
        this.images = images;
    }
}
