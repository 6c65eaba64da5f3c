/*
 * Order action constants keyed by raw string. fromValue compares each constant's value with
 * equals, so lookup is case-sensitive and unmatched or null input yields $UNKNOWN.
 */
package unnamed;

public enum OrderAction {
    CANCEL("CANCEL"),

    RETURN("RETURN"),

    HIDDEN("HIDDEN"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    OrderAction(String rawValue) {
        this.value = rawValue;
    }

    public static OrderAction fromValue(String value) {
        for (OrderAction enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
