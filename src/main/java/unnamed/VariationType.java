/*
 * Variation kinds with lowercase camel-case raw values. So fromValue("nonVaried") gives NONVARIED,
 * but fromValue("NONVARIED") gives $UNKNOWN, as does null.
 */
package unnamed;

public enum VariationType {
    NONVARIED("nonVaried"),

    MAIN("main"),

    VARIANT("variant"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    VariationType(String rawValue) {
        this.value = rawValue;
    }

    /**
     * Returns the same raw string as the public value field.
     */
    public final String getValue() {
        return this.value;
    }

    public static VariationType fromValue(String value) {
        for (VariationType enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
