package de.zalmebex.tracker.data;

/**
 * Delivery speed of a tracked offer, from the offer's availability text.
 */
public enum IpcDeliverySpeedEnum {
    /** Short delivery time. */
    High,
    /** Medium or long delivery time. */
    Medium
}
