/*
 * Collects the values of one checkout page view or checkout event for the tracker, covering the
 * order, product, shop, price, quantities, delivery and payment choices and the user's state.
 * Every field is an object type with no default, so the caller fills in what it knows and leaves
 * the rest null. Nothing here checks that values agree with each other. toString prints only a
 * subset for logging.
 */
package de.zalmebex.android.model;

import de.zalmebex.tracker.data.DeliveryOptionEnum;
import de.zalmebex.tracker.data.ProductTypeEnum;

import java.util.List;

import org.joda.money.Money;

/**
 * Tracking parameters of a checkout page view or checkout event: order, product, shop, price,
 * quantity, delivery and payment options and the user's state. Values the event did not carry stay
 * null.
 */
public class CheckoutPVTrackingParams {

    /**
     * All fields are boxed or objects, so null means that the event did not carry the value.
     */
    private String orderHashId;
    private String status;
    /**
     * availableQuantity and quantity are separate values, and neither is checked against the
     * other.
     */
    private Integer availableQuantity;
    private Boolean billingAddressAvailable;
    private Long categoryId;
    private String clickBoKey;
    private Boolean deliveryAddressAvailable;
    /**
     * The offered delivery options and the chosen one are set independently; nothing here ensures
     * that the choice is in the list.
     */
    private List<DeliveryOptionEnum> deliveryOptions;
    private DeliveryOptionEnum chosenDeliveryOption;
    /**
     * A Joda Money, so the item price carries its currency.
     */
    private Money itemPrice;
    private Long manufacturerId;
    /**
     * merchantId is a String while shopId is a Long; the two are kept apart.
     */
    private String merchantId;
    private Long productId;
    private String productName;
    /**
     * Enum types of the tracker library, so these values map straight onto its data.
     */
    private ProductTypeEnum productType;
    private Long shopId;
    private String shopName;
    /**
     * A wildcard list accepts any element type; only its toString output reaches the log text.
     */
    private List<?> payment;
    private Integer quantity;
    private Boolean loggedIn;

    public String getOrderHashId() {
        return orderHashId;
    }

    public void setOrderHashId(final String orderHashId) {
        this.orderHashId = orderHashId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public Integer getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(final Integer availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public Boolean getBillingAddressAvailable() {
        return billingAddressAvailable;
    }

    public void setBillingAddressAvailable(final Boolean billingAddressAvailable) {
        this.billingAddressAvailable = billingAddressAvailable;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(final Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getClickBoKey() {
        return clickBoKey;
    }

    public void setClickBoKey(final String clickBoKey) {
        this.clickBoKey = clickBoKey;
    }

    public Boolean getDeliveryAddressAvailable() {
        return deliveryAddressAvailable;
    }

    public void setDeliveryAddressAvailable(final Boolean deliveryAddressAvailable) {
        this.deliveryAddressAvailable = deliveryAddressAvailable;
    }

    public List<DeliveryOptionEnum> getDeliveryOptions() {
        return deliveryOptions;
    }

    public void setDeliveryOptions(final List<DeliveryOptionEnum> deliveryOptions) {
        this.deliveryOptions = deliveryOptions;
    }

    public DeliveryOptionEnum getChosenDeliveryOption() {
        return chosenDeliveryOption;
    }

    public void setChosenDeliveryOption(final DeliveryOptionEnum chosenDeliveryOption) {
        this.chosenDeliveryOption = chosenDeliveryOption;
    }

    public Money getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(final Money itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Long getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(final Long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(final String merchantId) {
        this.merchantId = merchantId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(final Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(final String productName) {
        this.productName = productName;
    }

    public ProductTypeEnum getProductType() {
        return productType;
    }

    public void setProductType(final ProductTypeEnum productType) {
        this.productType = productType;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(final Long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(final String shopName) {
        this.shopName = shopName;
    }

    /**
     * Returns the list given to the setter.
     */
    public List<?> getPayment() {
        return payment;
    }

    public void setPayment(final List<?> payment) {
        this.payment = payment;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(final Integer quantity) {
        this.quantity = quantity;
    }

    public Boolean getLoggedIn() {
        // May return null, and unboxing it into a boolean without a check throws.
        return loggedIn;
    }

    public void setLoggedIn(final Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public String toString() {
        // Prints only a subset; availability, addresses, category, click key, delivery options,
        // manufacturer, merchant, product name and type, shop name and login state are left out.
        return "CheckoutPVTrackingParams{orderHashId=" + orderHashId + ", status=" + status + ", productId=" + productId
                + ", shopId=" + shopId + ", itemPrice=" + itemPrice + ", quantity=" + quantity + ", chosenDeliveryOption="
                + chosenDeliveryOption + ", payment=" + payment + "}";
    }
}
