package unnamed;

/**
 * Status codes for operations that read data
 */
public enum InfoStatus {
  /**
   * Operation succeeded
   */
  SUCCESS("SUCCESS"),
  /**
   * Unable to find resource for given parameters
   */
  NOT_FOUND("NOT_FOUND"),
  /**
   * Unknown value. You might be using older client than server
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  InfoStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Returns $UNKNOWN for null or unrecognized names instead of throwing.
   */
  public static InfoStatus safeValueOf(String name) {
    for (InfoStatus status : InfoStatus.values()) {
      if (status.rawValue.equals(name)) {
        return status;
      }
    }
    return $UNKNOWN;
  }
}
