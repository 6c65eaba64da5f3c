/*
 * Three mutually exclusive states of the order-history screen, reported with its page view.
 */
package unnamed;

/**
 * What the order history shows, as tracked with its page view.
 */
public enum TrackingStatus {
    HAS_ORDERS,
    NO_ACCOUNT,
    NO_ORDERS
}
