/*
 * Defines the CreateTicket GraphQL mutation. It checks and stores seven inputs, supplies the
 * request text, and turns the response into a Data object that holds the created ticket's type
 * name and id. Builder collects the values and hands them to the constructor, which wraps them in
 * CreateTicketVariables; that class exposes them as an ordered map and writes them to the request
 * through a marshaller. On the response side, CreateTicketDataMapper reads the createTicket object
 * through CreateTicketDataFieldReader into CreatedTicket, and Data.marshaller writes it back
 * through CreatedTicketWriter using the same RESPONSE_FIELDS entries. Optional inputs are Input
 * values, and their defined flag decides whether they are sent at all.
 */
package unnamed;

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

public final class CreateTicketMutation implements Mutation {
  /**
   * One constant shared by every instance; name() returns this same object instead of creating a
   * new one.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    public String name() {
      return "CreateTicket";
    }
  };

  private final CreateTicketVariables variables;

  /**
   * Required values are plain types and must be non-null. The three optional ones are Input
   * wrappers that must themselves be non-null even when they carry no value, so a caller passes
   * Input.absent() to leave a field out.
   */
  public CreateTicketMutation(final String orderHashId, final SupportReason type,
      final String email, final String name, final Input<String> description,
      final Input<String> phone, final Input<Long> shopId) {
    Utils.checkNotNull(orderHashId, "orderHashId == null");
    Utils.checkNotNull(type, "type == null");
    Utils.checkNotNull(email, "email == null");
    Utils.checkNotNull(name, "name == null");
    Utils.checkNotNull(description, "description == null");
    Utils.checkNotNull(phone, "phone == null");
    Utils.checkNotNull(shopId, "shopId == null");
    // The variables are built once here, so the mutation's inputs are fixed for the life of the
    // object.
    variables = new CreateTicketVariables(orderHashId, type, email, name, description, phone, shopId);
  }

  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Optional variables are declared without '!' to match the Input-typed constructor parameters.
   * The selection asks only for __typename and id, which are exactly the two entries that
   * CreatedTicket.RESPONSE_FIELDS reads.
   */
  public String queryDocument() {
    // The variable names here must match the keys written by CreateTicketVariables and the
    // argument map in Data. Renaming only one side breaks the request.
    return "mutation CreateTicket($orderHashId: String!, $type: TicketType!, $email: String!, $name: String!, $description: String, $phone: String, $shopId: Int) {\n"
        + "  createTicket(orderHashId: $orderHashId, type: $type, email: $email, name: $name, phone: $phone, description: $description, shopId: $shopId) {\n"
        + "    __typename\n"
        + "    id\n"
        + "  }\n"
        + "}";
  }

  public Operation.Variables variables() {
    return variables;
  }

  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.CreateTicketDataMapper();
  }

  /**
   * The cast assumes the data came from this operation's mapper; any other Operation.Data subtype
   * throws ClassCastException.
   */
  @Override public Object wrapData(Operation.Data data) {
    return (Data) data;
  }

  /**
   * Fixed identifier string for this operation; it does not change with the variables.
   */
  @Override
  public String operationId() {
    return "8e619b29ee0de561aab715e28d3e937f640d9ab339842aedccb5f67aa1d27dc7";
  }

  public static final class CreatedTicket {
    /**
     * Order matters here. mapCreatedTicket and CreatedTicketWriter read index 0 as a string and
     * cast index 1 to CustomTypeField, so reordering the array breaks both. Both fields are
     * declared non-optional.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.LONG, Collections.emptyList())
    };

    final String typename;

    final Long id;

    /**
     * Lazily filled caches. Every field they are built from is final, so a value computed once
     * stays valid, and two threads that both compute it get the same result.
     */
    private volatile String toString;

    private volatile int hashCode;

    /**
     * This flag is written after hashCode, and both are volatile, so a thread that sees true also
     * sees the stored hash.
     */
    private volatile boolean hashCodeMemoized;

    /**
     * A null type name or id is rejected, so a response missing either field fails during mapping
     * instead of producing a partial object.
     */
    public CreatedTicket(String typename, Long id) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public Long getId() {
      return this.id;
    }

    @Override
    public String toString() {
      if (this.toString == null) {
        this.toString = "CreateTicket{"
          + "__typename=" + typename + ", "
          + "id=" + id
          + "}";
      }
      return this.toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreatedTicket) {
        CreatedTicket that = (CreatedTicket) o;
        return this.typename.equals(that.typename)
         && this.id.equals(that.id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked trace: h starts at 1 and becomes 1000003 after the first multiply. It is XORed with
      // typename's hash, multiplied by 1000003 again (int overflow simply wraps), then XORed with
      // id's hash.
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    /**
     * Instance wrapper around the static mapCreatedTicket, so the same parsing can be used either
     * as a ResponseFieldMapper or through a static call.
     */
    public static final class CreatedTicketMapper implements ResponseFieldMapper {
      @Override
      public Object map(ResponseReader reader) {
        return mapCreatedTicket(reader);
      }

      public static CreatedTicket mapCreatedTicket(ResponseReader reader) {
        final String typename = reader.readString(RESPONSE_FIELDS[0]);
        // The cast works only because index 1 was built with forCustomType; the value comes back
        // as a Long through the CustomType.LONG type declared there.
        final Long id = reader.readCustomType((ResponseField.CustomTypeField) RESPONSE_FIELDS[1]);
        return new CreatedTicket(typename, id);
      }
    }
  }

  /**
   * Top-level response holding the createTicket object. The object may be null, and marshaller,
   * equals and hashCode each handle that case.
   */
  public static final class Data implements Operation.Data {
    /**
     * Each of the seven arguments is bound to the operation variable of the same name through a
     * kind/variableName pair, so these names must stay in step with the keys in
     * CreateTicketVariables. The true flag marks the object as optional.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forObject("createTicket", "createTicket", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(7)
        .put("orderHashId", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "orderHashId")
        .build()))
        .put("type", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "type")
        .build()))
        .put("email", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "email")
        .build()))
        .put("name", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "name")
        .build()))
        .put("phone", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "phone")
        .build()))
        .put("description", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "description")
        .build()))
        .put("shopId", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "shopId")
        .build()))
      .build()), true, Collections.emptyList())
    };

    final CreatedTicket createTicket;

    private volatile String toString;

    private volatile int hashCode;

    private volatile boolean hashCodeMemoized;

    /**
     * There is no null check here, unlike CreatedTicket, because the createTicket field is
     * optional.
     */
    public Data(CreatedTicket createTicket) {
      this.createTicket = createTicket;
    }

    public CreatedTicket getCreateTicket() {
      return this.createTicket;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null ticket is written as a null object; otherwise CreatedTicketWriter writes its
          // two fields.
          writer.writeObject(RESPONSE_FIELDS[0], createTicket != null ? new CreatedTicketWriter(createTicket) : null);
        }
      };
    }

    @Override
    public String toString() {
      if (this.toString == null) {
        this.toString = "Data{"
          + "createTicket=" + createTicket
          + "}";
      }
      return this.toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects whose tickets are both null are equal; a null on only one side makes
        // them unequal.
        if (this.createTicket == null) {
          return that.createTicket == null;
        }
        return this.createTicket.equals(that.createTicket);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null ticket hashes as 0, which leaves h = 1000003 ^ 0 = 1000003.
        h ^= (createTicket == null) ? 0 : createTicket.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    /**
     * Parses the whole response. readObject hands the nested object to
     * CreateTicketDataFieldReader, which builds the CreatedTicket, and the possibly null result is
     * wrapped in Data.
     */
    public static final class CreateTicketDataMapper implements ResponseFieldMapper {
      final CreatedTicket.CreatedTicketMapper createTicketFieldMapper = new CreatedTicket.CreatedTicketMapper();

      @Override
      public Object map(ResponseReader reader) {
        final CreatedTicket createTicket = (CreatedTicket) reader.readObject(RESPONSE_FIELDS[0], new CreateTicketDataFieldReader(this));
        return new Data(createTicket);
      }
    }
  }

  /**
   * Holds the inputs in two forms that must agree: valueMap for lookups and marshaller for the
   * request body.
   */
  public static final class CreateTicketVariables extends Operation.Variables {
    final String orderHashId;

    final SupportReason type;

    final String email;

    final String name;

    final Input<String> description;

    final Input<String> phone;

    final Input<Long> shopId;

    /**
     * LinkedHashMap keeps insertion order: the four required keys first, then whichever optional
     * keys are defined. Being transient, it is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

    CreateTicketVariables(String orderHashId, SupportReason type, String email, String name, Input<String> description, Input<String> phone, Input<Long> shopId) {
      this.orderHashId = orderHashId;
      this.type = type;
      this.email = email;
      this.name = name;
      this.description = description;
      this.phone = phone;
      this.shopId = shopId;
      // Required values are stored without checks, because the mutation constructor has already
      // rejected nulls.
      this.valueMap.put("orderHashId", orderHashId);
      // The map keeps the SupportReason object itself, while the marshaller sends its value
      // string.
      this.valueMap.put("type", type);
      this.valueMap.put("email", email);
      this.valueMap.put("name", name);
      // An absent Input leaves the key out entirely. For example, a Builder given only the four
      // required setters yields a four-entry map.
      if (description.defined) {
        this.valueMap.put("description", description.value);
      }
      if (phone.defined) {
        this.valueMap.put("phone", phone.value);
      }
      if (shopId.defined) {
        this.valueMap.put("shopId", shopId.value);
      }
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the live map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("orderHashId", orderHashId);
          // type is sent as its value string, not as the enum object.
          writer.writeString("type", type.value);
          writer.writeString("email", email);
          writer.writeString("name", name);
          // These are the same defined checks as in the constructor, so the request body and
          // valueMap list the same keys.
          if (description.defined) {
            writer.writeString("description", description.value);
          }
          if (phone.defined) {
            writer.writeString("phone", phone.value);
          }
          if (shopId.defined) {
            // shopId goes through writeLong, not writeString, because it holds a Long.
            writer.writeLong("shopId", shopId.value);
          }
        }
      };
    }
  }

  /**
   * Mutable collector of inputs. Optional fields start as Input.absent(), so any left unset are
   * omitted from the request.
   */
  public static final class Builder {
    private String orderHashId;

    private SupportReason type;

    private String email;

    private String name;

    private Input<String> description = Input.absent();

    private Input<String> phone = Input.absent();

    private Input<Long> shopId = Input.absent();

    Builder() {
    }

    public Builder orderHashId(String orderHashId) {
      this.orderHashId = orderHashId;
      return this;
    }

    public Builder type(SupportReason type) {
      this.type = type;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * Wraps the value with Input.fromNullable, replacing the absent default that would otherwise
     * keep the field out of the request.
     */
    public Builder description(String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder phone(String phone) {
      this.phone = Input.fromNullable(phone);
      return this;
    }

    public Builder shopId(Long shopId) {
      this.shopId = Input.fromNullable(shopId);
      return this;
    }

    /**
     * Checks the four required values before construction, so a missing one fails here with its
     * own message; the constructor repeats the checks for callers who use it directly.
     */
    public CreateTicketMutation build() {
      Utils.checkNotNull(orderHashId, "orderHashId == null");
      Utils.checkNotNull(type, "type == null");
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(name, "name == null");
      return new CreateTicketMutation(orderHashId, type, email, name, description, phone, shopId);
    }
  }

  /**
   * Entry point for Builder, whose constructor is package-private.
   */
  public static Builder builder() {
    return new Builder();
  }
}
