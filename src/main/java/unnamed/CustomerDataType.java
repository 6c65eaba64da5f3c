/*
 * Maps the wire strings of the customer data kinds to constants; fromValue compares exactly and
 * returns $UNKNOWN for an unmatched or null value, so a new server value never throws.
 */
package unnamed;

/**
 * Kind of customer data a checkout step asks for (GraphQL enum CustomerDataType).
 */
public enum CustomerDataType {
    EMAIL("EMAIL"),

    ADDRESS("ADDRESS"),

    ADDRESS_BILLING("ADDRESS_BILLING"),

    PHONE("PHONE"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    CustomerDataType(String rawValue) {
        this.value = rawValue;
    }

    public static CustomerDataType fromValue(String value) {
        for (CustomerDataType enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
