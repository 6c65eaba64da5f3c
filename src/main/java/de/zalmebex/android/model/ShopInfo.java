/*
 * Parceler-serialisable description of the shop behind an offer, filled through its setters. It
 * groups identity (id, name, links, logos), rating data in several forms, display flags and the
 * shop's certificates. All fields are package-private so Parceler's generated code can reach them,
 * and only showInApps starts with a value other than the Java default.
 */
package de.zalmebex.android.model;

import org.parceler.Parcel;

import java.util.Date;
import java.util.List;

/**
 * The shop behind an offer: name, links, logos, rating and certificates. rating is the average
 * rating; for eBay shops ratingPositivePercentage is shown instead.
 */
@Parcel
public class ShopInfo {

    long id;
    String name;
    String link;
    String linkForMobiles;
    String logoUrl;
    String logoUrlHiRes;
    /**
     * Average rating as a double; it is 0.0 until set, so an unset rating cannot be told from a
     * zero one without looking at ratingCount or ratingLoading.
     */
    double rating;
    int ratingCount;
    String ratingGrade;
    boolean ratingLoading;
    /**
     * Stored as a percentage alongside rating; nothing in this class decides which of the two is
     * shown.
     */
    double ratingPositivePercentage;
    String ratingProvider;
    String sellerMerchantId;
    /**
     * Starts as true, unlike every other flag here, so a newly created shop counts as shown until
     * setShowInApps(false) is called.
     */
    boolean showInApps = true;
    /**
     * java.util.Date is mutable, and the getter and setter pass the same instance through without
     * copying, so a change made by one holder is seen by all.
     */
    Date lastUpdate;
    /**
     * Null until set; the list is stored as given, not copied.
     */
    List<ShopCertificate> shopCertificates;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public String getLinkForMobiles() {
        return linkForMobiles;
    }

    public void setLinkForMobiles(final String linkForMobiles) {
        this.linkForMobiles = linkForMobiles;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(final String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrlHiRes() {
        return logoUrlHiRes;
    }

    public void setLogoUrlHiRes(final String logoUrlHiRes) {
        this.logoUrlHiRes = logoUrlHiRes;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(final double rating) {
        this.rating = rating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(final int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getRatingGrade() {
        return ratingGrade;
    }

    public void setRatingGrade(final String ratingGrade) {
        this.ratingGrade = ratingGrade;
    }

    /**
     * True while the shop's rating is still being collected (no rating to show yet).
     */
    public boolean isRatingLoading() {
        return ratingLoading;
    }

    public void setRatingLoading(final boolean ratingLoading) {
        this.ratingLoading = ratingLoading;
    }

    public double getRatingPositivePercentage() {
        return ratingPositivePercentage;
    }

    public void setRatingPositivePercentage(final double ratingPositivePercentage) {
        this.ratingPositivePercentage = ratingPositivePercentage;
    }

    public String getRatingProvider() {
        return ratingProvider;
    }

    public void setRatingProvider(final String ratingProvider) {
        this.ratingProvider = ratingProvider;
    }

    public String getSellerMerchantId() {
        return sellerMerchantId;
    }

    public void setSellerMerchantId(final String sellerMerchantId) {
        this.sellerMerchantId = sellerMerchantId;
    }

    public boolean isShowInApps() {
        return showInApps;
    }

    public void setShowInApps(final boolean showInApps) {
        this.showInApps = showInApps;
    }

    /**
     * When the shop last updated the offer's price; null if unknown.
     */
    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(final Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public List<ShopCertificate> getShopCertificates() {
        return shopCertificates;
    }

    public void setShopCertificates(final List<ShopCertificate> shopCertificates) {
        this.shopCertificates = shopCertificates;
    }

    @Override
    public String toString() {
        // Prints only id, name, rating and ratingCount, leaving out links, flags and certificates.
        return "ShopInfo{id=" + id + ", name=" + name + ", rating=" + rating + ", ratingCount=" + ratingCount + "}";
    }
}
