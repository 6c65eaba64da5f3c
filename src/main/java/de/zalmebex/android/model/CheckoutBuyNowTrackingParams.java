/*
 * A mutable set of values for one buy-now tracking event: its outcome, login state, order,
 * product, quantity, total price, payment and delivery.
 */
package de.zalmebex.android.model;

import org.joda.money.Money;

/**
 * Tracking parameters of a "buy now" checkout event. Values the event did not carry stay null.
 */
public class CheckoutBuyNowTrackingParams {

    private String status;
    private String statusDetails;
    /**
     * Boxed types let null mean that a value was not sent, as distinct from false or zero.
     */
    private Boolean loggedIn;
    private String clickBoKey;
    private String orderHashId;
    private Boolean separateBillingAddress;
    private Long productId;
    private Integer quantity;
    /**
     * A Joda Money keeps the amount and its currency together.
     */
    private Money totalPrice;
    private String paymentMethod;
    private String deliveryOption;

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getStatusDetails() {
        return statusDetails;
    }

    public void setStatusDetails(final String statusDetails) {
        this.statusDetails = statusDetails;
    }

    /**
     * May return null, and unboxing it into a boolean without a check throws.
     */
    public Boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(final Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getClickBoKey() {
        return clickBoKey;
    }

    public void setClickBoKey(final String clickBoKey) {
        this.clickBoKey = clickBoKey;
    }

    public String getOrderHashId() {
        return orderHashId;
    }

    public void setOrderHashId(final String orderHashId) {
        this.orderHashId = orderHashId;
    }

    public Boolean getSeparateBillingAddress() {
        return separateBillingAddress;
    }

    public void setSeparateBillingAddress(final Boolean separateBillingAddress) {
        this.separateBillingAddress = separateBillingAddress;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(final Long productId) {
        this.productId = productId;
    }

    /**
     * May return null, like every boxed getter here.
     */
    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(final Integer quantity) {
        this.quantity = quantity;
    }

    public Money getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(final Money totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(final String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(final String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    @Override
    public String toString() {
        // Only some fields are printed; statusDetails, loggedIn, clickBoKey, orderHashId and
        // separateBillingAddress are left out.
        return "CheckoutBuyNowTrackingParams{status=" + status + ", productId=" + productId + ", quantity=" + quantity
                + ", totalPrice=" + totalPrice + ", paymentMethod=" + paymentMethod + ", deliveryOption=" + deliveryOption + "}";
    }
}
