package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public final class AssociateOrder implements GraphQLQuery {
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
   * orderHashIds may be absent but the Optional wrapper itself must not be null.
   */
  public AssociateOrder(Optional<List<String>> orderHashIds, String email) {
    Utils.checkNotNull(orderHashIds, "orderHashIds == null");
    Utils.checkNotNull(email, "email == null");
    variables = new Variables(orderHashIds, email);
  }

  public static final class Variables extends Operation.Variables {
    private final transient Map<String, Object> variableValues = new LinkedHashMap<>();

    /**
     * Absent means the variable is left out of the request, which differs from sending it as null.
     */
    final Optional<List<String>> orderHashIds;

    final String email;

    Variables(Optional<List<String>> orderHashIds, String email) {
      this.orderHashIds = orderHashIds;
      this.email = email;
      // orderHashIds is optional and only sent when it was set
      if (orderHashIds.defined) {
        // The raw list goes into valueMap; Optional.fromNullable in the builder means a null list
        // ends up absent.
        variableValues.put("orderHashIds", orderHashIds.value);
      }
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
        public void marshal(InputFieldWriter writer) {
          if (orderHashIds.defined) {
            // A defined but null list would be written as an explicit null; a non-null list is
            // written element by element.
            writer.writeList("orderHashIds", orderHashIds.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) {
                for (String element : orderHashIds.value) {
                  listItemWriter.writeString(element);
                }
              }
            } : null);
          }
          // email is always written, after orderHashIds, matching the order in valueMap.
          writer.writeString("email", email);
        }
      };
    }
  }

  public static final class Data implements Operation.Data {
    static final ResponseField[] FIELDS = {
      ResponseField.forString("associateOrder", "associateOrder", Collections.unmodifiableMap(new MapBuilder<String, Object>(2)
        .put("orderHashIds", Collections.unmodifiableMap(new MapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "orderHashIds")
        .map))
        .put("email", Collections.unmodifiableMap(new MapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "email")
        .map))
      .map), true, Collections.emptyList())
    };

    /**
     * The response string is turned into OperationStatus; a missing value stays null.
     */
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
    public final Marshaller marshaller() {
      return new Marshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes back the enum's raw string so a marshalled Data mirrors the server's response.
          writer.writeString(FIELDS[0], associateOrder != null ? associateOrder.rawValue : null);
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
        return ((this.associateOrder == null) ? (that.associateOrder == null) : this.associateOrder.equals(that.associateOrder));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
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
        // safeValueOf handles strings with no matching constant, so an unknown status does not
        // make map throw.
        return new Data(associateOrder != null ? OperationStatus.safeValueOf(associateOrder) : null);
      }
    }
  }

  public static final class Builder {
    /**
     * Starts absent so a build without orderHashIds omits the variable from the request.
     */
    private Optional<List<String>> orderHashIds = Optional.absent();

    private String email;

    Builder() {
    }

    public Builder orderHashIds(List<String> orderHashIds) {
      this.orderHashIds = Optional.fromNullable(orderHashIds);
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public AssociateOrder build() {
      // Only email is required; orderHashIds may be left unset.
      Utils.checkNotNull(email, "email == null");
      return new AssociateOrder(orderHashIds, email);
    }
  }
}
