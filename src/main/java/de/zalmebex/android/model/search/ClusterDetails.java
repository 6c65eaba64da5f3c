/*
 * Value holder for the cluster a search hit stands for, filled through setters and passed between
 * Android components through Parceler, which @Parcel marks it for. The package-private fields are
 * what Parceler's default field serialization reads, so renaming or hiding them changes what is
 * carried. Only getClusterTitle does more than return its field.
 */
package de.zalmebex.android.model.search;

import de.zalmebex.android.model.Images;

import org.parceler.Parcel;

/**
 * A cluster of similar offers that a search hit stands for: the cluster id with the query that
 * built it, the number of offers and their price range in cents.
 */
@Parcel
public class ClusterDetails {

    /**
     * Offer treats these details as a cluster only when this id is above 0.
     */
    long clusterId;
    String clusterQuery;
    String clusterTitle;
    String title;
    String description;
    int offerCount;
    /**
     * Integer rather than int, so an unknown bound stays null instead of reading as 0.
     */
    Integer minPrice;
    Integer maxPrice;
    Images images;

    public long getClusterId() {
        return clusterId;
    }

    public void setClusterId(final long clusterId) {
        this.clusterId = clusterId;
    }

    public String getClusterQuery() {
        return clusterQuery;
    }

    public void setClusterQuery(final String clusterQuery) {
        this.clusterQuery = clusterQuery;
    }

    /**
     * Title of the cluster as a whole; falls back to the title when none was set.
     */
    public String getClusterTitle() {
        // Example: clusterTitle null and title "TV" gives "TV"; if both are null the result is
        // null.
        return clusterTitle != null ? clusterTitle : title;
    }

    public void setClusterTitle(final String clusterTitle) {
        this.clusterTitle = clusterTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(final int offerCount) {
        this.offerCount = offerCount;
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

    public Images getImages() {
        return images;
    }

    public void setImages(final Images images) {
        this.images = images;
    }
}
