package unnamed;

/**
 * Status codes of a calculation
 */
public enum CalculateStatus {
  /**
   * Calculation succeeded
   */
  SUCCESS("SUCCESS"),
  /**
   * A parameter that is required for the operation is missing.
   */
  REQUIRED_PARAMETER_MISSING("REQUIRED_PARAMETER_MISSING"),
  /**
   * Requested offer identifiers are invalid
   */
  REQUESTED_OFFERIDENTIFIERS_INVALID("REQUESTED_OFFERIDENTIFIERS_INVALID"),
  /**
   * Requested payment method is unavailable
   */
  REQUESTED_PAYMENT_METHOD_UNAVAILABLE("REQUESTED_PAYMENT_METHOD_UNAVAILABLE"),
  /**
   * Requested quantity is invalid
   */
  REQUESTED_QUANTITY_INVALID("REQUESTED_QUANTITY_INVALID"),
  /**
   * No offer could be found
   */
  OFFER_NOT_FOUND("OFFER_NOT_FOUND"),
  /**
   * No product could be found
   */
  PRODUCT_NOT_FOUND("PRODUCT_NOT_FOUND"),
  /**
   * No shop could be found
   */
  SHOP_NOT_FOUND("SHOP_NOT_FOUND"),
  /**
   * A dependent service failed
   */
  DEPENDENT_SERVICE_FAILED("DEPENDENT_SERVICE_FAILED"),
  /**
   * Unknown value. You might be using older client than server
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  CalculateStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Linear lookup by rawValue. Any unmatched name, including null, gives $UNKNOWN rather than an
   * exception, so newer server values do not break parsing.
   */
  public static CalculateStatus safeValueOf(String name) {
    for (CalculateStatus status : CalculateStatus.values()) {
      if (status.rawValue.equals(name)) {
        return status;
      }
    }
    // Fallback for values this client does not know.
    return $UNKNOWN;
  }
}
