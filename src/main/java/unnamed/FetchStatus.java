/*
 * Fetch result constants keyed by raw string. fromValue scans values() in declaration order and
 * returns $UNKNOWN when nothing equals the input, null included.
 */
package unnamed;

public enum FetchStatus {
    ERROR("ERROR"),

    MISSING("MISSING"),

    OK("OK"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    FetchStatus(String rawValue) {
        this.value = rawValue;
    }

    public static FetchStatus fromValue(String value) {
        for (FetchStatus enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
