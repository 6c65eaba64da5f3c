/*
 * Plain row holder whose public, mutable fields are all set together by the one constructor; the
 * e-mail and the delivery flag are the values that GuestAddressDao.getAddresses filters on.
 */
package unnamed;

/**
 * A row of the guest_addresses table: one delivery or billing address of a guest, by e-mail.
 */
public class GuestAddressEntity {

    public String email;
    /**
     * True for a delivery address, false for a billing one, matching the deliveryAddress argument
     * of getAddresses.
     */
    public boolean deliveryAddress;
    public String lastName;
    public String firstName;
    /** a {@link Gender} name */
    public String salutation;
    public String supplement;
    public String street;
    public String postalCode;
    public String city;
    public String country;

    /**
     * Takes the values in field order; none is checked, so any of the strings may be null.
     */
    public GuestAddressEntity(String email, boolean deliveryAddress, String lastName, String firstName, String salutation,
            String supplement, String street, String postalCode, String city, String country) {
        this.email = email;
        this.deliveryAddress = deliveryAddress;
        this.lastName = lastName;
        this.firstName = firstName;
        this.salutation = salutation;
        this.supplement = supplement;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
        this.country = country;
    }
}
