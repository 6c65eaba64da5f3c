/*
 * Maps raw availability strings to constants. fromValue does an exact, case-sensitive match on
 * value, and returns $UNKNOWN for unmatched or null input.
 */
package unnamed;

public enum Availability {
    AVAILABLE("AVAILABLE"),

    NOT_YET_AVAILABLE("NOT_YET_AVAILABLE"),

    UNAVAILABLE("UNAVAILABLE"),

    UNDEFINED("UNDEFINED"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    Availability(String rawValue) {
        this.value = rawValue;
    }

    public static Availability fromValue(String value) {
        for (Availability enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
