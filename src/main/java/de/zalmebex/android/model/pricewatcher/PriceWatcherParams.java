/*
 * Mutable bean that the caller fills before a create or change call; every field starts as 0,
 * false or null. priceWatcherId and priceWatcherKey together decide the operation: 0 and null mean
 * create, while an existing id with its key means change. That key is the one carried by
 * PriceWatcherIdentifier. Prices are whole cents, and notification can go by e-mail, by push token
 * or both.
 */
package de.zalmebex.android.model.pricewatcher;

/**
 * Parameters for creating (priceWatcherId 0, key null) or changing a price watcher: the wished and
 * current price (cents), whether shipping is included, how to notify (e-mail and/or push token)
 * and whether it was set automatically.
 */
public class PriceWatcherParams {

    private long siteId;
    private long productId;
    private long categoryId;
    /**
     * Wished price in whole cents, for example 4990 for 49.90; currentPrice uses the same unit.
     */
    private int price;
    private int currentPrice;
    /**
     * Same meaning as includeShipping in PriceWatcherDetails, under a different name.
     */
    private boolean includesDelivery;
    private String email;
    /**
     * Kept separate from email, so an address can be given without this flag set.
     */
    private boolean emailOptIn;
    /**
     * Kept apart from pushToken; the token is only a string here, and this flag states whether it
     * is to be used.
     */
    private boolean useFCM;
    private String pushToken;
    private long priceWatcherId;
    private String priceWatcherKey;
    /**
     * False unless set, so a watcher counts as set by hand by default.
     */
    private boolean automatic;

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(final long productId) {
        this.productId = productId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(final long categoryId) {
        this.categoryId = categoryId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(final int price) {
        this.price = price;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(final int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public boolean isIncludesDelivery() {
        return includesDelivery;
    }

    public void setIncludesDelivery(final boolean includesDelivery) {
        this.includesDelivery = includesDelivery;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public boolean isEmailOptIn() {
        return emailOptIn;
    }

    public void setEmailOptIn(final boolean emailOptIn) {
        this.emailOptIn = emailOptIn;
    }

    public boolean isUseFCM() {
        return useFCM;
    }

    public void setUseFCM(final boolean useFCM) {
        this.useFCM = useFCM;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(final String pushToken) {
        this.pushToken = pushToken;
    }

    public long getPriceWatcherId() {
        return priceWatcherId;
    }

    public void setPriceWatcherId(final long priceWatcherId) {
        this.priceWatcherId = priceWatcherId;
    }

    public String getPriceWatcherKey() {
        return priceWatcherKey;
    }

    public void setPriceWatcherKey(final String priceWatcherKey) {
        this.priceWatcherKey = priceWatcherKey;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public void setAutomatic(final boolean automatic) {
        this.automatic = automatic;
    }

    @Override
    public String toString() {
        // email, pushToken and priceWatcherKey are left out of the printed form, so toString never
        // shows them.
        return "PriceWatcherParams{siteId=" + siteId + ", productId=" + productId + ", price=" + price
                + ", includesDelivery=" + includesDelivery + ", priceWatcherId=" + priceWatcherId + ", automatic=" + automatic + "}";
    }
}
