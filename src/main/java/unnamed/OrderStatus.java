/*
 * Each constant carries the raw string the backend sends, which here equals its name, and
 * fromString maps a raw string back by a linear scan.
 */
package unnamed;

/**
 * Status of an order as the app backend reports it (GraphQL enum OrderStatus): the life cycle of a
 * placed order and the failures of placing it.
 */
public enum OrderStatus {
    SUBMITTED("SUBMITTED"),

    PROCESSING("PROCESSING"),

    COMPLETED("COMPLETED"),

    REVOKED("REVOKED"),

    PLACED("PLACED"),

    PAYMENT_PROVIDER_FAILED("PAYMENT_PROVIDER_FAILED"),

    OFFER_RESERVATION_FAILED("OFFER_RESERVATION_FAILED"),

    SYSTEM_FAILED("SYSTEM_FAILED"),

    $UNKNOWN("$UNKNOWN");

    public final String rawValue;

    OrderStatus(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Unknown or null values map to $UNKNOWN instead of throwing.
     */
    public static OrderStatus fromString(String value) {
        // Matching uses rawValue.equals(value), so it is case-sensitive: "placed" gives $UNKNOWN,
        // not PLACED.
        for (OrderStatus status : values()) {
            if (status.rawValue.equals(value)) {
                return status;
            }
        }
        return $UNKNOWN;
    }
}
