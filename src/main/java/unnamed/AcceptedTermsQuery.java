/*
 * Sends a GraphQL query without variables that selects the userdetails object with its __typename
 * and nullable acceptedTerms flag. Data.Mapper reads the nullable userdetails object and hands the
 * nested reader to the static Userdetails.Mapper.read, which builds the Userdetails. Data's
 * marshaller reverses this, writing the nested fields through Userdetails.FIELDS in the same order
 * they are read. Data and Userdetails are immutable and cache their toString and hashCode lazily.
 * Builder only creates the query, since there is nothing to set.
 */
package unnamed;

import java.util.Collections;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

@SuppressWarnings("all")
public final class AcceptedTermsQuery implements Query {
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  public static final OperationName operationName = new OperationName() {
    @Override
    public final String name() {
      return "AcceptedTermsQuery";
    }
  };

  @Override
  public final String operationId() {
    return "6562d482ec0a40c12a796a63ad16980388039864c271dc50e61fe9c4a0f0d30c";
  }

  @Override
  public final String queryDocument() {
    return "query AcceptedTermsQuery {\n"
        + "  userdetails {\n"
        + "    __typename\n"
        + "    acceptedTerms\n"
        + "  }\n"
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

  public static final class Data implements Operation.Data {
    /**
     * userdetails is nullable, so a null object in the response yields a Data whose
     * getUserdetails() returns null.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forObject("userdetails", "userdetails", null, true, Collections.emptyList())
    };

    final Userdetails userdetails;

    private volatile String cachedString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Data(Userdetails userdetails) {
      this.userdetails = userdetails;
    }

    public final Userdetails getUserdetails() {
      return this.userdetails;
    }

    @Override
    public final ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null userdetails is written as a null object. Otherwise the nested marshaller writes
          // __typename then acceptedTerms, matching Userdetails.FIELDS indices 0 and 1.
          writer.writeObject(FIELDS[0], userdetails != null ? new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
              writer.writeString(Userdetails.FIELDS[0], userdetails.typename);
              writer.writeBoolean(Userdetails.FIELDS[1], userdetails.acceptedTerms);
            }
          } : null);
        }
      };
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        // Nested objects contribute their own cached toString output.
        cachedString = "Data{"
          + "userdetails=" + userdetails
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
        return ((this.userdetails == null) ? (that.userdetails == null) : this.userdetails.equals(that.userdetails));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A null userdetails gives 1000003; otherwise the result is 1000003 XOR the nested object's
      // own cached hash.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (userdetails == null) ? 0 : userdetails.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Userdetails.Mapper userdetailsFieldMapper = new Userdetails.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject supplies a reader scoped to the nested object, and the fields are read by the
        // static Userdetails.Mapper.read.
        final Userdetails userdetails = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<Userdetails>() {
          @Override
          public Userdetails read(ResponseReader reader) {
            return Userdetails.Mapper.read(reader);
          }
        });
        return new Data(userdetails);
      }
    }
  }

  public static final class Builder {
    Builder() {
    }

    /**
     * Static and argument-free because the query carries no variables; each call returns a new
     * instance.
     */
    public static AcceptedTermsQuery build() {
      return new AcceptedTermsQuery();
    }
  }

  public static final class Userdetails {
    /**
     * __typename is required (optional flag false) while acceptedTerms is nullable. Mapper.read
     * and the Data marshaller both rely on this array's order.
     */
    static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forBoolean("acceptedTerms", "acceptedTerms", null, true, Collections.emptyList())
    };

    final String typename;

    final Boolean acceptedTerms;

    private volatile String cachedString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Userdetails(String typename, Boolean acceptedTerms) {
      // A response lacking __typename fails here with this message instead of producing a partial
      // object.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.acceptedTerms = acceptedTerms;
    }

    public final Boolean getAcceptedTerms() {
      return this.acceptedTerms;
    }

    @Override
    public String toString() {
      if (cachedString == null) {
        cachedString = "Userdetails{"
          + "__typename=" + typename + ", "
          + "acceptedTerms=" + acceptedTerms
          + "}";
      }
      return cachedString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Userdetails) {
        Userdetails that = (Userdetails) o;
        // typename uses plain equals because the constructor guarantees it is non-null;
        // acceptedTerms needs the null-safe form.
        return ((this.typename.equals(that.typename)))
         && ((this.acceptedTerms == null) ? (that.acceptedTerms == null) : this.acceptedTerms.equals(that.acceptedTerms));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two-step mix: h = ((1000003 ^ typename.hashCode()) * 1000003) ^ flagHash, where flagHash
      // is 1231 for TRUE, 1237 for FALSE and 0 for null. Changing the flag therefore changes the
      // hash.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (acceptedTerms == null) ? 0 : acceptedTerms.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Userdetails> {
      @Override
      public Userdetails map(ResponseReader reader) {
        return read(reader);
      }

      /**
       * Reads the fields in FIELDS order. Being static lets Data.Mapper call it without an
       * instance, and map simply delegates here.
       */
      public static Userdetails read(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final Boolean acceptedTerms = reader.readBoolean(FIELDS[1]);
        return new Userdetails(typename, acceptedTerms);
      }
    }
  }
}
