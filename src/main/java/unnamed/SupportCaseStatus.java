/*
 * Support case status constants, from SC_NEW to SC_CLOSED. fromValue loops over values() comparing
 * raw strings, so "SC_OPEN" yields SC_OPEN, while "OPEN" or null yield $UNKNOWN.
 */
package unnamed;

public enum SupportCaseStatus {
    SC_NEW("SC_NEW"),

    SC_OPEN("SC_OPEN"),

    SC_PENDING("SC_PENDING"),

    SC_HOLD("SC_HOLD"),

    SC_SOLVED("SC_SOLVED"),

    SC_CLOSED("SC_CLOSED"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    SupportCaseStatus(String rawValue) {
        this.value = rawValue;
    }

    public static SupportCaseStatus fromValue(String value) {
        for (SupportCaseStatus enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
