/*
 * Operation outcome constants SUCCESS, PARTIAL and FAILURE. fromValue returns the constant whose
 * value equals the input exactly, and $UNKNOWN for anything else, including null.
 */
package unnamed;

public enum OperationStatus {
    SUCCESS("SUCCESS"),

    PARTIAL("PARTIAL"),

    FAILURE("FAILURE"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    OperationStatus(String rawValue) {
        this.value = rawValue;
    }

    public static OperationStatus fromValue(String value) {
        for (OperationStatus enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
