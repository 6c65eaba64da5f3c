/*
 * Payment method constants whose raw values differ from their names. So fromValue("CreditCard")
 * gives CREDITCARD, but fromValue("CREDITCARD") gives $UNKNOWN, as do null and any other string.
 */
package unnamed;

public enum PaymentMethodType {
    CREDITCARD("CreditCard"),

    PAYPAL("PayPal"),

    SOFORT("Sofort"),

    CASHONDELIVERY("CashOnDelivery"),

    CASHINADVANCE("CashInAdvance"),

    DUMMY("Dummy"),

    $UNKNOWN("$UNKNOWN");

    public final String value;

    PaymentMethodType(String rawValue) {
        this.value = rawValue;
    }

    public static PaymentMethodType fromValue(String value) {
        for (PaymentMethodType enumValue : values()) {
            if (enumValue.value.equals(value)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
