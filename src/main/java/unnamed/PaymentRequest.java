package unnamed;

/**
 * totalAmount is the only field checked in build(). shopId is a primitive and defaults to 0 if
 * never set.
 */
public final class PaymentRequest {
    final long shopId;
    final Optional<String> merchantId;
    final Optional<String> orderReference;
    final String totalAmount;

    PaymentRequest(long shopId, Optional<String> merchantId, Optional<String> orderReference, String totalAmount) {
        this.shopId = shopId;
        this.merchantId = merchantId;
        this.orderReference = orderReference;
        this.totalAmount = totalAmount;
    }

    public static PaymentRequestBuilder builder() {
        return new PaymentRequestBuilder();
    }

    public static final class PaymentRequestBuilder {
        private long shopId;
        private Optional<String> merchantId;
        private Optional<String> orderReference;
        private String totalAmount;

        PaymentRequestBuilder() {
            merchantId = Optional.empty();
            orderReference = Optional.empty();
        }

        public final PaymentRequestBuilder setShopId(long value) {
            shopId = value;
            return this;
        }

        public final PaymentRequestBuilder setMerchantId(String value) {
            merchantId = Optional.of(value);
            return this;
        }

        public final PaymentRequestBuilder setOrderReference(String value) {
            orderReference = Optional.of(value);
            return this;
        }

        public final PaymentRequestBuilder setTotalAmount(String value) {
            totalAmount = value;
            return this;
        }

        /**
         * Only totalAmount can fail here; leaving shopId unset quietly sends 0.
         */
        public final PaymentRequest build() {
            Utils.checkNotNull(totalAmount, "totalAmount == null");
            return new PaymentRequest(shopId, merchantId, orderReference, totalAmount);
        }
    }
}
