/*
 * Gender constants keyed by raw string. UNKNOWN and $UNKNOWN differ: fromValue("UNKNOWN") gives
 * UNKNOWN, while any unmatched string, or null, gives $UNKNOWN.
 */
package unnamed;

public enum Gender {
    UNKNOWN("UNKNOWN"),

    FEMALE("FEMALE"),

    MALE("MALE"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    Gender(String rawValue) {
        this.value = rawValue;
    }

    public static Gender fromValue(String value) {
        for (Gender enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
