/*
 * Reads the optional fulfillment costs of a checkout cart query and turns them into tracker-facing
 * values. The map builder and the list builder check the same three cost fields in the same order,
 * forwarding, two-man handling, then disposal. hasForwardingOption is built on the map.
 */
package unnamed;

import de.zalmebex.tracker.data.DeliveryOptionEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryOptionsKt {
    /**
     * Checks, if the cart's fulfillment costs contain forwarding options.
     */
    public static final boolean hasForwardingOption(CheckoutCartQuery.Calculate receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        // True when at least one of the three costs is present, so a cart offering only disposal
        // also returns true.
        return DeliveryOptionsKt.fulfillmentCostsAsSortedMap(receiver).size() > 0;
    }

    // Insertion order is forwarding, two-man handling, disposal.
    public static final LinkedHashMap<AssociationAction, String> fulfillmentCostsAsSortedMap(CheckoutCartQuery.Calculate receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        CheckoutCartQuery.FulfillmentOptions options;
        LinkedHashMap<AssociationAction, String> fulfillmentOptionMap = new LinkedHashMap<>();
        options = receiver.getFulfillmentOptions();
        // Missing options yield an empty map, never null.
        if (options != null) {
            Intrinsics.checkExpressionValueIsNotNull(options, "options");
            // costs and target are aliases of fulfillmentOptionMap, so every put lands in the
            // returned map.
            Map<AssociationAction, String> costs = fulfillmentOptionMap;
            String it = options.getForwarding();
            if (it != null) {
                Map<AssociationAction, String> target = costs;
                AssociationAction option = AssociationAction.FORWARD;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                // A null cost leaves its action out. For example, forwarding "5.00", no two-man
                // cost and disposal "10" give {FORWARD=5.00, DISPOSE=10}.
                target.put(option, it);
            }
            it = options.getTwoManHandling();
            if (it != null) {
                Map<AssociationAction, String> target = costs;
                AssociationAction option = AssociationAction.TWO_MAN;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                target.put(option, it);
            }
            it = options.getDisposal();
            if (it != null) {
                Map<AssociationAction, String> target = costs;
                AssociationAction option = AssociationAction.DISPOSE;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                target.put(option, it);
            }
        }
        return fulfillmentOptionMap;
    }

    public static final List<DeliveryOptionEnum> toDeliveryOptionEnums(CheckoutCartQuery.FulfillmentOptions receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        // Only the presence of each cost matters here; the cost values are ignored.
        List<DeliveryOptionEnum> list = new ArrayList<>();
        if (receiver.getForwarding() != null) {
            list.add(DeliveryOptionEnum.Forwarding);
        }
        if (receiver.getTwoManHandling() != null) {
            list.add(DeliveryOptionEnum.TwoManHandling);
        }
        if (receiver.getDisposal() != null) {
            list.add(DeliveryOptionEnum.Disposal);
        }
        // Returns null instead of an empty list when no option is present, so callers must handle
        // null.
        return (list.size() > 0 ? 1 : 0) != 0 ? list : null;
    }

    public static final DeliveryOptionEnum convertToTrackerFormat(AssociationAction receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        switch(receiver) {
            case FORWARD:
                return DeliveryOptionEnum.Forwarding;
            case TWO_MAN:
                return DeliveryOptionEnum.TwoManHandling;
            case DISPOSE:
                return DeliveryOptionEnum.Disposal;
            default:
                // Any AssociationAction other than the three above throws
                // NoWhenBranchMatchedException instead of mapping.
                throw new NoWhenBranchMatchedException();
        }
    }
}
