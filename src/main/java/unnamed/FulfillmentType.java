package unnamed;

/**
 * Types of fulfillment
 */
public enum FulfillmentType {
  FORWARDING("FORWARDING"),
  POSTAL("POSTAL"),
  /**
   * Unknown value. You might be using older client than server
   */
  $UNKNOWN("$UNKNOWN");

  /**
   * The rawValue is what the marshaller writes for a fulfillment type.
   */
  final String rawValue;

  FulfillmentType(String rawValue) {
    this.rawValue = rawValue;
  }
}
