package unnamed;

/**
 * Status of order manager data object
 */
public enum OrderManagerStatus {
  /**
   * Order placed successfully
   */
  PLACED("PLACED"),
  /**
   * Payment failed on payment provider side
   */
  PAYMENT_PROVIDER_FAILED("PAYMENT_PROVIDER_FAILED"),
  /**
   * Offer could not be reserved
   */
  OFFER_RESERVATION_FAILED("OFFER_RESERVATION_FAILED"),
  /**
   * A system error occurred.
   */
  SYSTEM_FAILED("SYSTEM_FAILED"),
  /**
   * Unknown value. You might be using older client than server
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  OrderManagerStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Null or unknown names fall back to $UNKNOWN, so parsing never throws here.
   */
  public static OrderManagerStatus safeValueOf(String name) {
    for (OrderManagerStatus status : OrderManagerStatus.values()) {
      if (status.rawValue.equals(name)) {
        return status;
      }
    }
    return $UNKNOWN;
  }
}
