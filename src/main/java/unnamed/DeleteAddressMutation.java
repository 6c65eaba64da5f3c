/*
 * Defines the DeleteAddress GraphQL mutation, which sends one required id and receives a single
 * Boolean that may be null. The constructor or Builder checks the id and stores it in
 * DeleteAddressVariables, which exposes it as a one-entry map and writes it to the request as a
 * string. DeleteAddressDataMapper reads the deleteAddress field into DeleteAddressData, whose
 * marshaller writes the same field back.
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

public final class DeleteAddressMutation implements Mutation {
  public static final OperationName OPERATION_NAME = new OperationName() {
    public String name() {
      return "DeleteAddress";
    }
  };

  private final DeleteAddressVariables variables;

  /**
   * The id must be non-null; it is the only variable and fills the single argument bound in
   * RESPONSE_FIELDS.
   */
  public DeleteAddressMutation(final String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new DeleteAddressVariables(id);
  }

  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The field returns a scalar, so there is no selection set and no __typename to read.
   */
  public String queryDocument() {
    return "mutation DeleteAddress($id: String!) {\n"
        + "  deleteAddress(id: $id)\n"
        + "}";
  }

  public Operation.Variables variables() {
    return variables;
  }

  public ResponseFieldMapper<DeleteAddressData> responseFieldMapper() {
    return new DeleteAddressData.DeleteAddressDataMapper();
  }

  /**
   * The cast assumes the data was built by DeleteAddressDataMapper; any other Data type throws
   * ClassCastException.
   */
  @Override public Object wrapData(Operation.Data data) {
    return (DeleteAddressData) data;
  }

  @Override
  public String operationId() {
    return "c4f24ebd9cf0b7e5106ae70ab98a2835365691c19874323a7fbc6ff2d70fd3e4";
  }

  public static final class DeleteAddressData implements Operation.Data {
    /**
     * A single Boolean field marked optional (true), whose id argument is bound to the variable
     * named id. Both the mapper and the marshaller address it as index 0.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forBoolean("deleteAddress"
, "deleteAddress", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build()))
      .build()), true, Collections.emptyList())
    };

    final Boolean deleteAddress;

    private volatile String toString;

    private volatile int hashCode;

    private volatile boolean hashCodeMemoized;

    /**
     * Null is accepted here because the field is optional.
     */
    public DeleteAddressData(Boolean deleteAddress) {
      this.deleteAddress = deleteAddress;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the Boolean exactly as stored, including null.
          writer.writeBoolean(RESPONSE_FIELDS[0], deleteAddress);
        }
      };
    }

    @Override
    public String toString() {
      if (this.toString == null) {
        this.toString = "Data{"
          + "deleteAddress=" + deleteAddress
          + "}";
      }
      return this.toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteAddressData) {
        DeleteAddressData that = (DeleteAddressData) o;
        // Null on both sides counts as equal; null on only one side does not.
        if (this.deleteAddress == null) {
          return that.deleteAddress == null;
        }
        return this.deleteAddress.equals(that.deleteAddress);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Null hashes as 0, giving h = 1000003. For TRUE, Boolean.hashCode is 1231, so h = 1000003
        // ^ 1231.
        h ^= (deleteAddress == null) ? 0 : deleteAddress.hashCode();
        hashCode = h;
        hashCodeMemoized = true;
      }
      return hashCode;
    }

    public static final class DeleteAddressDataMapper implements ResponseFieldMapper {
      @Override
      public Object map(ResponseReader reader) {
        // A null read for this optional field passes straight into the data object.
        final Boolean deleteAddress = reader.readBoolean(RESPONSE_FIELDS[0]);
        return new DeleteAddressData(deleteAddress);
      }
    }
  }

  public static final class DeleteAddressVariables extends Operation.Variables {
    final String id;

    /**
     * Insertion-ordered map holding the single id entry; transient keeps it out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

    DeleteAddressVariables(String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("id", id);
        }
      };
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

    /**
     * Rejects a missing id before construction; the constructor checks again for callers who use
     * it directly.
     */
    public DeleteAddressMutation build() {
      Utils.checkNotNull(id, "id == null");
      return new DeleteAddressMutation(id);
    }
  }

  public static Builder builder() {
    return new Builder();
  }
}
