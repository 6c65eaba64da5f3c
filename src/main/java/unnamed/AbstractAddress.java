/*
 * Immutable base that holds an address's five parts as public final fields, which the subclass
 * constructor sets once. Nothing is checked, so any part may be null or empty.
 */
package unnamed;

/**
 * A postal address as the order details show it (OrderDetailsPresenter.createAddressText).
 */
public abstract class AbstractAddress {
    public final String street;
    public final String addition;
    public final String zipCode;
    public final String city;
    /** Two-letter country code. */
    public final String countryCode;

    protected AbstractAddress(String street, String addition, String zipCode, String city, String countryCode) {
        this.street = street;
        this.addition = addition;
        this.zipCode = zipCode;
        this.city = city;
        this.countryCode = countryCode;
    }
}
