/*
 * Five horizontal alignment steps from LEFT to RIGHT, plus a fallback. fromValue matches value
 * exactly, so "left" or "Left" map to $UNKNOWN, as does null.
 */
package unnamed;

public enum HorizontalAlignment {
    LEFT("LEFT"),

    SEMI_LEFT("SEMI_LEFT"),

    CENTER("CENTER"),

    SEMI_RIGHT("SEMI_RIGHT"),

    RIGHT("RIGHT"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    HorizontalAlignment(String rawValue) {
        this.value = rawValue;
    }

    public static HorizontalAlignment fromValue(String value) {
        for (HorizontalAlignment enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
