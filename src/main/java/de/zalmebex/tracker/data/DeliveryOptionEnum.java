package de.zalmebex.tracker.data;

/**
 * Delivery services of a checkout offer as the tracker reports them.
 */
public enum DeliveryOptionEnum {
    /** Plain delivery to the door. */
    Forwarding,
    /** Delivery by two people, into the room. */
    TwoManHandling,
    /** Taking away the old appliance. */
    Disposal
}
