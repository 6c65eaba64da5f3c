/*
 * Sends a GraphQL mutation that has no variables and selects the single field userAcceptedTerms,
 * then reads that field back as a nullable Boolean. The operation supplies its document text, a
 * fixed identifier, its name and empty variables. Its mapper turns the response reader into a
 * Data. Reading in Data.Mapper and writing in Data's marshaller both go through index 0 of
 * Data.FIELDS, so the two directions stay in step.
 */
package unnamed;

import java.util.Collections;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;

@SuppressWarnings("all")
public final class AcceptTermsMutation implements Mutation {
  /**
   * Shared empty-variables constant, which is why the mutation needs no constructor arguments.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  public static final OperationName operationName = new OperationName() {
    @Override
    public final String name() {
      return "AcceptTermsMutation";
    }
  };

  @Override
  public final String operationId() {
    return "dfa997c72ba5d898c87a521748f7aa371d66dfd4cf5d8e1c346608eb29e806de";
  }

  @Override
  public final String queryDocument() {
    return "mutation AcceptTermsMutation {\n"
        + "  userAcceptedTerms\n"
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
    // A new mapper is returned on each call; it keeps no state, so this costs nothing.
    return new Data.Mapper();
  }

  public static final class Data implements Operation.Data {
    /**
     * The field is declared nullable (fourth argument true), so a null in the response becomes a
     * null Boolean rather than an error.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forBoolean("userAcceptedTerms", "userAcceptedTerms", null, true,
          Collections.emptyList())
    };

    final Boolean userAcceptedTerms;

    /**
     * toString and hashCode results are cached lazily. Since both depend only on the final field,
     * two threads racing to fill them compute identical values.
     */
    private volatile String cachedString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Data(Boolean userAcceptedTerms) {
      this.userAcceptedTerms = userAcceptedTerms;
    }

    public final Boolean getUserAcceptedTerms() {
      return this.userAcceptedTerms;
    }

    @Override
    public final ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean(FIELDS[0], userAcceptedTerms);
        }
      };
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        cachedString = "Data{"
          + "userAcceptedTerms=" + userAcceptedTerms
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
        // Null-safe comparison: two Data holding null are equal, while null against TRUE or FALSE
        // is not.
        return ((this.userAcceptedTerms == null) ? (that.userAcceptedTerms == null) : this.userAcceptedTerms.equals(that.userAcceptedTerms));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: for TRUE, h = 1 * 1000003 = 1000003, then 1000003 ^ 1231 = 1001100. For
      // null, h stays 1000003. The flag is written after cachedHashCode, so a thread that sees it
      // set also sees the stored hash.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (userAcceptedTerms == null) ? 0 : userAcceptedTerms.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // Reads through the same FIELDS entry that the marshaller writes with.
        final Boolean userAcceptedTerms = reader.readBoolean(FIELDS[0]);
        return new Data(userAcceptedTerms);
      }
    }
  }
}
