/*
 * Parceler-serialisable holder of one checkout payment method's cost code, the key matched against
 * ShippingInfo.getCostCode() to pair it with shipping options.
 */
package de.zalmebex.android.model;

import org.parceler.Parcel;

/**
 * A payment method offered in the checkout; costCode links it to the matching shipping option.
 */
@Parcel
public class CheckoutPaymentProvider {

    String costCode;

    public String getCostCode() {
        return costCode;
    }

    public void setCostCode(final String costCode) {
        this.costCode = costCode;
    }
}
