package unnamed;

/**
 * Types of fulfillment services
 */
public enum FulfillmentService {
  FORWARDING("FORWARDING"),
  PICKUP_SERVICE("PICKUP_SERVICE"),
  TWO_MAN_DELIVERY("TWO_MAN_DELIVERY"),
  /**
   * Unknown value. You might be using older client than server
   */
  $UNKNOWN("$UNKNOWN");

  /**
   * The string sent or received for each constant.
   */
  final String rawValue;

  FulfillmentService(String rawValue) {
    this.rawValue = rawValue;
  }
}
