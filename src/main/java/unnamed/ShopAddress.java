/*
 * Builds an AbstractAddress for a shop from street, zip code, city and country code, always
 * passing null as its second argument.
 */
package unnamed;

/**
 * The postal address of a shop.
 */
public final class ShopAddress extends AbstractAddress {

    public ShopAddress(String street, String zipCode, String city, String countryCode) {
        super(street, null, zipCode, city, countryCode);
    }
}
