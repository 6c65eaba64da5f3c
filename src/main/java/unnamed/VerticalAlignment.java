/*
 * TOP, MIDDLE and BOTTOM alignment constants. fromValue maps a raw string to its constant by exact
 * equals, and returns $UNKNOWN for anything else, null included.
 */
package unnamed;

public enum VerticalAlignment {
    TOP("TOP"),

    MIDDLE("MIDDLE"),

    BOTTOM("BOTTOM"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    VerticalAlignment(String rawValue) {
        this.value = rawValue;
    }

    public static VerticalAlignment fromValue(String value) {
        for (VerticalAlignment enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
