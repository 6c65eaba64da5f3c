/*
 * Pairs a currency string with a double amount, both fixed at construction.
 */
package unnamed;

public final class Money2 {
    private final String currency;
    private final double amount;

    public Money2(String currency, double amount) {
        this.currency = currency;
        this.amount = amount;
    }
}
