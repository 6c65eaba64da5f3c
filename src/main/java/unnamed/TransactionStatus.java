/*
 * Transaction status constants. fromValue scans in declaration order and returns the first
 * constant whose value equals the input; with no match, including null, it returns $UNKNOWN.
 */
package unnamed;

public enum TransactionStatus {
    PROCESSING("PROCESSING"),

    COMPLETED("COMPLETED"),

    REVOKED("REVOKED"),

    SUBMITTED("SUBMITTED"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    TransactionStatus(String rawValue) {
        this.value = rawValue;
    }

    public static TransactionStatus fromValue(String value) {
        for (TransactionStatus enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
