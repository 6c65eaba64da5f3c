/*
 * Sends a GraphQL mutation to associateOrder with an optional list of order hash ids and a
 * required email, and reads back one nullable string converted to OperationStatus. Builder
 * collects the inputs, and the constructor checks them and builds Variables. Variables record
 * orderHashIds only when it was set and always record email. Data.Mapper converts the returned
 * string with OperationStatus.fromValue, and Data's marshaller writes the status's value back
 * under the same field.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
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

@SuppressWarnings("all")
public final class AssociateOrder implements Mutation {
  public static final OperationName operationName = new OperationName() {
    @Override
    public final String name() {
      return "AssociateOrder";
    }
  };

  private final Variables variables;

  @Override
  public final String operationId() {
    return "fdfb407e110d600315132629b6435e60117f10d72ff2f2a46f0bb470b7d5d5f7";
  }

  @Override
  public final String queryDocument() {
    return "mutation AssociateOrder($orderHashIds: [String!], $email: String!) {\n"
        + "  associateOrder(orderHashIds: $orderHashIds, email: $email)\n"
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

  /**
   * The Input wrapper itself must be non-null; "not set" is expressed by Input.absent(), not by
   * null. email is required.
   */
  public AssociateOrder(Input<List<String>> orderHashIds, String email) {
    Utils.checkNotNull(orderHashIds, "orderHashIds == null");
    Utils.checkNotNull(email, "email == null");
    variables = new Variables(orderHashIds, email);
  }

  public static final class Variables extends Operation.Variables {
    private final transient Map<String, Object> variableValues = new LinkedHashMap<>();

    final Input<List<String>> orderHashIds;

    final String email;

    Variables(Input<List<String>> orderHashIds, String email) {
      this.orderHashIds = orderHashIds;
      this.email = email;
      // orderHashIds is optional and only sent when it was set
      if (orderHashIds.defined) {
        variableValues.put("orderHashIds", orderHashIds.value);
      }
      // Put after orderHashIds, so the map iterates in the same order the variables are declared
      // in the document.
      variableValues.put("email", email);
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(variableValues);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Follows the valueMap rule: an absent input writes nothing, while a set input whose
          // value is null is written as an explicit null list.
          if (orderHashIds.defined) {
            writer.writeList("orderHashIds", orderHashIds.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                // Each id becomes one list item, in list order.
                for (String element : orderHashIds.value) {
                  listItemWriter.writeString(element);
                }
              }
            } : null);
          }
          writer.writeString("email", email);
        }
      };
    }
  }

  public static final class Data implements Operation.Data {
    /**
     * Both associateOrder arguments are bound to the variables of the same name, and the result
     * field is nullable.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("associateOrder", "associateOrder", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
        .put("orderHashIds", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "orderHashIds")
        .build()))
        .put("email", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "email")
        .build()))
      .build()), true, Collections.emptyList())
    };

    final OperationStatus associateOrder;

    private volatile String cachedString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Data(OperationStatus associateOrder) {
      this.associateOrder = associateOrder;
    }

    public final OperationStatus getAssociateOrder() {
      return this.associateOrder;
    }

    @Override
    public final ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the status's value string, or null when there is no status.
          writer.writeString(FIELDS[0], associateOrder != null ? associateOrder.value : null);
        }
      };
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        cachedString = "Data{"
          + "associateOrder=" + associateOrder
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
        // Null-safe: two Data with no status are equal.
        return ((this.associateOrder == null) ? (that.associateOrder == null) : this.associateOrder.equals(that.associateOrder));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        // A null status gives 1000003; otherwise the result is 1000003 XOR the status's hashCode.
        h ^= (associateOrder == null) ? 0 : associateOrder.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @SuppressWarnings("unchecked")
      @Override
      public Data map(ResponseReader reader) {
        final String associateOrder = reader.readString(FIELDS[0]);
        // A null string stays a null status; any other string is passed to
        // OperationStatus.fromValue.
        return new Data(associateOrder != null ? OperationStatus.fromValue(associateOrder) : null);
      }
    }
  }

  public static final class Builder {
    /**
     * Starts absent, so a mutation built without calling orderHashIds omits the variable entirely.
     */
    private Input<List<String>> orderHashIds = Input.absent();

    private String email;

    Builder() {
    }

    public Builder orderHashIds(List<String> orderHashIds) {
      // fromNullable marks the input as set even for null, so passing null sends orderHashIds as
      // an explicit null rather than leaving it out.
      this.orderHashIds = Input.fromNullable(orderHashIds);
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public AssociateOrder build() {
      // email has no default; build fails here if it was never set.
      Utils.checkNotNull(email, "email == null");
      return new AssociateOrder(orderHashIds, email);
    }
  }
}
