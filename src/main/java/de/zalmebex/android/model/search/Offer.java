/*
 * Search hit for one shop offer, built on SearchItem with its type fixed to OFFER by both
 * constructors. Its identity switches on clusterDetails: getItemId, getItemType and
 * getClusterQuery all go through isCluster, so an offer with a positive cluster id is reported as
 * that cluster while getType still says OFFER. Purchase channels live in an EnumSet that starts
 * empty and is changed only through addPurchaseChannel and removePurchaseChannel; the two
 * availability methods read it. Most other members just hold values received through setters or
 * through Parceler.
 */
package de.zalmebex.android.model.search;

import de.zalmebex.android.model.CheckoutInfo;
import de.zalmebex.android.model.ShippingInfo;
import de.zalmebex.android.model.ShopInfo;

import org.parceler.Parcel;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A shop's offer: price in cents, shop, shipping options, delivery and the ways it can be bought
 * (in the shop via lead-out, or in the app's checkout). An offer that heads a cluster of similar
 * offers carries ClusterDetails and is then identified as that cluster.
 */
@Parcel
public class Offer extends SearchItem {

    /**
     * ASSIGNED offers belong to a product; UNASSIGNED ones are found by the search only.
     */
    public enum OfferType {
        ASSIGNED,
        UNASSIGNED
    }

    /**
     * Ways an offer can be bought: LEADOUT in the shop, CHECKOUT in the app.
     */
    public enum PurchaseChannel {
        LEADOUT,
        CHECKOUT
    }

    /**
     * Assigned only by the two-argument constructor; the no-argument one leaves it null and there
     * is no setter.
     */
    OfferType offerType;
    long productId;
    long productParentId;
    /**
     * Integer, so a missing price is null and not 0.
     */
    Integer price;
    String basePrice;
    Integer pieces;
    String availability;
    String delivery;
    /**
     * Primitive, so 0 when unset.
     */
    int freeReturnDays;
    String ean;
    String voucherCode;
    String shippingComment;
    String shippingCost;
    List<ShippingInfo> shipping;
    ShopInfo shopInfo;
    CheckoutInfo checkoutInfo;
    /**
     * Besides carrying data, decides the item's identity; see isCluster.
     */
    ClusterDetails clusterDetails;
    boolean hasBestTotalPrice;
    /**
     * Starts empty, so a new offer offers neither channel until one is added; as an EnumSet it
     * holds each channel at most once.
     */
    Set<PurchaseChannel> purchaseChannels = EnumSet.noneOf(PurchaseChannel.class);

    /**
     * Site and id 0 and no offer type; everything else has to come through setters or field
     * filling afterwards.
     */
    public Offer() {
        super(ResultType.OFFER, 0L, 0L);
    }

    public Offer(final OfferType offerType, final long siteId, final long id) {
        super(ResultType.OFFER, siteId, id);
        this.offerType = offerType;
    }

    /**
     * True when this offer stands for a cluster of offers (cluster details with a cluster id).
     */
    private boolean isCluster() {
        // Both checks matter: details with clusterId 0 leave the offer identified by its own id
        // and as OFFER.
        return clusterDetails != null && clusterDetails.getClusterId() > 0L;
    }

    @Override
    public long getItemId() {
        // Example: an offer with id 42 and cluster id 7 gives 7; with cluster id 0 it gives 42.
        return isCluster() ? clusterDetails.getClusterId() : getId();
    }

    @Override
    public ResultType getItemType() {
        // Decided by the same test as getItemId, so the returned type and id always belong
        // together.
        return isCluster() ? ResultType.CLUSTER : ResultType.OFFER;
    }

    @Override
    public String getClusterQuery() {
        // For a cluster this can still be null when the details carry no query.
        return isCluster() ? clusterDetails.getClusterQuery() : null;
    }

    public OfferType getOfferType() {
        return offerType;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(final long productId) {
        this.productId = productId;
    }

    public long getProductParentId() {
        return productParentId;
    }

    public void setProductParentId(final long productParentId) {
        this.productParentId = productParentId;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(final Integer price) {
        this.price = price;
    }

    /**
     * Price per base unit as text (e.g. "1,99 EUR / 1 l"), or null.
     */
    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(final String basePrice) {
        this.basePrice = basePrice;
    }

    public Integer getPieces() {
        return pieces;
    }

    public void setPieces(final Integer pieces) {
        this.pieces = pieces;
    }

    /**
     * Delivery time class ("short", "medium", "long"), or null.
     */
    public String getAvailability() {
        return availability;
    }

    public void setAvailability(final String availability) {
        this.availability = availability;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(final String delivery) {
        this.delivery = delivery;
    }

    public int getFreeReturnDays() {
        return freeReturnDays;
    }

    public void setFreeReturnDays(final int freeReturnDays) {
        this.freeReturnDays = freeReturnDays;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(final String ean) {
        this.ean = ean;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(final String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getShippingComment() {
        return shippingComment;
    }

    public void setShippingComment(final String shippingComment) {
        this.shippingComment = shippingComment;
    }

    /**
     * Shipping cost as free text, used when no numeric shipping option is known.
     */
    public String getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(final String shippingCost) {
        this.shippingCost = shippingCost;
    }

    public List<ShippingInfo> getShipping() {
        return shipping;
    }

    public void setShipping(final List<ShippingInfo> shipping) {
        this.shipping = shipping;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(final ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public CheckoutInfo getCheckoutInfo() {
        return checkoutInfo;
    }

    public void setCheckoutInfo(final CheckoutInfo checkoutInfo) {
        this.checkoutInfo = checkoutInfo;
    }

    public ClusterDetails getClusterDetails() {
        return clusterDetails;
    }

    public void setClusterDetails(final ClusterDetails clusterDetails) {
        this.clusterDetails = clusterDetails;
    }

    public boolean isHasBestTotalPrice() {
        return hasBestTotalPrice;
    }

    public void setHasBestTotalPrice(final boolean hasBestTotalPrice) {
        this.hasBestTotalPrice = hasBestTotalPrice;
    }

    public void addPurchaseChannel(final PurchaseChannel channel) {
        // Null is skipped, since an EnumSet throws NullPointerException on adding null.
        if (channel != null) {
            purchaseChannels.add(channel);
        }
    }

    public void removePurchaseChannel(final PurchaseChannel channel) {
        // Removing a channel that is absent leaves the set as it was.
        purchaseChannels.remove(channel);
    }

    /**
     * Independent of CHECKOUT, so both this and isCheckoutAvailable can be true at once.
     */
    public boolean isLeadOutAvailable() {
        return purchaseChannels.contains(PurchaseChannel.LEADOUT);
    }

    public boolean isCheckoutAvailable() {
        return purchaseChannels.contains(PurchaseChannel.CHECKOUT);
    }
}
