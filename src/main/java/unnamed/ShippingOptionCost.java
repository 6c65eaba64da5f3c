/*
 * Pairs a FulfillmentService option with its cost string. Both are required: the builder holds
 * them as plain nulls until set. build() throws NullPointerException if either is still null,
 * checking option first.
 */
package unnamed;

import com.apollographql.apollo.api.internal.Utils;

public final class ShippingOptionCost {
    final FulfillmentService option;
    final String cost;

    ShippingOptionCost(FulfillmentService option, String cost) {
        this.option = option;
        this.cost = cost;
    }

    public static ShippingOptionCostBuilder builder() {
        return new ShippingOptionCostBuilder();
    }

    public static final class ShippingOptionCostBuilder {
        private FulfillmentService option;
        private String cost;

        ShippingOptionCostBuilder() {
        }

        public final ShippingOptionCostBuilder setOption(FulfillmentService value) {
            option = value;
            return this;
        }

        /**
         * The cost is stored as given, with no format check.
         */
        public final ShippingOptionCostBuilder setCost(String value) {
            cost = value;
            return this;
        }

        public final ShippingOptionCost build() {
            Utils.checkNotNull(option, "option == null");
            Utils.checkNotNull(cost, "cost == null");
            return new ShippingOptionCost(option, cost);
        }
    }
}
