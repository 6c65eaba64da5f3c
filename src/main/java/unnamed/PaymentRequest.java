/*
 * Payment request input built through PaymentRequestBuilder. totalAmount is required; merchantId
 * and orderReference are optional Apollo Inputs that start absent; and shopId is a primitive long.
 */
package unnamed;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.Utils;

public final class PaymentRequest {
    final long shopId;
    final Input<String> merchantId;
    final Input<String> orderReference;
    final String totalAmount;

    PaymentRequest(long shopId, Input<String> merchantId, Input<String> orderReference, String totalAmount) {
        this.shopId = shopId;
        this.merchantId = merchantId;
        this.orderReference = orderReference;
        this.totalAmount = totalAmount;
    }

    public static PaymentRequestBuilder builder() {
        return new PaymentRequestBuilder();
    }

    public static final class PaymentRequestBuilder {
        /**
         * A primitive, so an unset shop id is 0 and build() cannot detect that it was never set.
         */
        private long shopId;
        private Input<String> merchantId;
        private Input<String> orderReference;
        private String totalAmount;

        PaymentRequestBuilder() {
            merchantId = Input.absent();
            orderReference = Input.absent();
        }

        public final PaymentRequestBuilder setShopId(long value) {
            shopId = value;
            return this;
        }

        public final PaymentRequestBuilder setMerchantId(String value) {
            merchantId = Input.fromNullable(value);
            return this;
        }

        public final PaymentRequestBuilder setOrderReference(String value) {
            orderReference = Input.fromNullable(value);
            return this;
        }

        /**
         * The total amount is kept as a string and is not parsed or validated here.
         */
        public final PaymentRequestBuilder setTotalAmount(String value) {
            totalAmount = value;
            return this;
        }

        /**
         * Only totalAmount is checked. A missing one throws NullPointerException with "totalAmount
         * == null" before any object is created.
         */
        public final PaymentRequest build() {
            Utils.checkNotNull(totalAmount, "totalAmount == null");
            return new PaymentRequest(shopId, merchantId, orderReference, totalAmount);
        }
    }
}
