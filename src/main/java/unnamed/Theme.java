/*
 * LIGHT and DARK theme constants. fromValue matches the raw string case-sensitively, so "dark" or
 * null maps to $UNKNOWN.
 */
package unnamed;

public enum Theme {
    LIGHT("LIGHT"),

    DARK("DARK"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    Theme(String rawValue) {
        this.value = rawValue;
    }

    public static Theme fromValue(String value) {
        for (Theme enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
