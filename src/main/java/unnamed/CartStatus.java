package unnamed;

/**
 * Validation result of the cart of an order sheet (GraphQL field cartStatus).
 */
public enum CartStatus {
    VALID("VALID"),

    INVALID("INVALID"),

    OFFER_NOT_FOUND("OFFER_NOT_FOUND"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    CartStatus(String rawValue) {
        this.value = rawValue;
    }

    /**
     * Unknown or null values map to $UNKNOWN instead of throwing.
     */
    public static CartStatus fromValue(String value) {
        for (CartStatus enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
