/*
 * Reasons for a support request, grouped by prefix: CANCEL_ORDER, six RETURN_ reasons and three
 * QUESTION_ reasons. fromValue needs the full raw string, so "RETURN_USED" yields RETURN_USED,
 * while a bare prefix such as "RETURN", or a null input, yields $UNKNOWN.
 */
package unnamed;

public enum SupportReason {
    CANCEL_ORDER("CANCEL_ORDER"),

    RETURN_WRONG_PRODUCT("RETURN_WRONG_PRODUCT"),

    RETURN_BROKEN_PRODUCT("RETURN_BROKEN_PRODUCT"),

    RETURN_INCOMPLETE_PRODUCT("RETURN_INCOMPLETE_PRODUCT"),

    RETURN_MISTAKE("RETURN_MISTAKE"),

    RETURN_USED("RETURN_USED"),

    RETURN_OTHER("RETURN_OTHER"),

    QUESTION_DELIVERY("QUESTION_DELIVERY"),

    QUESTION_REFUND("QUESTION_REFUND"),

    QUESTION_OTHER("QUESTION_OTHER"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    SupportReason(String rawValue) {
        this.value = rawValue;
    }

    public static SupportReason fromValue(String value) {
        for (SupportReason enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
