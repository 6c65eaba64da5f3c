/*
 * Input object for GraphQL calls. It is built through AddressBuilder and written by the marshaller
 * that toMarshallable returns. Each of its eight fields is in one of three states: absent, which
 * leaves the key out of the written input; defined with null, which writes an explicit null; or
 * defined with a value, which writes that value. Every field is written as a string, salutation
 * through its Gender's value field. The fields are final and package-private, so nothing can
 * change them after build.
 */
package unnamed;

import java.io.IOException;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

/**
 * Immutable address input; every field is an Optional so each part can be left out of the written
 * form independently.
 */
public final class AddressInput {
    /**
     * When AddressBuilder creates the object, none of these is null, because the builder starts
     * every field as absent.
     */
    final Input<Gender> salutation;
    final Input<String> firstName;
    final Input<String> lastName;
    final Input<String> street;
    final Input<String> supplement;
    final Input<String> postalCode;
    final Input<String> city;
    final Input<String> country;

    /**
     * The constructor is package-private, so outside the package an instance only comes from
     * builder().build(). It neither checks nor copies its arguments, and a null Input passed here
     * would fail in marshal when .defined is read.
     */
    AddressInput(Input<Gender> salutation, Input<String> firstName, Input<String> lastName, Input<String> street, Input<String> supplement, Input<String> postalCode, Input<String> city, Input<String> country) {
        this.salutation = salutation;
        this.firstName = firstName;
        this.lastName = lastName;
        this.street = street;
        this.supplement = supplement;
        this.postalCode = postalCode;
        this.city = city;
        this.country = country;
    }

    public static AddressBuilder builder() {
        return new AddressBuilder();
    }

    /**
     * Only fields whose Optional is present are written, so an unset field is omitted rather than
     * sent as null.
     */
    public final InputFieldMarshaller toMarshallable() {
        // Each call returns a new marshaller that reads the same final fields, so marshalling
        // twice writes the same keys.
        return new InputFieldMarshaller() {
            @Override
            public final void marshal(InputFieldWriter writer) throws IOException {
                if (salutation.defined) {
                    // A salutation set with a null Gender is still written, with a null value,
                    // instead of being skipped.
                    writer.writeString("salutation", salutation.value != null ? salutation.value.value : null);
                }
                // Example: setFirstName(null) writes firstName as null, while never calling the
                // setter leaves firstName out.
                if (firstName.defined) {
                    writer.writeString("firstName", firstName.value);
                }
                if (lastName.defined) {
                    writer.writeString("lastName", lastName.value);
                }
                if (street.defined) {
                    writer.writeString("street", street.value);
                }
                if (supplement.defined) {
                    writer.writeString("supplement", supplement.value);
                }
                if (postalCode.defined) {
                    writer.writeString("postalCode", postalCode.value);
                }
                if (city.defined) {
                    writer.writeString("city", city.value);
                }
                if (country.defined) {
                    writer.writeString("country", country.value);
                }
            }
        };
    }

    /**
     * Each field starts empty and becomes present only once its setter is called; build() checks
     * nothing, so an address with no fields is valid.
     */
    public static final class AddressBuilder {
        private Input<Gender> salutation;
        private Input<String> firstName;
        private Input<String> lastName;
        private Input<String> street;
        private Input<String> supplement;
        private Input<String> postalCode;
        private Input<String> city;
        private Input<String> country;

        /**
         * All eight fields start absent, so calling build() right after builder() gives an input
         * that writes no keys at all.
         */
        AddressBuilder() {
            salutation = Input.absent();
            firstName = Input.absent();
            lastName = Input.absent();
            street = Input.absent();
            supplement = Input.absent();
            postalCode = Input.absent();
            city = Input.absent();
            country = Input.absent();
        }

        /**
         * Calling a setter again replaces the earlier value; the last call wins.
         */
        public final AddressBuilder setSalutation(Gender value) {
            // fromNullable marks the field as defined even for null, so setSalutation(null) turns
            // an omitted key into an explicit null. No method turns a field back to absent.
            salutation = Input.fromNullable(value);
            return this;
        }

        public final AddressBuilder setFirstName(String value) {
            firstName = Input.fromNullable(value);
            return this;
        }

        public final AddressBuilder setLastName(String value) {
            lastName = Input.fromNullable(value);
            return this;
        }

        public final AddressBuilder setStreet(String value) {
            street = Input.fromNullable(value);
            return this;
        }

        public final AddressBuilder setSupplement(String value) {
            supplement = Input.fromNullable(value);
            return this;
        }

        public final AddressBuilder setPostalCode(String value) {
            postalCode = Input.fromNullable(value);
            return this;
        }

        public final AddressBuilder setCity(String value) {
            city = Input.fromNullable(value);
            return this;
        }

        public final AddressBuilder setCountry(String value) {
            country = Input.fromNullable(value);
            return this;
        }

        public final AddressInput build() {
            // Passes the current Input references. The setters replace those references, so the
            // builder can be changed and built again while inputs built earlier keep their values.
            return new AddressInput(salutation, firstName, lastName, street, supplement, postalCode, city, country);
        }
    }
}
