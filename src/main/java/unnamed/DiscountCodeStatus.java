package unnamed;

/**
 * Discount code status.
 */
public enum DiscountCodeStatus {
  /**
   * Discount code status unexpected
   */
  UNEXPECTED("UNEXPECTED"),
  /**
   * Discount code status free
   */
  FREE("FREE"),
  /**
   * Discount code status used
   */
  USED("USED"),
  /**
   * Discount code invalid
   */
  INVALID("INVALID"),
  /**
   * Unknown value. You might be using older client than server
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  DiscountCodeStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Matches on rawValue. A null or unknown name yields $UNKNOWN.
   */
  public static DiscountCodeStatus safeValueOf(String name) {
    for (DiscountCodeStatus status : DiscountCodeStatus.values()) {
      if (status.rawValue.equals(name)) {
        return status;
      }
    }
    return $UNKNOWN;
  }
}
