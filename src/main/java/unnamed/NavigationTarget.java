/*
 * Three navigation destinations. The two order-history ones differ by whether orders exist.
 */
package unnamed;

public enum NavigationTarget {
    CHECKOUT, ORDER_HISTORY_HAS_ORDERS, ORDER_HISTORY_NO_ORDERS
}
