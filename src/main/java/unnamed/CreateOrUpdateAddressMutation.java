/*
 * Builds one GraphQL mutation that creates or updates an address and reads back its id and a
 * validation result. Callers fill a Builder, or pass twelve Input wrappers directly, and these
 * become a Variables object whose defined inputs go into both valueMap and the marshalled request.
 * The query text, the static FIELDS arrays and the mappers must list the same fields in the same
 * order. DataMapper reads createOrUpdateAddress, which reads __typename, id and validation, which
 * in turn reads the validationResultFields fragment. Data's marshaller writes that same tree back
 * out to a ResponseWriter, and each response type caches its toString and hashCode after first
 * use.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import com.apollographql.apollo.api.Input;

public final class CreateOrUpdateAddressMutation implements Mutation {
    /**
     * Fixed operation name; it matches the name after the mutation keyword in queryDocument().
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public final String name() {
            return "CreateOrUpdateAddress";
        }
    };

    /**
     * Built once in the constructor and returned unchanged by variables(), so a given mutation
     * object always sends the same inputs.
     */
    private final Variables variables;

    @Override
    public final Object wrapData(Operation.Data data) {
        // The cast is unchecked, so a Data belonging to another operation type fails here with
        // ClassCastException.
        return (Data)data;
    }

    /**
     * Each argument is an Input wrapper, not the value itself: the wrapper must be non-null, while
     * Input.absent() marks a variable to leave out of the request. The checks run before Variables
     * is built, so a null wrapper fails with its own message instead of failing inside the
     * Variables constructor, where .defined is read.
     */
    public CreateOrUpdateAddressMutation(Input<String> id,
                                         Input<String> firstName,
                                         Input<String> lastName,
                                         Input<Gender> salutation,
                                         Input<String> supplement,
                                         Input<String> street,
                                         Input<String> postalCode,
                                         Input<String> city,
                                         Input<String> country,
                                         Input<Boolean> defaultBillingAddress,
                                         Input<Boolean> defaultDeliveryAddress,
                                         Input<AddressContext> addressContext) {
        Utils.checkNotNull(id, "id == null");
        Utils.checkNotNull(firstName, "firstName == null");
        Utils.checkNotNull(lastName, "lastName == null");
        Utils.checkNotNull(salutation, "salutation == null");
        Utils.checkNotNull(supplement, "supplement == null");
        Utils.checkNotNull(street, "street == null");
        Utils.checkNotNull(postalCode, "postalCode == null");
        Utils.checkNotNull(city, "city == null");
        Utils.checkNotNull(country, "country == null");
        Utils.checkNotNull(defaultBillingAddress, "defaultBillingAddress == null");
        Utils.checkNotNull(defaultDeliveryAddress, "defaultDeliveryAddress == null");
        Utils.checkNotNull(addressContext, "addressContext == null");
        this.variables = new Variables(id, firstName, lastName, salutation, supplement, street, postalCode, city,
                country, defaultBillingAddress, defaultDeliveryAddress, addressContext);
    }

    @Override
    public final ResponseFieldMapper<Data> responseFieldMapper() {
        // Each call returns a new DataMapper with its own chain of nested mappers; those mappers
        // hold only other mappers, not per-response state.
        return new Data.DataMapper();
    }

    public static Builder builder() {
        // Every field of the returned Builder starts absent, so calling build() on a fresh builder
        // sends no variables at all.
        return new Builder();
    }

    @Override
    public final OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public final Operation.Variables variables() {
        return this.variables;
    }

    @Override
    public final String queryDocument() {
        // This selection set must agree with the FIELDS arrays of Data, CreateOrUpdateAddress and
        // Validation and with the validationResultFields fragment, because the mappers read the
        // response by those arrays, not by this text. Every variable is declared without !, so
        // absent inputs can be left out of the request.
        return "mutation CreateOrUpdateAddress($id: String, $firstName: String, $lastName: String, $salutation: Salutation, $supplement: String, $street: String, $postalCode: String, $city: String, $country: String, $defaultBillingAddress: Boolean, $defaultDeliveryAddress: Boolean, $addressContext: AddressContext) {\n" +
                "  createOrUpdateAddress(id: $id, firstName: $firstName, lastName: $lastName, salutation: $salutation, supplement: $supplement, street: $street, postalCode: $postalCode, city: $city, country: $country, defaultBillingAddress: $defaultBillingAddress, defaultDeliveryAddress: $defaultDeliveryAddress, addressContext: $addressContext) {\n" +
                "    __typename\n" +
                "    id\n" +
                "    validation {\n" +
                "      __typename\n" +
                "      ...validationResultFields\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment validationResultFields on ValidationResult {\n" +
                "  __typename\n" +
                "  status\n" +
                "  errors {\n" +
                "    __typename\n" +
                "    field\n" +
                "    code\n" +
                "    message\n" +
                "  }\n" +
                "}";
    }

    @Override
    public final String operationId() {
        // Fixed identifier returned for this operation document; it does not depend on the
        // variables.
        return "a69b85e363b61ecc9116fe6367ef905f42fa51b203f6c4125a207e39b8decd6e";
    }

    /**
     * Root of the response, holding the single createOrUpdateAddress object, which may be null.
     */
    public static final class Data implements Operation.Data {
        /**
         * One entry: the createOrUpdateAddress object field, marked optional. Each of its twelve
         * arguments binds to the variable of the same name (kind Variable) rather than to a
         * literal. The argument names and the builder capacity of 12 have to stay in step with the
         * query text and with Variables.
         */
        static final ResponseField[] FIELDS = {
                ResponseField.forObject("createOrUpdateAddress", "createOrUpdateAddress", Collections.unmodifiableMap(new UnmodifiableMapBuilder(12)
                        .put("id", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "id").build()))
                        .put("firstName", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "firstName").build()))
                        .put("lastName", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "lastName").build()))
                        .put("salutation", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "salutation").build()))
                        .put("supplement", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "supplement").build()))
                        .put("street", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "street").build()))
                        .put("postalCode", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "postalCode").build()))
                        .put("city", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "city").build()))
                        .put("country", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "country").build()))
                        .put("defaultBillingAddress", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "defaultBillingAddress").build()))
                        .put("defaultDeliveryAddress", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "defaultDeliveryAddress").build()))
                        .put("addressContext", Collections.unmodifiableMap(new UnmodifiableMapBuilder(2)
                                .put("kind", "Variable")
                                .put("variableName", "addressContext").build())).build()), true, Collections.emptyList())};

        final CreateOrUpdateAddress createOrUpdateAddress;
        /**
         * Lazily filled caches for toString and hashCode; reuse is sound because
         * createOrUpdateAddress is final.
         */
        private volatile String cachedString;
        private volatile int cachedHashCode;
        /**
         * A separate flag is needed because 0 is a legal hash value and cannot itself mean "not
         * yet computed".
         */
        private volatile boolean hashCodeComputed;

        /**
         * No null check here, so a response whose createOrUpdateAddress is null yields a Data with
         * a null field.
         */
        public Data(CreateOrUpdateAddress createOrUpdateAddress) {
            this.createOrUpdateAddress = createOrUpdateAddress;
        }

        public final CreateOrUpdateAddress createOrUpdateAddress() {
            return this.createOrUpdateAddress;
        }

        @Override
        public final ResponseFieldMarshaller marshaller() {
            // Writes the tree in the order the mappers read it: the createOrUpdateAddress object,
            // inside it __typename, id and validation, and inside validation its __typename
            // followed by the fragment's fields.
            return new ResponseFieldMarshaller() {
                @Override
                public final void marshal(ResponseWriter writer) {
                    final ResponseField addressField = FIELDS[0];
                    final ResponseFieldMarshaller addressMarshaller;
                    // A null address gets a null marshaller, so writeObject gets no nested writer
                    // for that field.
                    if (Data.this.createOrUpdateAddress != null) {
                        final CreateOrUpdateAddress address = Data.this.createOrUpdateAddress;
                        addressMarshaller = new ResponseFieldMarshaller() {
                            @Override
                            public final void marshal(ResponseWriter writer) {
                                // The indexes follow CreateOrUpdateAddress.FIELDS: 0 is
                                // __typename, 1 is id and 2 is validation.
                                writer.writeString(CreateOrUpdateAddress.FIELDS[0], address.typename);
                                writer.writeString(CreateOrUpdateAddress.FIELDS[1], address.id);
                                final ResponseField validationField = CreateOrUpdateAddress.FIELDS[2];
                                final ResponseFieldMarshaller validationMarshaller;
                                if (address.validation != null) {
                                    final Validation validation = address.validation;
                                    validationMarshaller = new ResponseFieldMarshaller() {
                                        @Override
                                        public final void marshal(ResponseWriter writer) {
                                            writer.writeString(Validation.FIELDS[0], validation.typename);
                                            final Validation.Fragments fragments = validation.fragments;
                                            // The fragment's fields sit inline in the validation
                                            // selection, so they are written straight into the
                                            // same writer rather than as a nested object; this
                                            // inner marshaller is built and invoked at once.
                                            new ResponseFieldMarshaller() {
                                                @Override
                                                public final void marshal(ResponseWriter writer) {
                                                    ValidationResultFields validationResultFields = fragments.validationResultFields;
                                                    if (validationResultFields != null) {
                                                        validationResultFields.marshaller().marshal(writer);
                                                    }
                                                }
                                            }.marshal(writer);
                                        }
                                    };
                                } else {
                                    validationMarshaller = null;
                                }
                                writer.writeObject(validationField, validationMarshaller);
                            }
                        };
                    } else {
                        addressMarshaller = null;
                    }
                    writer.writeObject(addressField, addressMarshaller);
                }
            };
        }

        @Override
        public final String toString() {
            // Built on the first call and reused; it embeds the address's own toString, so the
            // whole response tree is rendered only once.
            if (this.cachedString == null) {
                this.cachedString = "Data{createOrUpdateAddress=" + this.createOrUpdateAddress + "}";
            }
            return this.cachedString;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof Data) {
                Data other = (Data)o;
                // Null-aware comparison: two Data objects are equal when both addresses are null,
                // or when the addresses are equal by CreateOrUpdateAddress.equals.
                CreateOrUpdateAddress address = this.createOrUpdateAddress;
                if (address == null) {
                    return other.createOrUpdateAddress == null;
                } else {
                    return address.equals(other.createOrUpdateAddress);
                }
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            if (!this.hashCodeComputed) {
                CreateOrUpdateAddress address = this.createOrUpdateAddress;
                // Example: a null address gives 1000003 ^ 0 = 1000003; otherwise the address's
                // hash is XORed with 1000003.
                this.cachedHashCode = 1000003 ^ (address == null ? 0 : address.hashCode());
                // The flag is set only after the hash is stored, and both fields are volatile, so
                // a thread that sees the flag as true also sees the stored hash.
                this.hashCodeComputed = true;
            }
            return this.cachedHashCode;
        }

        public static final class DataMapper implements ResponseFieldMapper {
            /**
             * Mapper for the nested object, created once per DataMapper and reused for every map()
             * call.
             */
            final CreateOrUpdateAddress.CreateOrUpdateAddressMapper createOrUpdateAddressMapper = new CreateOrUpdateAddress.CreateOrUpdateAddressMapper();

            @Override
            public final Object map(ResponseReader reader) {
                // readObject hands a reader for the createOrUpdateAddress object to this
                // ObjectReader, which delegates to the nested mapper's typed read().
                CreateOrUpdateAddress address = reader.readObject(Data.FIELDS[0], new ResponseReader.ObjectReader<CreateOrUpdateAddress>() {
                    @Override
                    public final CreateOrUpdateAddress read(ResponseReader reader) {
                        return createOrUpdateAddressMapper.read(reader);
                    }
                });

                return new Data(address);
            }
        }
    }

    /**
     * The createOrUpdateAddress result: its GraphQL type name, the address id and an optional
     * validation result.
     */
    public static final class CreateOrUpdateAddress  {
        /**
         * Order matters: index 0 is __typename (the optional flag is false), and indexes 1 (id)
         * and 2 (validation) are optional. The mapper and Data's marshaller address the fields by
         * these indexes.
         */
        static final ResponseField[] FIELDS = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("id", "id", null, true, Collections.emptyList()),
                ResponseField.forObject("validation", "validation", null, true, Collections.emptyList())
        };

        final String typename;
        final String id;
        final Validation validation;
        private volatile String cachedString;
        private volatile int cachedHashCode;
        private volatile boolean hashCodeComputed;

        /**
         * __typename must be present; id and validation may be null, matching their optional flags
         * in FIELDS.
         */
        public CreateOrUpdateAddress(String typename, String id, Validation validation) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.id = id;
            this.validation = validation;
        }

        public final String id() {
            return this.id;
        }

        public final Validation validation() {
            return this.validation;
        }

        @Override
        public final String toString() {
            // Rendered once; validation is included through its own cached toString.
            if (this.cachedString == null) {
                this.cachedString = "CreateOrUpdateAddress{__typename=" + this.typename + ", id=" + this.id + ", validation=" + this.validation + "}";
            }
            return this.cachedString;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof CreateOrUpdateAddress) {
                CreateOrUpdateAddress other = (CreateOrUpdateAddress)o;
                // Fields are compared in the order typename, id, validation. Any mismatch,
                // including a null id or validation on one side only, falls through to false.
                if (this.typename.equals(other.typename)) {
                    String ownId = this.id;
                    if (ownId == null) {
                        if (other.id != null) {
                            return false;
                        }
                    } else if (!ownId.equals(other.id)) {
                        return false;
                    }

                    Validation ownValidation = this.validation;
                    if (ownValidation == null) {
                        // Two null validations count as equal; a null on one side only reaches the
                        // false below.
                        if (other.validation == null) {
                            return true;
                        }
                    } else if (ownValidation.equals(other.validation)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            if (!this.hashCodeComputed) {
                // Each field is mixed in the same way: XOR into the running value, then multiply
                // by 1000003, with int overflow wrapping around. A null id contributes 0, so h is
                // then (typename hash ^ 1000003) * 1000003 * 1000003 before the validation hash is
                // XORed in.
                int h = (this.typename.hashCode() ^ 1000003) * 1000003;
                String ownId = this.id;
                h ^= (ownId == null ? 0 : ownId.hashCode());
                h *= 1000003;
                Validation ownValidation = this.validation;
                h ^= (ownValidation != null ? ownValidation.hashCode() : 0);
                this.cachedHashCode = h;
                this.hashCodeComputed = true;
            }
            return this.cachedHashCode;
        }

        public static final class CreateOrUpdateAddressMapper implements ResponseFieldMapper {
            /**
             * Created once per mapper and reused for every validation it reads.
             */
            final Validation.ValidationMapper validationMapper = new Validation.ValidationMapper();

            @Override
            public final Object map(ResponseReader reader) {
                // map() only delegates, so the ResponseFieldMapper entry point and the typed
                // read() used by DataMapper build the same object.
                return read(reader);
            }

            public final CreateOrUpdateAddress read(ResponseReader reader) {
                // Reads follow FIELDS order: __typename, then id, then the validation object
                // through validationMapper.
                String typename = reader.readString(CreateOrUpdateAddress.FIELDS[0]);
                String id = reader.readString(CreateOrUpdateAddress.FIELDS[1]);
                Validation validation = reader.readObject(CreateOrUpdateAddress.FIELDS[2], new ResponseReader.ObjectReader<Validation>() {
                    @Override
                    public final Validation read(ResponseReader reader1) {
                        return validationMapper.read(reader1);
                    }
                });

                return new CreateOrUpdateAddress(typename, id, validation);
            }
        }
    }

    /**
     * The validation object: its type name plus the fragment data parsed from the same JSON
     * object.
     */
    public static final class Validation  {
        /**
         * Index 1 is a fragment entry, not a separate response key. It reuses __typename so the
         * reader can report the concrete type, and its condition list names ValidationResult as
         * the one type it applies to.
         */
        static final ResponseField[] FIELDS = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forFragment("__typename", "__typename", Arrays.asList("ValidationResult"))
        };

        final String typename;
        final Fragments fragments;
        private volatile String cachedString;
        private volatile int cachedHashCode;
        private volatile boolean hashCodeComputed;

        /**
         * Both fields are required, so a missing type name or fragment set fails here.
         */
        public Validation(String typename, Fragments fragments) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public final Fragments fragments() {
            return this.fragments;
        }

        @Override
        public final String toString() {
            if (this.cachedString == null) {
                this.cachedString = "Validation{__typename=" + this.typename + ", fragments=" + this.fragments + "}";
            }
            return this.cachedString;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof Validation) {
                Validation other = (Validation)o;
                // Equal only when both the type name and the fragments match; neither can be null
                // after construction.
                return this.typename.equals(other.typename) && this.fragments.equals(other.fragments);
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            if (!this.hashCodeComputed) {
                // Same mixing as the other types: (typename hash ^ 1000003) * 1000003, then XOR
                // with the fragments' hash.
                int h = (this.typename.hashCode() ^ 1000003) * 1000003;
                h ^= this.fragments.hashCode();
                this.cachedHashCode = h;
                this.hashCodeComputed = true;
            }
            return this.cachedHashCode;
        }

        public static final class ValidationMapper implements ResponseFieldMapper {
            /**
             * The adapter only carries the fragment's mapper, and every read by this
             * ValidationMapper shares it.
             */
            final Fragments.FragmentsAdapter fragmentsMapper = new Fragments.FragmentsAdapter();

            @Override
            public final Object map(ResponseReader reader) {
                return read(reader);
            }

            public final Validation read(ResponseReader reader) {
                String typename = reader.readString(Validation.FIELDS[0]);
                // readConditional passes the concrete type reported for this object as
                // conditionType, and the callback decides whether the fragment applies.
                Fragments fragments = reader.readConditional(Validation.FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public final Fragments read(String conditionType, ResponseReader reader1) {
                        Fragments.FragmentsAdapter fragmentsAdapter = ValidationMapper.this.fragmentsMapper;
                        ValidationResultFields validationResultFields;
                        // the fragment is only read when the reported type is one it applies to
                        if (ValidationResultFields.possibleTypes.contains(conditionType)) {
                            validationResultFields = fragmentsAdapter.validationResultFieldsMapper.map(reader1);
                        } else {
                            validationResultFields = null;
                        }
                        // If the type is not in possibleTypes, the fragment stays null and
                        // checkNotNull fails here. A validation of an unexpected type therefore
                        // stops parsing instead of producing an empty Fragments.
                        return new Fragments(Utils.checkNotNull(validationResultFields, "validationResultFields == null"));
                    }
                });
                return new Validation(typename, fragments);
            }
        }

        /**
         * Holds the fragments spread into validation; here that is only validationResultFields,
         * which is required.
         */
        public static final class Fragments {
            final ValidationResultFields validationResultFields;
            private volatile String cachedString;
            private volatile int cachedHashCode;
            private volatile boolean hashCodeComputed;

            public Fragments(ValidationResultFields validationResultFields) {
                this.validationResultFields = Utils.checkNotNull(validationResultFields, "validationResultFields == null");
            }

            public final ValidationResultFields validationResultFields() {
                return this.validationResultFields;
            }

            @Override
            public final String toString() {
                if (this.cachedString == null) {
                    this.cachedString = "Fragments{validationResultFields=" + this.validationResultFields + "}";
                }
                return this.cachedString;
            }

            @Override
            public final boolean equals(Object o) {
                if (o == this) {
                    return true;
                } else if (o instanceof Fragments) {
                    Fragments other = (Fragments)o;
                    return this.validationResultFields.equals(other.validationResultFields);
                } else {
                    return false;
                }
            }

            @Override
            public final int hashCode() {
                if (!this.hashCodeComputed) {
                    // Example: if validationResultFields hashed to 3, the result would be 3 ^
                    // 1000003 = 1000000, because the XOR clears the two low bits set in 1000003.
                    int h = (this.validationResultFields.hashCode() ^ 1000003);
                    this.cachedHashCode = h;
                    this.hashCodeComputed = true;
                }
                return this.cachedHashCode;
            }

            /**
             * Holder that lets ValidationMapper reach the fragment mapper through a single field.
             */
            public static final class FragmentsAdapter {
                final ValidationResultFields.ValidationResultFieldsMapper validationResultFieldsMapper = new ValidationResultFields.ValidationResultFieldsMapper();
            }
        }
    }

    /**
     * Request variables: the twelve Input wrappers plus a map holding only the defined ones.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * LinkedHashMap keeps insertion order, so valueMap() lists variables in the order the
         * query declares them. transient keeps the map out of default Java serialization of this
         * object.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        final Input<String> id;
        final Input<String> firstName;
        final Input<String> lastName;
        final Input<Gender> salutation;
        final Input<String> supplement;
        final Input<String> street;
        final Input<String> postalCode;
        final Input<String> city;
        final Input<String> country;
        final Input<Boolean> defaultBillingAddress;
        final Input<Boolean> defaultDeliveryAddress;
        final Input<AddressContext> addressContext;

        Variables(Input<String> id,
                  Input<String> firstName,
                  Input<String> lastName,
                  Input<Gender> salutation,
                  Input<String> supplement,
                  Input<String> street,
                  Input<String> postalCode,
                  Input<String> city,
                  Input<String> country,
                  Input<Boolean> defaultBillingAddress,
                  Input<Boolean> defaultDeliveryAddress,
                  Input<AddressContext> addressContext) {
            this.id = id;
            this.firstName = firstName;
            this.lastName = lastName;
            this.salutation = salutation;
            this.supplement = supplement;
            this.street = street;
            this.postalCode = postalCode;
            this.city = city;
            this.country = country;
            this.defaultBillingAddress = defaultBillingAddress;
            this.defaultDeliveryAddress = defaultDeliveryAddress;
            this.addressContext = addressContext;
            // Only defined inputs are recorded. An absent input gets no key at all, while a
            // defined input is stored with whatever value it holds, null included.
            if (id.defined) {
                this.valueMap.put("id", id.value);
            }
            if (firstName.defined) {
                this.valueMap.put("firstName", firstName.value);
            }
            if (lastName.defined) {
                this.valueMap.put("lastName", lastName.value);
            }
            if (salutation.defined) {
                this.valueMap.put("salutation", salutation.value);
            }
            if (supplement.defined) {
                this.valueMap.put("supplement", supplement.value);
            }
            if (street.defined) {
                this.valueMap.put("street", street.value);
            }
            if (postalCode.defined) {
                this.valueMap.put("postalCode", postalCode.value);
            }
            if (city.defined) {
                this.valueMap.put("city", city.value);
            }
            if (country.defined) {
                this.valueMap.put("country", country.value);
            }
            if (defaultBillingAddress.defined) {
                this.valueMap.put("defaultBillingAddress", defaultBillingAddress.value);
            }
            if (defaultDeliveryAddress.defined) {
                this.valueMap.put("defaultDeliveryAddress", defaultDeliveryAddress.value);
            }
            if (addressContext.defined) {
                this.valueMap.put("addressContext", addressContext.value);
            }
        }

        @Override
        public final Map<String, Object> valueMap() {
            // A read-only view over the live map, so callers cannot add or drop variables.
            return Collections.unmodifiableMap(this.valueMap);
        }

        @Override
        public final InputFieldMarshaller marshaller() {
            // Writes the same defined-only set as valueMap, in the same order, picking the writer
            // method by type: strings, booleans, salutation as its string value and addressContext
            // as a nested object.
            return new InputFieldMarshaller() {
                @Override
                public final void marshal(InputFieldWriter writer) throws IOException {
                    if (Variables.this.id.defined) {
                        writer.writeString("id", Variables.this.id.value);
                    }

                    if (Variables.this.firstName.defined) {
                        writer.writeString("firstName", Variables.this.firstName.value);
                    }

                    if (Variables.this.lastName.defined) {
                        writer.writeString("lastName", Variables.this.lastName.value);
                    }

                    if (Variables.this.salutation.defined) {
                        // Gender is sent as its string value; an explicit null is kept as
                        // null.
                        writer.writeString("salutation", Variables.this.salutation.value != null ? Variables.this.salutation.value.value : null);
                    }

                    if (Variables.this.supplement.defined) {
                        writer.writeString("supplement", Variables.this.supplement.value);
                    }

                    if (Variables.this.street.defined) {
                        writer.writeString("street", Variables.this.street.value);
                    }

                    if (Variables.this.postalCode.defined) {
                        writer.writeString("postalCode", Variables.this.postalCode.value);
                    }

                    if (Variables.this.city.defined) {
                        writer.writeString("city", Variables.this.city.value);
                    }

                    if (Variables.this.country.defined) {
                        writer.writeString("country", Variables.this.country.value);
                    }

                    if (Variables.this.defaultBillingAddress.defined) {
                        // The Boolean is passed as it is, so an explicit null reaches writeBoolean
                        // unchanged.
                        writer.writeBoolean("defaultBillingAddress", Variables.this.defaultBillingAddress.value);
                    }

                    if (Variables.this.defaultDeliveryAddress.defined) {
                        writer.writeBoolean("defaultDeliveryAddress", Variables.this.defaultDeliveryAddress.value);
                    }

                    if (Variables.this.addressContext.defined) {
                        // addressContext supplies its own marshaller for its fields; an explicit
                        // null is written with no marshaller.
                        writer.writeObject("addressContext", Variables.this.addressContext.value != null ? Variables.this.addressContext.value.marshaller() : null);
                    }
                }
            };
        }
    }

    /**
     * Fluent builder: setters may be called in any order and repeated, and the last call wins.
     */
    public static final class Builder {
        /**
         * Every input starts absent, so a setter that is never called leaves its variable out of
         * the request.
         */
        private Input<String> id = Input.absent();
        private Input<String> firstName = Input.absent();
        private Input<String> lastName = Input.absent();
        private Input<Gender> salutation = Input.absent();
        private Input<String> supplement = Input.absent();
        private Input<String> street = Input.absent();
        private Input<String> postalCode = Input.absent();
        private Input<String> city = Input.absent();
        private Input<String> country = Input.absent();
        private Input<Boolean> defaultBillingAddress = Input.absent();
        private Input<Boolean> defaultDeliveryAddress = Input.absent();
        private Input<AddressContext> addressContext = Input.absent();

        Builder() {
        }

        public final Builder id(String id) {
            // fromNullable replaces the absent default, so calling a setter, even with null, puts
            // the variable into the request.
            this.id = Input.fromNullable(id);
            return this;
        }

        public final Builder firstName(String firstName) {
            this.firstName = Input.fromNullable(firstName);
            return this;
        }

        public final Builder lastName(String lastName) {
            this.lastName = Input.fromNullable(lastName);
            return this;
        }

        public final Builder salutation(Gender salutation) {
            this.salutation = Input.fromNullable(salutation);
            return this;
        }

        public final Builder supplement(String supplement) {
            this.supplement = Input.fromNullable(supplement);
            return this;
        }

        public final Builder street(String street) {
            this.street = Input.fromNullable(street);
            return this;
        }

        public final Builder postalCode(String postalCode) {
            this.postalCode = Input.fromNullable(postalCode);
            return this;
        }

        public final Builder city(String city) {
            this.city = Input.fromNullable(city);
            return this;
        }

        public final Builder country(String country) {
            this.country = Input.fromNullable(country);
            return this;
        }

        public final Builder defaultBillingAddress(Boolean defaultBillingAddress) {
            this.defaultBillingAddress = Input.fromNullable(defaultBillingAddress);
            return this;
        }

        public final Builder defaultDeliveryAddress(Boolean defaultDeliveryAddress) {
            this.defaultDeliveryAddress = Input.fromNullable(defaultDeliveryAddress);
            return this;
        }

        public final Builder addressContext(AddressContext addressContext) {
            this.addressContext = Input.fromNullable(addressContext);
            return this;
        }

        public final CreateOrUpdateAddressMutation build() {
            // Passes the wrappers to the public constructor, whose null checks always pass here
            // because every field holds an Input.
            return new CreateOrUpdateAddressMutation(this.id, this.firstName, this.lastName, this.salutation,
                    this.supplement, this.street, this.postalCode, this.city, this.country, this.defaultBillingAddress,
                    this.defaultDeliveryAddress, this.addressContext);
        }
    }
}
