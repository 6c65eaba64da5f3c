/*
 * Stock check constants OK, NOT_FOUND and EXCEEDS_STOCK. fromValue returns the constant whose
 * value equals the input exactly, and $UNKNOWN for unmatched or null input.
 */
package unnamed;

public enum StockStatus {
    OK("OK"),

    NOT_FOUND("NOT_FOUND"),

    EXCEEDS_STOCK("EXCEEDS_STOCK"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    StockStatus(String rawValue) {
        this.value = rawValue;
    }

    public static StockStatus fromValue(String value) {
        for (StockStatus enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
