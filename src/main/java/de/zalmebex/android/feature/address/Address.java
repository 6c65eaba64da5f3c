/*
 * Holds one address book entry as mutable public fields. It is Serializable so that it can travel
 * in a Bundle, as the address form's argument and its result extra.
 */
package de.zalmebex.android.feature.address;

import java.io.Serializable;

import unnamed.Gender;

/**
 * An address of the user's address book, as the screens use it.
 */
public class Address implements Serializable {

    public String id;
    public String uid;
    public String lastName;
    public String firstName;
    public Gender salutation;
    public String supplement;
    public String street;
    public String postalCode;
    public String city;
    public String country;
    /**
     * Boxed, so these two flags can also be null; the form passes them on unchanged.
     */
    public Boolean defaultBilling;
    public Boolean defaultDelivery;

    public Address(String id, String uid, String lastName, String firstName, Gender salutation, String supplement,
            String street, String postalCode, String city, String country, Boolean defaultBilling, Boolean defaultDelivery) {
        this.id = id;
        this.uid = uid;
        this.lastName = lastName;
        this.firstName = firstName;
        this.salutation = salutation;
        this.supplement = supplement;
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
        this.country = country;
        this.defaultBilling = defaultBilling;
        this.defaultDelivery = defaultDelivery;
    }

    @Override
    public String toString() {
        // Gives id, name, street, postal code and city only; uid, salutation, supplement, country
        // and the default flags are left out.
        return "Address{" + id + ", " + firstName + " " + lastName + ", " + street + ", " + postalCode + " " + city + "}";
    }
}
