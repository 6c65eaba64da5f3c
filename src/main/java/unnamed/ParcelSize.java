package unnamed;

/**
 * Possible values for parcel size.
 */
public enum ParcelSize {
  SHORT("SHORT"),
  MEDIUM("MEDIUM"),
  LONG("LONG"),
  /**
   * Unknown parcel size
   */
  UNKNOWN("UNKNOWN"),
  /**
   * Unknown value. You might be using older client than server
   */
  $UNKNOWN("$UNKNOWN");

  final String rawValue;

  ParcelSize(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Null or unmatched names return $UNKNOWN.
   */
  public static ParcelSize safeValueOf(String name) {
    for (ParcelSize status : ParcelSize.values()) {
      if (status.rawValue.equals(name)) {
        return status;
      }
    }
    return $UNKNOWN;
  }
}
