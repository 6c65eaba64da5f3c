/*
 * Optional payment provider settings: four URL strings and a shop id, each held as an Apollo
 * Input. The builder starts every field absent and build() checks nothing. So
 * PaymentProviderData.builder().build() is valid and carries five absent fields, and only fields
 * whose setters were called become defined.
 */
package unnamed;

import com.apollographql.apollo.api.Input;

public final class PaymentProviderData {
    final Input<String> baseUrl;
    final Input<String> successUrl;
    final Input<String> errorUrl;
    final Input<String> cancelUrl;
    final Input<Long> shopId;

    PaymentProviderData(Input<String> baseUrl, Input<String> successUrl, Input<String> errorUrl, Input<String> cancelUrl, Input<Long> shopId) {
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
        private Input<String> baseUrl;
        private Input<String> successUrl;
        private Input<String> errorUrl;
        private Input<String> cancelUrl;
        private Input<Long> shopId;

        /**
         * Starting from absent keeps unset fields distinct from fields deliberately set to null.
         */
        PaymentProviderDataBuilder() {
            baseUrl = Input.absent();
            successUrl = Input.absent();
            errorUrl = Input.absent();
            cancelUrl = Input.absent();
            shopId = Input.absent();
        }

        /**
         * fromNullable keeps a null argument as a defined Input holding null, so setBaseUrl(null)
         * differs from leaving baseUrl unset.
         */
        public final PaymentProviderDataBuilder setBaseUrl(String value) {
            baseUrl = Input.fromNullable(value);
            return this;
        }

        public final PaymentProviderDataBuilder setSuccessUrl(String value) {
            successUrl = Input.fromNullable(value);
            return this;
        }

        public final PaymentProviderDataBuilder setErrorUrl(String value) {
            errorUrl = Input.fromNullable(value);
            return this;
        }

        public final PaymentProviderDataBuilder setCancelUrl(String value) {
            cancelUrl = Input.fromNullable(value);
            return this;
        }

        /**
         * Takes a boxed Long, so a null shop id can be passed and recorded as a defined null.
         */
        public final PaymentProviderDataBuilder setShopId(Long value) {
            shopId = Input.fromNullable(value);
            return this;
        }

        public final PaymentProviderData build() {
            return new PaymentProviderData(baseUrl, successUrl, errorUrl, cancelUrl, shopId);
        }
    }
}
