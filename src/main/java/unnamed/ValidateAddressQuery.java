/*
 * Defines a GraphQL query that sends up to nine address arguments for validation and maps the
 * reply. Callers fill a Builder whose fields all start absent, and build() hands them to the
 * constructor, which wraps them in Variables. Variables keeps two views of the same inputs: a map
 * of the defined entries and a marshaller that writes the defined entries. In the marshaller,
 * salutation is sent as its string value and addressContext as a nested object. On the reply,
 * Data.DataMapper reads the optional validateAddress object, and ValidateAddressMapper requires
 * its type to match the validationResultFields fragment before wrapping the result in Fragments.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import com.apollographql.apollo.api.Input;

@SuppressWarnings("all")
public final class ValidateAddressQuery implements Query<ValidateAddressQuery.Data, ValidateAddressQuery.Data, ValidateAddressQuery.Variables> {
  /**
   * Returned by name(). One shared instance serves every query object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ValidateAddressQuery";
    }
  };

  /**
   * Built once in the constructor and returned unchanged by variables().
   */
  private final ValidateAddressQuery.Variables variables;

  /**
   * Each argument must be a non-null Optional; a field left out is passed as Input.absent(),
   * never as null. Builder starts every field absent, so a plain builder().build() sends no
   * variables at all.
   */
  public ValidateAddressQuery(Input<String> firstName,
      Input<String> lastName, Input<Gender> salutation,
      Input<String> supplement, Input<String> street,
      Input<String> postalCode, Input<String> city,
      Input<String> country, Input<AddressContext> addressContext) {
    // These checks reject only a null Input object. An Input that holds a null value passes them
    // and ends up as an explicit null variable.
    Utils.checkNotNull(firstName, "firstName == null");
    Utils.checkNotNull(lastName, "lastName == null");
    Utils.checkNotNull(salutation, "salutation == null");
    Utils.checkNotNull(supplement, "supplement == null");
    Utils.checkNotNull(street, "street == null");
    Utils.checkNotNull(postalCode, "postalCode == null");
    Utils.checkNotNull(city, "city == null");
    Utils.checkNotNull(country, "country == null");
    Utils.checkNotNull(addressContext, "addressContext == null");
    variables = new ValidateAddressQuery.Variables(firstName, lastName, salutation, supplement, street, postalCode, city, country, addressContext);
  }

  /**
   * Returns a fixed identifier string. It is not derived from queryDocument() at run time, so
   * editing the query text does not change it.
   */
  @Override
  public String operationId() {
    return "4e76700285ef6415a60e68870eeffe141a1656835b9242c91c2caa43c9b2cef7";
  }

  @Override
  public String queryDocument() {
    // The nine variable names here match the keys written by Variables and the argument map in
    // Data.FIELDS. The $salutation variable is typed Salutation in this text and held as Gender in
    // Java; its string value is what gets sent. The fields selected under validateAddress come
    // from the validationResultFields fragment, which the reply mapper reads through
    // ValidationResultFields.
    return "query ValidateAddressQuery($firstName: String, $lastName: String, $salutation: Salutation, $supplement: String, $street: String, $postalCode: String, $city: String, $country: String, $addressContext: AddressContext) {\n"
        + "  validateAddress(firstName: $firstName, lastName: $lastName, salutation: $salutation, supplement: $supplement, street: $street, postalCode: $postalCode, city: $city, country: $country, addressContext: $addressContext) {\n"
        + "    __typename\n"
        + "    ...validationResultFields\n"
        + "  }\n"
        + "}\n"
        + "fragment validationResultFields on ValidationResult {\n"
        + "  __typename\n"
        + "  status\n"
        + "  errors {\n"
        + "    __typename\n"
        + "    field\n"
        + "    code\n"
        + "    message\n"
        + "  }\n"
        + "}";
  }

  @Override
  public ValidateAddressQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh DataMapper on each call. The mapper holds only its nested mapper and no
   * per-response state.
   */
  @Override
  public ResponseFieldMapper<ValidateAddressQuery.Data> responseFieldMapper() {
    return new ValidateAddressQuery.Data.DataMapper();
  }

  /**
   * The query's data type and its wrapped type are the same class, so the argument is returned
   * unchanged.
   */
  @Override
  public ValidateAddressQuery.Data wrapData(ValidateAddressQuery.Data data) {
    return data;
  }

  /**
   * Starts a Builder with every argument absent.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Each setter stores Input.fromNullable(value), so passing null marks the argument as present
   * with a null value. That differs from never calling the setter, which leaves it absent. Setters
   * return the builder for chaining, and each build() call makes a new query from the current
   * fields.
   */
  public static final class Builder {
    private Input<String> firstName = Input.absent();

    private Input<String> lastName = Input.absent();

    private Input<Gender> salutation = Input.absent();

    private Input<String> supplement = Input.absent();

    private Input<String> street = Input.absent();

    private Input<String> postalCode = Input.absent();

    private Input<String> city = Input.absent();

    private Input<String> country = Input.absent();

    private Input<AddressContext> addressContext = Input.absent();

    Builder() {
    }

    public Builder setFirstName(String firstName) {
      this.firstName = Input.fromNullable(firstName);
      return this;
    }

    public Builder setLastName(String lastName) {
      this.lastName = Input.fromNullable(lastName);
      return this;
    }

    public Builder setSalutation(Gender salutation) {
      this.salutation = Input.fromNullable(salutation);
      return this;
    }

    public Builder setSupplement(String supplement) {
      this.supplement = Input.fromNullable(supplement);
      return this;
    }

    public Builder setStreet(String street) {
      this.street = Input.fromNullable(street);
      return this;
    }

    public Builder setPostalCode(String postalCode) {
      this.postalCode = Input.fromNullable(postalCode);
      return this;
    }

    public Builder setCity(String city) {
      this.city = Input.fromNullable(city);
      return this;
    }

    public Builder setCountry(String country) {
      this.country = Input.fromNullable(country);
      return this;
    }

    public Builder setAddressContext(AddressContext addressContext) {
      this.addressContext = Input.fromNullable(addressContext);
      return this;
    }

    public ValidateAddressQuery build() {
      return new ValidateAddressQuery(firstName, lastName, salutation, supplement, street, postalCode, city, country, addressContext);
    }
  }

  /**
   * Keeps each Input as given and also copies the defined ones into valueMap, in the order the
   * constructor checks them.
   */
  public static final class Variables extends Operation.Variables {
    final Input<String> firstName;

    final Input<String> lastName;

    final Input<Gender> salutation;

    final Input<String> supplement;

    final Input<String> street;

    final Input<String> postalCode;

    final Input<String> city;

    final Input<String> country;

    final Input<AddressContext> addressContext;

    /**
     * Holds only the arguments whose Input is defined, and may map a name to null. LinkedHashMap
     * keeps insertion order, so iteration follows the order of the checks below. transient
     * excludes it from default Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> firstName, Input<String> lastName,
        Input<Gender> salutation, Input<String> supplement,
        Input<String> street, Input<String> postalCode,
        Input<String> city, Input<String> country,
        Input<AddressContext> addressContext) {
      this.firstName = firstName;
      this.lastName = lastName;
      this.salutation = salutation;
      this.supplement = supplement;
      this.street = street;
      this.postalCode = postalCode;
      this.city = city;
      this.country = country;
      this.addressContext = addressContext;
      // An absent argument gets no key at all. This is how valueMap() tells an absent argument
      // apart from one set to null.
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
      if (addressContext.defined) {
        this.valueMap.put("addressContext", addressContext.value);
      }
    }

    /**
     * The getters return the Input wrapper itself, so callers can check defined to see whether an
     * argument was supplied.
     */
    public Input<String> getFirstName() {
      return firstName;
    }

    public Input<String> getLastName() {
      return lastName;
    }

    public Input<Gender> getSalutation() {
      return salutation;
    }

    public Input<String> getSupplement() {
      return supplement;
    }

    public Input<String> getStreet() {
      return street;
    }

    public Input<String> getPostalCode() {
      return postalCode;
    }

    public Input<String> getCity() {
      return city;
    }

    public Input<String> getCountry() {
      return country;
    }

    public Input<AddressContext> getAddressContext() {
      return addressContext;
    }

    /**
     * Returns a read-only view. It cannot be changed through the view, but it shows the internal
     * map as it is.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same defined arguments as valueMap, in the same order, converting the enum and
      // the nested object into forms the writer accepts.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (firstName.defined) {
            writer.writeString("firstName", firstName.value);
          }
          if (lastName.defined) {
            writer.writeString("lastName", lastName.value);
          }
          if (salutation.defined) {
            // The Gender is sent as its value string. An explicit null stays null instead of being
            // dereferenced.
            writer.writeString("salutation", salutation.value != null ? salutation.value.value : null);
          }
          if (supplement.defined) {
            writer.writeString("supplement", supplement.value);
          }
          if (street.defined) {
            writer.writeString("street", street.value);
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
          if (addressContext.defined) {
            // The context object writes its own fields through its marshaller as a nested object.
            // An explicit null is written as a null object.
            writer.writeObject("addressContext", addressContext.value != null ? addressContext.value.marshaller() : null);
          }
        }
      };
    }
  }

  /**
   * Root of the reply, with one optional field, validateAddress.
   */
  public static final class Data implements Operation.Data {
    /**
     * The single entry's argument map has nine entries. Each is tagged with kind "Variable" and
     * names the query variable of the same name, mirroring the arguments in queryDocument(). The
     * trailing true marks the field as optional, so the reply may carry null for it.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forObject("validateAddress", "validateAddress", new UnmodifiableMapBuilder<String, Object>(9)
        .put("firstName", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "firstName")
        .build())
        .put("lastName", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "lastName")
        .build())
        .put("salutation", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "salutation")
        .build())
        .put("supplement", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "supplement")
        .build())
        .put("street", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "street")
        .build())
        .put("postalCode", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "postalCode")
        .build())
        .put("city", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "city")
        .build())
        .put("country", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "country")
        .build())
        .put("addressContext", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "addressContext")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final ValidateAddressQuery.ValidateAddress validateAddress;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * A null argument is accepted here, matching the optional field.
     */
    public Data(ValidateAddressQuery.ValidateAddress validateAddress) {
      this.validateAddress = validateAddress;
    }

    /**
     * Plain accessor for the validateAddress field, which may be null.
     */
    public ValidateAddressQuery.ValidateAddress validateAddress2() {
      return this.validateAddress;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as a null object. Otherwise the nested object writes its own
          // fields.
          writer.writeObject(FIELDS[0], validateAddress != null ? validateAddress.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Cached the same way as in the other classes; a null result prints as "null".
      if ($toString == null) {
        $toString = "Data{"
          + "validateAddress=" + validateAddress
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Any other class, and null, fail the instanceof test and return false. Two Data objects
      // with null results are equal.
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.validateAddress == null) ? (that.validateAddress == null) : this.validateAddress.equals(that.validateAddress);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With one field, the hash is 1000003 XOR the field's hash. A null validateAddress therefore
      // gives exactly 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (validateAddress == null) ? 0 : validateAddress.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class DataMapper implements ResponseFieldMapper<ValidateAddressQuery.Data> {
      /**
       * Created once per DataMapper and reused for every map call.
       */
      final ValidateAddressQuery.ValidateAddress.ValidateAddressMapper validateAddressFieldMapper = new ValidateAddressQuery.ValidateAddress.ValidateAddressMapper();

      @Override
      public ValidateAddressQuery.Data map(ResponseReader reader) {
        // The object reader hands the nested reader to the shared mapper. Whatever it yields,
        // including null, goes straight into Data.
        final ValidateAddressQuery.ValidateAddress validateAddress = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<ValidateAddressQuery.ValidateAddress>() {
          @Override
          public ValidateAddressQuery.ValidateAddress read(ResponseReader reader) {
            return validateAddressFieldMapper.map(reader);
          }
        });
        return new ValidateAddressQuery.Data(validateAddress);
      }
    }
  }

  public static final class ValidateAddress {
    /**
     * Entry 0 reads __typename. Entry 1 is an inline-fragment entry that the mapper uses to branch
     * on the type name, with ValidationResult as the only listed type.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInlineFragment("__typename", "__typename", Arrays.asList(
        "ValidationResult"
      ))
    };

    final String __typename;

    final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ValidateAddress(String __typename, Fragments fragments) {
      // Both values must be present, so equals and hashCode compare and hash them without null
      // checks. A null in either one makes construction fail.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], __typename);
          // The fragment writes its fields into the same writer after __typename. Its fields are
          // therefore flattened into this object rather than nested under a new key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ValidateAddress{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ValidateAddress) {
        ValidateAddress that = (ValidateAddress) o;
        // Both fields are known to be non-null from the constructor, so they are compared
        // directly.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as the other hashCode methods: (1000003 XOR the __typename hash) times
      // 1000003, then XOR the fragments hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds the fragment data spread into the reply. The constructor requires
     * validationResultFields, so an instance always carries one.
     */
    public static final class Fragments {
      final ValidationResultFields validationResultFields;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(ValidationResultFields validationResultFields) {
        this.validationResultFields = Utils.checkNotNull(validationResultFields, "validationResultFields == null");
      }

      public ValidationResultFields validationResultFields() {
        return this.validationResultFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Copies the field into a local before the null check, and writes nothing when it is
            // null.
            final ValidationResultFields $validationResultFields = validationResultFields;
            if ($validationResultFields != null) {
              $validationResultFields.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "validationResultFields=" + validationResultFields
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          // The constructor has ruled out null, so equals is called on the field directly.
          return this.validationResultFields.equals(that.validationResultFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= validationResultFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Carries only a ValidationResultFieldsMapper. ValidateAddressMapper reaches into this field
       * when reading the fragment.
       */
      public static final class FragmentsMapper {
        final ValidationResultFields.ValidationResultFieldsMapper validationResultFieldsFieldMapper = new ValidationResultFields.ValidationResultFieldsMapper();
      }
    }

    public static final class ValidateAddressMapper implements ResponseFieldMapper<ValidateAddressQuery.ValidateAddress> {
      /**
       * Created once per mapper so the fragment mapper is reused across map calls.
       */
      final ValidateAddressQuery.ValidateAddress.Fragments.FragmentsMapper fragmentsFieldMapper = new ValidateAddressQuery.ValidateAddress.Fragments.FragmentsMapper();

      @Override
      public ValidateAddressQuery.ValidateAddress map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // readConditional supplies the reply's type name as conditionalType. If that name is in
        // ValidationResultFields.possibleTypes, the fragment is read from the same reader.
        // Otherwise validationResultFields stays null and checkNotNull throws, so a reply whose
        // type the fragment does not cover is rejected rather than wrapped empty.
        final Fragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            ValidationResultFields validationResultFields = null;
            if (ValidationResultFields.possibleTypes.contains(conditionalType)) {
              validationResultFields = fragmentsFieldMapper.validationResultFieldsFieldMapper.map(reader);
            }
            return new Fragments(Utils.checkNotNull(validationResultFields, "validationResultFields == null"));
          }
        });
        // A null __typename from the reader makes this constructor fail as well.
        return new ValidateAddressQuery.ValidateAddress(__typename, fragments);
      }
    }
  }
}
