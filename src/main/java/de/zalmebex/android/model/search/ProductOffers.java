/*
 * Product page model that, unlike Product, is not a SearchItem: it has its own id and parentId and
 * no type. It nests three lists (videos, offers, variants) and, through parentInfos, another
 * ProductOffers, so a variant's page can carry its parent's data in the same structure. Getters
 * hand out the stored objects themselves, so changing a returned list or Date changes this object.
 * Values arrive through setters or Parceler; only getOfferCountTotal and toString derive anything.
 */
package de.zalmebex.android.model.search;

import de.zalmebex.android.model.EnergyLabel;
import de.zalmebex.android.model.Images;
import de.zalmebex.android.model.Video;

import org.parceler.Parcel;

import java.util.Date;
import java.util.List;

/**
 * A product with (a page of) its offers, as shown on the product page: prices in cents, offer
 * counts, images, videos, variants, ratings and an optional energy label. parentInfos holds the
 * parent product's data when this product is a variant.
 */
@Parcel
public class ProductOffers {

    /**
     * Primitive ids read 0 when unset.
     */
    long id;
    long parentId;
    String title;
    String url;
    String productType;
    /**
     * Integer prices stay null when unknown, unlike the int counts below, which read 0.
     */
    Integer minPrice;
    Integer maxPrice;
    Integer minTotalPrice;
    /**
     * Example: 30 offers in all, 12 of them passing the filters, and a first page of 10 give
     * offerCount 30, offerCountFiltered 12 and an offers list of size 10.
     */
    int offerCount;
    int offerCountFiltered;
    /**
     * Two separate flags; both start false and are only changed by their setters.
     */
    boolean hiddenOffers;
    boolean hiddenOffersInBlock;
    int excludedOfferState;
    int includedOfferState;
    /**
     * The main category is kept as an id and a name side by side; setting one does not change the
     * other.
     */
    long mainCategoryId;
    String mainCategory;
    /**
     * Primitive, so 0 when no offer id was given.
     */
    long bestTotalPriceOfferId;
    int ratingCount;
    /**
     * Float rather than float, so a missing average is null; ratingCount and testCount are ints
     * and read 0.
     */
    Float avgRating;
    int testCount;
    String avgTestRating;
    /**
     * A mutable Date kept and returned as the same object.
     */
    Date listedSince;
    Images images;
    List<Video> videos;
    /**
     * Null until set; toString counts a null list as 0 offers.
     */
    List<Offer> offers;
    /**
     * Null until set, like the other lists.
     */
    List<Variant> variants;
    EnergyLabel energyLabel;
    /**
     * Same type as this class, so the parent can itself carry parentInfos; nothing here limits how
     * deep the chain goes.
     */
    ProductOffers parentInfos;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(final String productType) {
        this.productType = productType;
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

    /**
     * Number of all offers of the product.
     */
    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(final int offerCount) {
        this.offerCount = offerCount;
    }

    /**
     * Same as getOfferCount: the number of all offers, as opposed to getOfferCountFiltered.
     */
    public int getOfferCountTotal() {
        // There is no matching setter: setOfferCount changes what both getters return.
        return offerCount;
    }

    /**
     * Number of offers that pass the request's filters (e.g. available only).
     */
    public int getOfferCountFiltered() {
        return offerCountFiltered;
    }

    public void setOfferCountFiltered(final int offerCountFiltered) {
        this.offerCountFiltered = offerCountFiltered;
    }

    public boolean isHiddenOffers() {
        return hiddenOffers;
    }

    public void setHiddenOffers(final boolean hiddenOffers) {
        this.hiddenOffers = hiddenOffers;
    }

    public boolean isHiddenOffersInBlock() {
        return hiddenOffersInBlock;
    }

    public void setHiddenOffersInBlock(final boolean hiddenOffersInBlock) {
        this.hiddenOffersInBlock = hiddenOffersInBlock;
    }

    public int getExcludedOfferState() {
        return excludedOfferState;
    }

    public void setExcludedOfferState(final int excludedOfferState) {
        this.excludedOfferState = excludedOfferState;
    }

    public int getIncludedOfferState() {
        return includedOfferState;
    }

    public void setIncludedOfferState(final int includedOfferState) {
        this.includedOfferState = includedOfferState;
    }

    public long getMainCategoryId() {
        return mainCategoryId;
    }

    public void setMainCategoryId(final long mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(final String mainCategory) {
        this.mainCategory = mainCategory;
    }

    public long getBestTotalPriceOfferId() {
        return bestTotalPriceOfferId;
    }

    public void setBestTotalPriceOfferId(final long bestTotalPriceOfferId) {
        this.bestTotalPriceOfferId = bestTotalPriceOfferId;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(final int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public Float getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(final Float avgRating) {
        this.avgRating = avgRating;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(final int testCount) {
        this.testCount = testCount;
    }

    public String getAvgTestRating() {
        return avgTestRating;
    }

    public void setAvgTestRating(final String avgTestRating) {
        this.avgTestRating = avgTestRating;
    }

    public Date getListedSince() {
        return listedSince;
    }

    public void setListedSince(final Date listedSince) {
        this.listedSince = listedSince;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(final Images images) {
        this.images = images;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(final List<Video> videos) {
        this.videos = videos;
    }

    /**
     * Returns the stored list, so adding or removing through it changes this product's offers.
     */
    public List<Offer> getOffers() {
        return offers;
    }

    public void setOffers(final List<Offer> offers) {
        // Stores the given list itself, so later changes by the caller show up here and in
        // toString's count.
        this.offers = offers;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    public void setVariants(final List<Variant> variants) {
        this.variants = variants;
    }

    public EnergyLabel getEnergyLabel() {
        return energyLabel;
    }

    public void setEnergyLabel(final EnergyLabel energyLabel) {
        this.energyLabel = energyLabel;
    }

    /**
     * The parent product's data when this product is a variant, else null.
     */
    public ProductOffers getParentInfos() {
        return parentInfos;
    }

    public void setParentInfos(final ProductOffers parentInfos) {
        this.parentInfos = parentInfos;
    }

    @Override
    public String toString() {
        // Leaves out parentInfos and the offers' contents, printing only the size. Example: id 5,
        // parentId 0, title "TV", offerCount 30 and 10 loaded offers give ProductOffers{id=5,
        // parentId=0, title=TV, offerCount=30, offers=10}.
        return "ProductOffers{id=" + id + ", parentId=" + parentId + ", title=" + title + ", offerCount=" + offerCount
                + ", offers=" + (offers != null ? offers.size() : 0) + "}";
    }
}
