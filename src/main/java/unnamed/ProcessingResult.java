/*
 * Two-outcome result constants, SUCCESS and FAILURE. fromValue maps any string other than those
 * exact values, null included, to $UNKNOWN.
 */
package unnamed;

public enum ProcessingResult {
    SUCCESS("SUCCESS"),

    FAILURE("FAILURE"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    ProcessingResult(String rawValue) {
        this.value = rawValue;
    }

    public static ProcessingResult fromValue(String value) {
        for (ProcessingResult enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
