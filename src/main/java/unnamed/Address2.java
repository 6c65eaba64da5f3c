package unnamed;

/**
 * Immutable address input; every field is an Optional so each part can be left out of the written
 * form independently.
 */
public final class Address2 {
    final Optional<Gender> salutation;
    final Optional<String> firstName;
    final Optional<String> lastName;
    final Optional<String> street;
    final Optional<String> supplement;
    final Optional<String> postalCode;
    final Optional<String> city;
    final Optional<String> country;

    Address2(Optional<Gender> salutation, Optional<String> firstName, Optional<String> lastName, Optional<String> street, Optional<String> supplement, Optional<String> postalCode, Optional<String> city, Optional<String> country) {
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
        return new InputFieldMarshaller() {
            @Override
            public final void marshal(FormWriter writer) {
                if (salutation.present) {
                    // A salutation set with a null Gender is still written, with a null value,
                    // instead of being skipped.
                    writer.write("salutation", salutation.value != null ? salutation.value.value : null);
                }
                if (firstName.present) {
                    writer.write("firstName", firstName.value);
                }
                if (lastName.present) {
                    writer.write("lastName", lastName.value);
                }
                if (street.present) {
                    writer.write("street", street.value);
                }
                if (supplement.present) {
                    writer.write("supplement", supplement.value);
                }
                if (postalCode.present) {
                    writer.write("postalCode", postalCode.value);
                }
                if (city.present) {
                    writer.write("city", city.value);
                }
                if (country.present) {
                    writer.write("country", country.value);
                }
            }
        };
    }

    /**
     * Each field starts empty and becomes present only once its setter is called; build() checks
     * nothing, so an address with no fields is valid.
     */
    public static final class AddressBuilder {
        private Optional<Gender> salutation;
        private Optional<String> firstName;
        private Optional<String> lastName;
        private Optional<String> street;
        private Optional<String> supplement;
        private Optional<String> postalCode;
        private Optional<String> city;
        private Optional<String> country;

        AddressBuilder() {
            salutation = Optional.empty();
            firstName = Optional.empty();
            lastName = Optional.empty();
            street = Optional.empty();
            supplement = Optional.empty();
            postalCode = Optional.empty();
            city = Optional.empty();
            country = Optional.empty();
        }

        /**
         * Calling a setter again replaces the earlier value; the last call wins.
         */
        public final AddressBuilder setSalutation(Gender value) {
            salutation = Optional.of(value);
            return this;
        }

        public final AddressBuilder setFirstName(String value) {
            firstName = Optional.of(value);
            return this;
        }

        public final AddressBuilder setLastName(String value) {
            lastName = Optional.of(value);
            return this;
        }

        public final AddressBuilder setStreet(String value) {
            street = Optional.of(value);
            return this;
        }

        public final AddressBuilder setSupplement(String value) {
            supplement = Optional.of(value);
            return this;
        }

        public final AddressBuilder setPostalCode(String value) {
            postalCode = Optional.of(value);
            return this;
        }

        public final AddressBuilder setCity(String value) {
            city = Optional.of(value);
            return this;
        }

        public final AddressBuilder setCountry(String value) {
            country = Optional.of(value);
            return this;
        }

        public final Address2 build() {
            return new Address2(salutation, firstName, lastName, street, supplement, postalCode, city, country);
        }
    }
}
