package unnamed;

/**
 * All fields are optional. build() checks nothing, so an instance with every field empty is valid
 * and writes no fields at all.
 */
public final class PaymentProviderData {
    final Optional<String> baseUrl;
    final Optional<String> successUrl;
    final Optional<String> errorUrl;
    final Optional<String> cancelUrl;
    final Optional<Long> shopId;

    PaymentProviderData(Optional<String> baseUrl, Optional<String> successUrl, Optional<String> errorUrl, Optional<String> cancelUrl, Optional<Long> shopId) {
        this.baseUrl = baseUrl;
        this.successUrl = successUrl;
        this.errorUrl = errorUrl;
        this.cancelUrl = cancelUrl;
        this.shopId = shopId;
    }

    public static PaymentProviderDataBuilder builder() {
        return new PaymentProviderDataBuilder();
    }

    public static final class PaymentProviderDataBuilder {
        private Optional<String> baseUrl;
        private Optional<String> successUrl;
        private Optional<String> errorUrl;
        private Optional<String> cancelUrl;
        private Optional<Long> shopId;

        PaymentProviderDataBuilder() {
            baseUrl = Optional.empty();
            successUrl = Optional.empty();
            errorUrl = Optional.empty();
            cancelUrl = Optional.empty();
            shopId = Optional.empty();
        }

        public final PaymentProviderDataBuilder setBaseUrl(String value) {
            baseUrl = Optional.of(value);
            return this;
        }

        public final PaymentProviderDataBuilder setSuccessUrl(String value) {
            successUrl = Optional.of(value);
            return this;
        }

        public final PaymentProviderDataBuilder setErrorUrl(String value) {
            errorUrl = Optional.of(value);
            return this;
        }

        public final PaymentProviderDataBuilder setCancelUrl(String value) {
            cancelUrl = Optional.of(value);
            return this;
        }

        /**
         * Takes a boxed Long; passing null still marks the field present.
         */
        public final PaymentProviderDataBuilder setShopId(Long value) {
            shopId = Optional.of(value);
            return this;
        }

        public final PaymentProviderData build() {
            return new PaymentProviderData(baseUrl, successUrl, errorUrl, cancelUrl, shopId);
        }
    }
}
