/*
 * An immutable pair of a cost code and an integer value, both fixed in the constructor with no
 * setters, so a payment cannot change after creation; toString prints both for logging.
 */
package de.zalmebex.android.model;

/**
 * A shipping/payment option of a tracked offer: its cost code and cost in cents.
 */
public class TrackedPayment {

    private final String costCode;
    private final int value;

    /**
     * Stores both arguments unchecked: the code may be null and the value may be zero or negative.
     */
    public TrackedPayment(final String costCode, final int value) {
        this.costCode = costCode;
        this.value = value;
    }

    public String getCostCode() {
        return costCode;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "TrackedPayment{costCode=" + costCode + ", value=" + value + "}";
    }
}
