/*
 * Mutable bean carrying one offer's data into an offer list tracking event; it has no logic beyond
 * getters, setters and toString, which prints every field including the payments list.
 */
package de.zalmebex.android.model;

import de.zalmebex.tracker.data.IpcDeliverySpeedEnum;

import java.util.List;

/**
 * An offer as sent with an offer list tracking event: 1-based position, shop, price (cents),
 * whether it can be bought in the app, whether it has the lowest total price, delivery speed and
 * its shipping/payment options.
 */
public class TrackedOffer {

    private int position;
    /**
     * Boxed Long and Integer so a missing shop or price can be null rather than 0; position,
     * checkoutAvailable and hasLowestPrice are primitives and always hold a value.
     */
    private Long shopId;
    private Integer price;
    private boolean checkoutAvailable;
    private boolean hasLowestPrice;
    private IpcDeliverySpeedEnum deliverySpeed;
    /**
     * Payment options as TrackedPayment entries, stored as given and null until set.
     */
    private List<TrackedPayment> payments;

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(final Long shopId) {
        this.shopId = shopId;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(final Integer price) {
        this.price = price;
    }

    public boolean getCheckoutAvailable() {
        return checkoutAvailable;
    }

    public void setCheckoutAvailable(final boolean checkoutAvailable) {
        this.checkoutAvailable = checkoutAvailable;
    }

    public boolean getHasLowestPrice() {
        return hasLowestPrice;
    }

    public void setHasLowestPrice(final boolean hasLowestPrice) {
        this.hasLowestPrice = hasLowestPrice;
    }

    public IpcDeliverySpeedEnum getDeliverySpeed() {
        return deliverySpeed;
    }

    public void setDeliverySpeed(final IpcDeliverySpeedEnum deliverySpeed) {
        this.deliverySpeed = deliverySpeed;
    }

    public List<TrackedPayment> getPayments() {
        return payments;
    }

    public void setPayments(final List<TrackedPayment> payments) {
        this.payments = payments;
    }

    @Override
    public String toString() {
        // Appends payments through the list's own toString, so each TrackedPayment prints as its
        // own toString renders it.
        return "TrackedOffer{position=" + position + ", shopId=" + shopId + ", price=" + price + ", checkoutAvailable="
                + checkoutAvailable + ", hasLowestPrice=" + hasLowestPrice + ", deliverySpeed=" + deliverySpeed
                + ", payments=" + payments + "}";
    }
}
