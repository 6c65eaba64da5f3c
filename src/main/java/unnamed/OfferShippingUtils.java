/*
 * Price helpers for an Offer that read its list of ShippingInfo options and treat options whose
 * value is null as unknown, skipping them.
 */
package unnamed;

import de.zalmebex.android.model.ShippingInfo;
import de.zalmebex.android.model.search.Offer;

import java.util.List;

public final class OfferShippingUtils {

    public static Integer getTotalPrice(Offer offer, boolean addShipping, Integer shippingCost) {
        Integer price = offer.getPrice();
        // The price is returned as is when shipping is not wanted or either amount is null;
        // otherwise, for example, 1999 plus 495 gives 2494.
        return (price == null || !addShipping || shippingCost == null) ? price : Integer.valueOf(price.intValue() + shippingCost.intValue());
    }

    public static Integer getShippingCost(Offer offer) {
        ShippingInfo findCheapestShipping = findCheapestShipping(offer.getShipping());
        return findCheapestShipping != null ? findCheapestShipping.getValue() : null;
    }

    public static boolean hasFreeShipping(Offer offer) {
        List<ShippingInfo> shipping = offer.getShipping();
        boolean freeShipping = false;
        if (shipping != null && shipping.size() > 0) {
            int withValue = 0;
            int free = 0;
            for (ShippingInfo shippingInfo : shipping) {
                if (shippingInfo.getValue() != null) {
                    withValue++;
                    if (shippingInfo.getValue() != null && shippingInfo.getValue().intValue() == 0) {
                        free++;
                    }
                }
            }
            // Shipping counts as free only when at least one option has a value and every valued
            // option is 0. Values [0, null] give true; [0, 495] or [null] give false.
            if (free > 0 && free == withValue) {
                freeShipping = true;
            }
        }
        return freeShipping;
    }

    public static ShippingInfo findCheapestShipping(List<ShippingInfo> list) {
        ShippingInfo cheapest = null;
        if (list != null) {
            for (ShippingInfo candidate : list) {
                // The strict less-than keeps the first option on a tie. A null or all-null list
                // gives null.
                if (candidate.getValue() != null && (cheapest == null || candidate.getValue().intValue() < cheapest.getValue().intValue())) {
                    cheapest = candidate;
                }
            }
        }
        return cheapest;
    }
}
