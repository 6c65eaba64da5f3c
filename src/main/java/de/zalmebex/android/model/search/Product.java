/*
 * Search hit for a product, built on SearchItem with its type fixed to PRODUCT by both
 * constructors. It keeps the base class identity, so a product is reported by its own id, and adds
 * only plain values filled through setters or Parceler.
 */
package de.zalmebex.android.model.search;

import de.zalmebex.android.model.EnergyLabel;

import org.parceler.Parcel;

/**
 * A product hit of a search: price range (in cents) over its offers, offer count, ratings and an
 * optional energy label.
 */
@Parcel
public class Product extends SearchItem {

    /**
     * Primitive doubles, so a missing average reads as 0.0 and cannot be told apart from a real 0.
     */
    double avgRating;
    double avgTests;
    /**
     * Integer prices, by contrast, stay null when absent.
     */
    Integer minPrice;
    Integer maxPrice;
    Integer minTotalPrice;
    int offerCount;
    boolean hasVariants;
    /**
     * Null when the product has none.
     */
    EnergyLabel energyLabel;

    /**
     * Site and id 0; values are then set through the setters.
     */
    public Product() {
        super(ResultType.PRODUCT, 0L, 0L);
    }

    public Product(final long siteId, final long id) {
        super(ResultType.PRODUCT, siteId, id);
    }

    public double getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(final double avgRating) {
        this.avgRating = avgRating;
    }

    public double getAvgTests() {
        return avgTests;
    }

    public void setAvgTests(final double avgTests) {
        this.avgTests = avgTests;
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

    public Integer getMinTotalPrice() {
        return minTotalPrice;
    }

    public void setMinTotalPrice(final Integer minTotalPrice) {
        this.minTotalPrice = minTotalPrice;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(final int offerCount) {
        this.offerCount = offerCount;
    }

    public boolean isHasVariants() {
        return hasVariants;
    }

    public void setHasVariants(final boolean hasVariants) {
        this.hasVariants = hasVariants;
    }

    public EnergyLabel getEnergyLabel() {
        return energyLabel;
    }

    public void setEnergyLabel(final EnergyLabel energyLabel) {
        this.energyLabel = energyLabel;
    }
}
