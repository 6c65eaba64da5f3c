/*
 * An immutable address that adds a first and last name to the shared street, zip, city and country
 * fields of AbstractAddress.
 */
package unnamed;

/**
 * The address of a person (an order's shipping or billing address).
 */
public final class ContactAddress extends AbstractAddress {
    public final String firstName;
    public final String lastName;

    public ContactAddress(String firstName, String lastName, String street, String addition, String zipCode, String city, String countryCode) {
        super(street, addition, zipCode, city, countryCode);
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static ContactAddress of(CustomerAddress address) {
        return new ContactAddress(address.getFirstName(), address.getLastName(), address.getAddressLine1(), address.getAddressLine2(),
                address.getAreaCode(), address.getCity(), address.getCountry());
    }
}
