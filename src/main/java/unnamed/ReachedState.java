package unnamed;

/**
 * Possible reach states
 */
public enum ReachedState {
  REACHED("REACHED"),
  NOT_REACHED("NOT_REACHED"),
  FADEOUT("FADEOUT"),
  /**
   * Unknown value. You might be using older client than server
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  ReachedState(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * A null or unrecognized name maps to $UNKNOWN.
   */
  public static ReachedState safeValueOf(String name) {
    for (ReachedState status : ReachedState.values()) {
      if (status.rawValue.equals(name)) {
        return status;
      }
    }
    return $UNKNOWN;
  }
}
