/*
 * Immutable GraphQL input that holds a payment method type and its cost. It is built only through
 * PaymentMethodBuilder and written out by PaymentMethodMarshaller. The package-private constructor
 * and fields keep construction in the builder and reading inside the package.
 */
package unnamed;

import com.apollographql.apollo.api.internal.Utils;

/**
 * Payment choice for an order; the cost is kept as a String rather than a number.
 */
public final class PaymentMethodInput {
    final PaymentMethodType paymentMethodType;
    final String paymentMethodCost;

    /**
     * Does no null checks itself; build() is where they are enforced.
     */
    PaymentMethodInput(PaymentMethodType paymentMethodType, String paymentMethodCost) {
        this.paymentMethodType = paymentMethodType;
        this.paymentMethodCost = paymentMethodCost;
    }

    public static PaymentMethodBuilder builder() {
        return new PaymentMethodBuilder();
    }

    /**
     * Mutable holder. Each setter overwrites the previous value and returns the builder for
     * chaining, so it can be reused and build called again.
     */
    public static final class PaymentMethodBuilder {
        private PaymentMethodType paymentMethodType;
        private String paymentMethodCost;

        PaymentMethodBuilder() {
        }

        public final PaymentMethodBuilder setPaymentMethodType(PaymentMethodType value) {
            paymentMethodType = value;
            return this;
        }

        public final PaymentMethodBuilder setPaymentMethodCost(String value) {
            paymentMethodCost = value;
            return this;
        }

        /**
         * Both fields are required; build() throws if either one was never set.
         */
        public final PaymentMethodInput build() {
            // The type is checked first, so when both values are missing the NullPointerException
            // message names paymentMethodType.
            Utils.checkNotNull(paymentMethodType, "paymentMethodType == null");
            Utils.checkNotNull(paymentMethodCost, "paymentMethodCost == null");
            return new PaymentMethodInput(paymentMethodType, paymentMethodCost);
        }
    }
}
