/*
 * Order progress constants, listed from processing through delivery. fromValue returns the
 * exact-match constant, so "STATE_DELIVERED" maps to STATE_DELIVERED, while "DELIVERED" or null
 * map to $UNKNOWN.
 */
package unnamed;

public enum OrderState {
    STATE_ORDER_PROCESSING("STATE_ORDER_PROCESSING"),

    STATE_SHIPPING_PREPARING("STATE_SHIPPING_PREPARING"),

    STATE_ON_THE_WAY("STATE_ON_THE_WAY"),

    STATE_DELIVERED("STATE_DELIVERED"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    OrderState(String rawValue) {
        this.value = rawValue;
    }

    public static OrderState fromValue(String value) {
        for (OrderState enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
