/*
 * Immutable order input assembled through OrderRequestBuilder. Callers get a builder from
 * builder(), chain setters, then call build(), which rejects missing required fields before it
 * calls the package-private constructor. Required fields are plain references checked for null.
 * The optional ones (singleItemPrice, addressContext, email, phoneNumber, voucher) are Apollo
 * Input wrappers that start absent and become defined once their setter is called. Nested inputs
 * such as PaymentProviderData, PaymentRequest and Voucher are built separately with their own
 * builders and passed in whole.
 */
package unnamed;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.Utils;

public final class OrderRequest {
    final String offerId;
    /**
     * A primitive, so it can never be null and build() does not check it; if the builder's setter
     * is never called, the value arrives here as 0.
     */
    final long quantity;
    final String shippingCosts;
    /**
     * Input fields tell absent (not sent) apart from defined, and a defined value may still be
     * null.
     */
    final Input<String> singleItemPrice;
    final AddressInput billingAddress;
    final AddressInput deliveryAddress;
    final Input<AddressContext> addressContext;
    final Input<String> email;
    final Input<String> phoneNumber;
    final PaymentProviderData paymentProviderRequestData;
    final FulfillmentOptionsInput fulfillmentInfo;
    final Input<Voucher> voucher;
    final PaymentRequest paymentRequest;
    final PaymentMethodInput paymentMethod;

    /**
     * Package-private, so code outside the package must go through the builder and its null
     * checks. Arguments are stored as given, without further validation.
     */
    OrderRequest(String offerId, long quantity, String shippingCosts, Input<String> singleItemPrice, AddressInput billingAddress, AddressInput deliveryAddress, Input<AddressContext> addressContext, Input<String> email, Input<String> phoneNumber, PaymentProviderData paymentProviderRequestData, FulfillmentOptionsInput fulfillmentInfo, Input<Voucher> voucher, PaymentRequest paymentRequest, PaymentMethodInput paymentMethod) {
        this.offerId = offerId;
        this.quantity = quantity;
        this.shippingCosts = shippingCosts;
        this.singleItemPrice = singleItemPrice;
        this.billingAddress = billingAddress;
        this.deliveryAddress = deliveryAddress;
        this.addressContext = addressContext;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.paymentProviderRequestData = paymentProviderRequestData;
        this.fulfillmentInfo = fulfillmentInfo;
        this.voucher = voucher;
        this.paymentRequest = paymentRequest;
        this.paymentMethod = paymentMethod;
    }

    public static OrderRequestBuilder builder() {
        return new OrderRequestBuilder();
    }

    public static final class OrderRequestBuilder {
        private String offerId;
        private long quantity;
        private String shippingCosts;
        private Input<String> singleItemPrice;
        private AddressInput billingAddress;
        private AddressInput deliveryAddress;
        private Input<AddressContext> addressContext;
        private Input<String> email;
        private Input<String> phoneNumber;
        private PaymentProviderData paymentProviderRequestData;
        private FulfillmentOptionsInput fulfillmentInfo;
        private Input<Voucher> voucher;
        private PaymentRequest paymentRequest;
        private PaymentMethodInput paymentMethod;

        /**
         * Optional Input fields start absent, so a setter that is never called leaves the field
         * out rather than sending null. Required fields stay null until set.
         */
        OrderRequestBuilder() {
            singleItemPrice = Input.absent();
            addressContext = Input.absent();
            email = Input.absent();
            phoneNumber = Input.absent();
            voucher = Input.absent();
        }

        /**
         * Each setter returns this for chaining; calling one twice keeps the last value.
         */
        public final OrderRequestBuilder setOfferId(String value) {
            offerId = value;
            return this;
        }

        public final OrderRequestBuilder setQuantity(long value) {
            quantity = value;
            return this;
        }

        public final OrderRequestBuilder setShippingCosts(String value) {
            shippingCosts = value;
            return this;
        }

        /**
         * Input.fromNullable wraps even a null argument as a defined Input. So
         * setSingleItemPrice(null) marks the price as explicitly null, which differs from never
         * calling the setter.
         */
        public final OrderRequestBuilder setSingleItemPrice(String value) {
            singleItemPrice = Input.fromNullable(value);
            return this;
        }

        public final OrderRequestBuilder setBillingAddress(AddressInput value) {
            billingAddress = value;
            return this;
        }

        public final OrderRequestBuilder setDeliveryAddress(AddressInput value) {
            deliveryAddress = value;
            return this;
        }

        public final OrderRequestBuilder setAddressContext(AddressContext value) {
            addressContext = Input.fromNullable(value);
            return this;
        }

        public final OrderRequestBuilder setEmail(String value) {
            email = Input.fromNullable(value);
            return this;
        }

        public final OrderRequestBuilder setPhoneNumber(String value) {
            phoneNumber = Input.fromNullable(value);
            return this;
        }

        public final OrderRequestBuilder setPaymentProviderRequestData(PaymentProviderData value) {
            paymentProviderRequestData = value;
            return this;
        }

        public final OrderRequestBuilder setFulfillmentInfo(FulfillmentOptionsInput value) {
            fulfillmentInfo = value;
            return this;
        }

        public final OrderRequestBuilder setVoucher(Voucher value) {
            voucher = Input.fromNullable(value);
            return this;
        }

        public final OrderRequestBuilder setPaymentRequest(PaymentRequest value) {
            paymentRequest = value;
            return this;
        }

        public final OrderRequestBuilder setPaymentMethod(PaymentMethodInput value) {
            paymentMethod = value;
            return this;
        }

        /**
         * Checks run in field order and stop at the first null, throwing NullPointerException with
         * the given message. For example, with offerId and paymentMethod both unset, only "offerId
         * == null" is reported. Quantity and the optional Input fields are not checked.
         */
        public final OrderRequest build() {
            Utils.checkNotNull(offerId, "offerId == null");
            Utils.checkNotNull(shippingCosts, "shippingCosts == null");
            Utils.checkNotNull(billingAddress, "billingAddress == null");
            Utils.checkNotNull(deliveryAddress, "deliveryAddress == null");
            Utils.checkNotNull(paymentProviderRequestData, "paymentProviderRequestData == null");
            Utils.checkNotNull(fulfillmentInfo, "fulfillmentInfo == null");
            Utils.checkNotNull(paymentRequest, "paymentRequest == null");
            Utils.checkNotNull(paymentMethod, "paymentMethod == null");
            return new OrderRequest(offerId, quantity, shippingCosts, singleItemPrice, billingAddress, deliveryAddress, addressContext, email, phoneNumber, paymentProviderRequestData, fulfillmentInfo, voucher, paymentRequest, paymentMethod);
        }
    }
}
