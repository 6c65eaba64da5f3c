/*
 * Two roles an address can play: billing or delivery.
 */
package unnamed;

/**
 * What an address is used for.
 */
public enum AddressKind {
    BILLING,
    DELIVERY
}
