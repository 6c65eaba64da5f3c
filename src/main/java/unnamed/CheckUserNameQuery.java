/*
 * Sends a GraphQL query with a required email to checkUserName and reads back one nullable string,
 * converted to the DiscountCodeStatus type. The email passes from Builder or the constructor into
 * Variables, which expose it as a one-entry value map and through an input marshaller. Data.Mapper
 * reads the string and converts it with DiscountCodeStatus.safeValueOf. Data's marshaller writes
 * the status's rawValue back under the same field, and Data caches its toString and hashCode
 * lazily.
 */
package unnamed;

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
public final class CheckUserNameQuery implements Query {
  public static final OperationName operationName = new OperationName() {
    @Override
    public final String name() {
      return "CheckUserNameQuery";
    }
  };

  private final Variables variables;

  @Override
  public final String operationId() {
    return "ee32cf4e0ce0689151859b84c1ce5ed7dca2217047154a49d4cf0971b93b341d";
  }

  @Override
  public final String queryDocument() {
    return "query CheckUserNameQuery($email: String!) {\n"
        + "  checkUserName(email: $email)\n"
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

  public CheckUserNameQuery(String email) {
    // A null email is rejected before Variables are built, so the variables never carry a null
    // email via this path.
    Utils.checkNotNull(email, "email == null");
    variables = new Variables(email);
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Holds exactly one entry, "email", which valueMap exposes read-only.
     */
    private final transient Map<String, Object> variableValues = new LinkedHashMap<>();

    final String email;

    Variables(String email) {
      this.email = email;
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
          // Same key and value as valueMap, so both views of the variables agree.
          writer.writeString("email", email);
        }
      };
    }
  }

  public static final class Data implements Operation.Data {
    static final ResponseField[] FIELDS = {
      ResponseField.forString("checkUserName", "checkUserName", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(1)
        .put("email", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "email")
        .build()))
      .build()), true, Collections.emptyList())
    };

    final DiscountCodeStatus checkUserName;

    private volatile String cachedString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Data(DiscountCodeStatus checkUserName) {
      this.checkUserName = checkUserName;
    }

    public final DiscountCodeStatus getCheckUserName() {
      return this.checkUserName;
    }

    @Override
    public final ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes rawValue, the string form the mapper converts from, or null when no status is
          // held.
          writer.writeString(FIELDS[0], checkUserName != null ? checkUserName.rawValue : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once and reused; a concurrent first call may build it twice, but with identical
      // content.
      if (cachedString == null) {
        cachedString = "Data{"
          + "checkUserName=" + checkUserName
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
        // Null-safe: a null status equals only another null status.
        return ((this.checkUserName == null) ? (that.checkUserName == null) : this.checkUserName.equals(that.checkUserName));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A null status gives 1000003; otherwise the result is 1000003 XOR the status's hashCode.
      // The flag is set after the value is stored.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (checkUserName == null) ? 0 : checkUserName.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @SuppressWarnings("unchecked")
      @Override
      public Data map(ResponseReader reader) {
        final String checkUserName = reader.readString(FIELDS[0]);
        // A null string stays null; any other string is converted by
        // DiscountCodeStatus.safeValueOf.
        return new Data(checkUserName != null ? DiscountCodeStatus.safeValueOf(checkUserName) : null);
      }
    }
  }

  public static final class Builder {
    private String email;

    Builder() {
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public CheckUserNameQuery build() {
      // email has no default; build fails here if it was never set.
      Utils.checkNotNull(email, "email == null");
      return new CheckUserNameQuery(email);
    }
  }
}
