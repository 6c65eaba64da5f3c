/*
 * Runs a GraphQL query that takes a required string id, selects address(id: $id) and pulls the
 * address's fields through the addressFields fragment. The id passes from Builder or the
 * constructor into Variables, which expose it both as an ordered value map and through an input
 * marshaller. On the way back, Data.Mapper reads the nullable address with Address2.Mapper. That
 * mapper reads __typename, then uses a conditional read keyed on that type name to parse the
 * fragment into AddressFields wrapped in Fragments. Data's marshaller reverses the path, and Data,
 * Address2 and Fragments cache toString and hashCode lazily.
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

@SuppressWarnings("all")
public final class AddressQuery implements Query {
  public static final OperationName operationName = new OperationName() {
    @Override
    public final String name() {
      return "AddressQuery";
    }
  };

  /**
   * Set once in the constructor from the required id.
   */
  private final Variables variables;

  @Override
  public final String operationId() {
    return "2763eff3a6531b0a8cef4bedb83612b31407322077ac0293e59cf00e2b1618a2";
  }

  @Override
  public final String queryDocument() {
    return "query AddressQuery($id: String!) {\n"
        + "  address(id: $id) {\n"
        + "    __typename\n"
        + "    ...addressFields\n"
        + "  }\n"
        + "}\n"
        + "fragment addressFields on Address {\n"
        + "  __typename\n"
        + "  id\n"
        + "  uid\n"
        + "  lastName\n"
        + "  firstName\n"
        + "  salutation\n"
        + "  supplement\n"
        + "  street\n"
        + "  postalCode\n"
        + "  city\n"
        + "  country\n"
        + "  defaultBillingAddress\n"
        + "  defaultDeliveryAddress\n"
        + "}";
  }

  @Override
  public final Object wrapData(final Operation.Data data) {
    return data;
  }

  @Override
  public final OperationName name() {
    return operationName;
  }

  @Override
  public final Operation.Variables variables() {
    return variables;
  }

  @Override
  public final ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public AddressQuery(String id) {
    // A null id is rejected before any Variables exist, so valueMap and the marshaller never see
    // one via this path.
    Utils.checkNotNull(id, "id == null");
    variables = new Variables(id);
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered map behind valueMap; transient keeps it out of any Java serialization of
     * this object.
     */
    private final transient Map<String, Object> variableValues = new LinkedHashMap<>();

    final String id;

    Variables(String id) {
      this.id = id;
      variableValues.put("id", id);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot change the values sent with the query.
      return Collections.unmodifiableMap(variableValues);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same single value valueMap holds, under the same "id" key.
          writer.writeString("id", id);
        }
      };
    }
  }

  public static final class Data implements Operation.Data {
    /**
     * The argument map {"id": {"kind": "Variable", "variableName": "id"}} binds the field's id
     * argument to the query variable $id. The field is nullable, so a null address yields Data
     * with a null getAddress().
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forObject("address", "address", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build()))
      .build()), true, Collections.emptyList())
    };

    final Address2 address;

    private volatile String cachedString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Data(Address2 address) {
      this.address = address;
    }

    public final Address2 getAddress() {
      return this.address;
    }

    @Override
    public final ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null address is written as a null object. Otherwise __typename goes first, and the
          // fragment then writes its own fields into the same writer, flattening them into the
          // address object as the query's fragment spread does.
          writer.writeObject(FIELDS[0], address != null ? new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
              writer.writeString(Address2.FIELDS[0], address.typename);
              final Address2.Fragments fragments = address.fragments;
              // This anonymous marshaller is invoked at once on the same writer and adds no
              // nesting level.
              new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                  if (fragments.addressFields != null) {
                    fragments.addressFields.marshaller().marshal(writer);
                  }
                }
              }.marshal(writer);
            }
          } : null);
        }
      };
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        cachedString = "Data{"
          + "address=" + address
          + "}";
      }
      return cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.address == null) ? (that.address == null) : this.address.equals(that.address));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        // A null address gives 1000003; otherwise the result is 1000003 XOR the address's cached
        // hash.
        h ^= (address == null) ? 0 : address.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Address2.Mapper address2FieldMapper = new Address2.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // One Address2.Mapper is kept per Data.Mapper and reused. readObject hands it a reader
        // positioned on the address object.
        final Address2 address = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<Address2>() {
          @Override
          public Address2 read(ResponseReader reader) {
            return address2FieldMapper.read(reader);
          }
        });
        return new Data(address);
      }
    }
  }

  public static final class Builder {
    private String id;

    Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public AddressQuery build() {
      // id has no default; build fails here with the same message the constructor uses.
      Utils.checkNotNull(id, "id == null");
      return new AddressQuery(id);
    }
  }

  public static final class Address2 {
    /**
     * Index 0 reads the plain __typename string. Index 1 is a fragment condition keyed on
     * __typename that lists "Address" as the type the fragment applies to.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Address"))
    };

    final String typename;

    final Fragments fragments;

    private volatile String cachedString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Address2(String typename, Fragments fragments) {
      // Both parts are required, so every Address2 has a type name and a Fragments object.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public final Fragments getFragments() {
      return this.fragments;
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        cachedString = "Address{"
          + "__typename=" + typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Address2) {
        Address2 that = (Address2) o;
        // Plain equals on both fields works because the constructor rejects null for each.
        return ((this.typename.equals(that.typename)))
         && ((this.fragments.equals(that.fragments)));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        // Shape: h = ((1000003 ^ typename.hashCode()) * 1000003) ^ fragments.hashCode(), with int
        // overflow wrapping silently.
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Address2> {
      final Fragments.FragmentsBuilder fragmentsBuilder = new Fragments.FragmentsBuilder();

      @Override
      public Address2 map(ResponseReader reader) {
        return read(reader);
      }

      public final Address2 read(ResponseReader reader) {
        // __typename is read first; the conditional read then receives the concrete type name from
        // the response as conditionalType.
        final String typename = reader.readString(FIELDS[0]);
        final Fragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override public Fragments read(String conditionalType, ResponseReader reader) {
              // the fragment is only read when the concrete type matches it
              AddressFields addressFields = null;
              if (AddressFields.POSSIBLE_TYPES.contains(conditionalType)) {
                addressFields = AddressFields.AddressFieldsMapper.fromResponse(reader);
              }
              // If the type name is not in AddressFields.POSSIBLE_TYPES, addressFields stays null
              // and this check throws. A response of any other type therefore fails the whole read
              // instead of yielding an empty Fragments.
              return new Fragments(Utils.checkNotNull(addressFields, "addressFields == null"));
            }
          });
        return new Address2(typename, fragments);
      }
    }

    public static final class Fragments {
      final AddressFields addressFields;

      private volatile String cachedString;

      private volatile int cachedHashCode;

      private volatile boolean hashCodeComputed;

      public Fragments(AddressFields addressFields) {
        // The fragment is mandatory, so getAddressFields() never returns null.
        this.addressFields = Utils.checkNotNull(addressFields, "addressFields == null");
      }

      public final AddressFields getAddressFields() {
        return this.addressFields;
      }

      @Override
      public String toString() {
        if (cachedString == null) {
          cachedString = "Fragments{"
            + "addressFields=" + addressFields
            + "}";
        }
        return cachedString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return ((this.addressFields.equals(that.addressFields)));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Result is 1000003 XOR the fragment's hashCode, cached after the first call.
        if (!hashCodeComputed) {
          int h = 1;
          h *= 1000003;
          h ^= addressFields.hashCode();
          cachedHashCode = h;
          hashCodeComputed = true;
        }
        return cachedHashCode;
      }

      public static final class FragmentsBuilder {
        /**
         * Holds a mapper that the reading code does not use; fragment parsing goes through
         * AddressFields.AddressFieldsMapper.fromResponse.
         */
        final AddressFields.AddressFieldsMapper addressFieldsBuilder = new AddressFields.AddressFieldsMapper();
      }
    }
  }
}
