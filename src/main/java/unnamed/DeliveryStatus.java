package unnamed;

/**
 * Possible values for product delivery status
 */
public enum DeliveryStatus {
  SHORT("SHORT"),
  MEDIUM("MEDIUM"),
  LONG("LONG"),
  PREORDER("PREORDER"),
  OTHER("OTHER"),
  /**
   * UNKNOWN is a real server value, distinct from the client-side $UNKNOWN fallback.
   */
  UNKNOWN("UNKNOWN"),
  DATE("DATE"),
  /**
   * Unknown value. You might be using older client than server
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  DeliveryStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Falls back to $UNKNOWN, not UNKNOWN, for null or unmatched names.
   */
  public static DeliveryStatus safeValueOf(String name) {
    for (DeliveryStatus status : DeliveryStatus.values()) {
      if (status.rawValue.equals(name)) {
        return status;
      }
    }
    return $UNKNOWN;
  }
}
