/*
 * Holds one address response as a value object with final fields: a required type name, an
 * optional status enum and an optional list of error entries, each a nested value with type name,
 * field, code and message. AddressResponseMapper builds an instance from a ResponseReader by
 * reading the FIELDS entries in index order, and marshaller() writes the same positions back to a
 * ResponseWriter, so the array positions tie reading, writing and the declarations together.
 * Equality covers every field, while hash code and text form are computed once and cached.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

/**
 * Response fields of an address response
 */
public final class AddressResponseFields {
  /**
   * The marshaller and mapper address these entries as FIELDS[0] to FIELDS[2], so inserting or
   * reordering one shifts both. Only __typename is declared non-optional (false), matching the
   * constructor's null check.
   */
  static final ResponseField[] FIELDS = new ResponseField[] {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forString("addressStatus", "addressStatus", null, true, Collections.emptyList()),
    ResponseField.forList("errorsSeparated", "errorsSeparated", null, true, Collections.emptyList())
  };

  /**
   * Wrapped unmodifiable, so add or remove calls throw UnsupportedOperationException.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(
      Arrays.asList("AddressResponse"));

  final String typename;

  final PhoneNumberStatus addressStatus;

  final List<ErrorsSeparated> errorsSeparated;

  public AddressResponseFields(String typename, PhoneNumberStatus addressStatus,
      List<ErrorsSeparated> errorsSeparated) {
    // Throws NullPointerException when the response had no __typename, so typename is never null
    // afterwards; equals and hashCode call its methods without a null check.
    this.typename = Utils.checkNotNull(typename, "__typename == null");
    this.addressStatus = addressStatus;
    this.errorsSeparated = errorsSeparated;
  }

  /**
   * The status of the address (Nullable)
   */
  public final PhoneNumberStatus getAddressStatus() {
    return this.addressStatus;
  }

  public final List<ErrorsSeparated> getErrorsSeparated() {
    return this.errorsSeparated;
  }

  public final ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString(FIELDS[0], typename);
        // The enum travels as its value string, the form the mapper passes back to fromValue; a
        // null status is written as null.
        writer.writeString(FIELDS[1], addressStatus != null ? addressStatus.value : null);
        // Each item is written as a nested object through its own marshaller, using
        // ErrorsSeparated.FIELDS positions rather than this class's FIELDS.
        writer.writeList(FIELDS[2], errorsSeparated, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object item, ResponseWriter.ListItemWriter listItemWriter) {
            // The final local lets the inner anonymous marshaller capture this item.
            final ErrorsSeparated error = (ErrorsSeparated) item;
            listItemWriter.writeObject(new ResponseFieldMarshaller() {
              @Override
              public void marshal(ResponseWriter writer) {
                writer.writeString(ErrorsSeparated.FIELDS[0], error.typename);
                writer.writeString(ErrorsSeparated.FIELDS[1], error.field);
                writer.writeString(ErrorsSeparated.FIELDS[2], error.code);
                writer.writeString(ErrorsSeparated.FIELDS[3], error.message);
              }
            });
          }
        });
      }
    };
    
  }

  @Override
  public String toString() {
    // Built once and reused; since the fields are final, two threads racing here only compute the
    // same text twice.
    if (cachedToString == null) {
      cachedToString = "AddressResponseFields{"
        + "__typename=" + typename + ", "
        + "addressStatus=" + addressStatus + ", "
        + "errorsSeparated=" + errorsSeparated
        + "}";
    }
    return cachedToString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AddressResponseFields) {
      AddressResponseFields that = (AddressResponseFields) o;
      // The two optional fields count as equal when both are null.
      return this.typename.equals(that.typename)
       && (this.addressStatus == null ? that.addressStatus == null : this.addressStatus.equals(that.addressStatus))
       && (this.errorsSeparated == null ? that.errorsSeparated == null : this.errorsSeparated.equals(that.errorsSeparated));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The flag is written only after cachedHashCode, and both are volatile, so a thread that reads
    // the flag as true also reads the finished hash; swapping the two writes could expose 0.
    if (!hashCodeInitialized) {
      int h = 1;
      // Each round multiplies by 1000003 and XORs one field's hash, with null adding 0 and int
      // overflow wrapping. With both optional fields null the result is (1000003 ^
      // typename.hashCode()) * 1000003 * 1000003.
      h *= 1000003;
      h ^= typename.hashCode();
      h *= 1000003;
      h ^= (addressStatus == null) ? 0 : addressStatus.hashCode();
      h *= 1000003;
      h ^= (errorsSeparated == null) ? 0 : errorsSeparated.hashCode();
      cachedHashCode = h;
      hashCodeInitialized = true;
    }
    return cachedHashCode;
  }

  private volatile String cachedToString;

  private volatile int cachedHashCode;

  private volatile boolean hashCodeInitialized;

  public static final class AddressResponseMapper implements ResponseFieldMapper<AddressResponseFields> {
    /**
     * Created once per mapper and reused for every error item.
     */
    final ErrorsSeparated.ErrorsSeparatedMapper errorsSeparatedMapper = new ErrorsSeparated.ErrorsSeparatedMapper();

    @Override
    public AddressResponseFields map(ResponseReader reader) {
      final String __typename = reader.readString(FIELDS[0]);
      final PhoneNumberStatus addressStatus;
      String str = reader.readString(FIELDS[1]);
      // An absent status stays null; otherwise PhoneNumberStatus.fromValue converts the string.
      addressStatus = str != null ? PhoneNumberStatus.fromValue(str) : null;
      final List<ErrorsSeparated> errorsSeparated = reader.readList(FIELDS[2], new ResponseReader.ListReader<ErrorsSeparated>() {
        @Override
        public ErrorsSeparated read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<ErrorsSeparated>() {
            @Override
            public ErrorsSeparated read(ResponseReader reader) {
              return errorsSeparatedMapper.map(reader);
            }
          });
        }
      });
      return new AddressResponseFields(__typename, addressStatus, errorsSeparated);
    }
  }

  public static final class ErrorsSeparated {
    /**
     * Positions 0 to 3 are used by ErrorsSeparatedMapper and by the outer marshaller, so both
     * change with this array.
     */
    static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("field", "field", null, true, Collections.emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.emptyList()),
      ResponseField.forString("message", "message", null, true, Collections.emptyList())
    };

    final String typename;

    final String field;

    final String code;

    final String message;

    public ErrorsSeparated(String typename, String field, String code, String message) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.field = field;
      this.code = code;
      this.message = message;
    }

    /**
     * The address element which was incorrect (Nullable)
     */
    public final String getField() {
      return this.field;
    }

    /**
     * The code of the error (Nullable)
     */
    public final String getCode() {
      return this.code;
    }

    

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "ErrorsSeparated{"
          + "__typename=" + typename + ", "
          + "field=" + field + ", "
          + "code=" + code + ", "
          + "message=" + message
          + "}";
      }
      return cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ErrorsSeparated) {
        ErrorsSeparated that = (ErrorsSeparated) o;
        return this.typename.equals(that.typename)
         && (this.field == null ? that.field == null : this.field.equals(that.field))
         && (this.code == null ? that.code == null : this.code.equals(that.code))
         && (this.message == null ? that.message == null : this.message.equals(that.message));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The same multiply-and-XOR scheme as the outer class, over four fields.
      if (!hashCodeInitialized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (field == null) ? 0 : field.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        cachedHashCode = h;
        hashCodeInitialized = true;
      }
      return cachedHashCode;
    }

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeInitialized;

    public static final class ErrorsSeparatedMapper implements ResponseFieldMapper<ErrorsSeparated> {
      @Override
      public ErrorsSeparated map(ResponseReader reader) {
        // The constructor rejects a missing __typename, so a malformed item fails the whole map
        // call.
        final String __typename = reader.readString(FIELDS[0]);
        final String field = reader.readString(FIELDS[1]);
        final String code = reader.readString(FIELDS[2]);
        final String message = reader.readString(FIELDS[3]);
        return new ErrorsSeparated(__typename, field, code, message);
      }
    }
  }
}
