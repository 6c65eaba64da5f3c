/*
 * Maps a GraphQL status enum to Java, keeping each constant's wire string in value.
 */
package unnamed;

/**
 * Validation result of a phone number or an address in an order sheet (GraphQL fields
 * phoneNumberStatus and addressStatus).
 */
public enum PhoneNumberStatus {
    VALID("VALID"),

    INVALID("INVALID"),

    MISSING("MISSING"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    PhoneNumberStatus(String rawValue) {
        this.value = rawValue;
    }

    /**
     * Unknown or null values map to $UNKNOWN instead of throwing.
     */
    public static PhoneNumberStatus fromValue(String value) {
        // A linear search that compares the stored values with equals. A null argument never
        // matches, and the case must agree exactly: "valid" gives $UNKNOWN.
        for (PhoneNumberStatus enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
