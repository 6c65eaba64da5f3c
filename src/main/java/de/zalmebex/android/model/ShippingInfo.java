/*
 * Parceler-serialisable shipping option, matched to a checkout payment method through costCode,
 * the same key that CheckoutPaymentProvider carries.
 */
package de.zalmebex.android.model;

import org.parceler.Parcel;

/**
 * One shipping option of an offer: its cost in cents (null when unknown), the cost code of the
 * payment method it belongs to, and the text shown for it.
 */
@Parcel
public class ShippingInfo {

    /**
     * Boxed Integer so that null can mean "unknown", kept apart from 0, which is a shipping cost
     * of zero cents.
     */
    Integer value;
    String costCode;
    String text;

    public Integer getValue() {
        return value;
    }

    public void setValue(final Integer value) {
        this.value = value;
    }

    public String getCostCode() {
        return costCode;
    }

    public void setCostCode(final String costCode) {
        this.costCode = costCode;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "ShippingInfo{value=" + value + ", costCode=" + costCode + ", text=" + text + "}";
    }
}
