/*
 * Value object for a validation-result fragment: a required type name, an optional
 * ProcessingResult status and an optional list of nested Error objects.
 * ValidationResultFieldsMapper reads the status string and the error list, delegating each list
 * item to a single ErrorMapper it owns. The marshaller writes the same shape back, delegating each
 * error to that error's own marshaller. Error repeats the same read, write, equals and cached
 * hashCode pattern one level down.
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
 * Result of a validation
 */
public final class ValidationResultFields {
  /**
   * Index 2 is a list field. The outer Mapper and marshaller rely on these positions, while Error
   * keeps its own separate FIELDS table for its four entries.
   */
  static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.emptyList()),
      ResponseField.forList("errors", "errors", null, true, Collections.emptyList())
  };

  public static final List<String> possibleTypes =
      Collections.unmodifiableList(Arrays.asList("ValidationResult"));

  final String typename;

  final ProcessingResult status;

  final List<Error> errors;

  /**
   * Only __typename is checked. status and errors may be null, and the errors list is stored as
   * given.
   */
  public ValidationResultFields(String typename, ProcessingResult status, List<Error> errors) {
    this.typename = Utils.checkNotNull(typename, "__typename == null");
    this.status = status;
    this.errors = errors;
  }

  public ProcessingResult getStatus() {
    return this.status;
  }

  /**
   * A list of errors occurred during validation.
   */
  public List<Error> getErrors() {
    return this.errors;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString(FIELDS[0], ValidationResultFields.this.typename);
        // A null status is written as a null string; otherwise its value string is sent.
        writer.writeString(FIELDS[1], ValidationResultFields.this.status != null ? ValidationResultFields.this.status.value : null);
        // Each list item is cast back to Error and written through that error's own marshaller.
        // The cast and the call assume each element is a non-null Error.
        writer.writeList(FIELDS[2], ValidationResultFields.this.errors, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
            listItemWriter.writeObject(((Error) value).marshaller());
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    // errors is rendered through the list's toString, which includes each Error's cached toString
    // text.
    if (this.$toString == null) {
      this.$toString = "ValidationResultFields{"
        + "__typename=" + typename + ", "
        + "status=" + status + ", "
        + "errors=" + errors
        + "}";
    }
    return this.$toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ValidationResultFields) {
      ValidationResultFields that = (ValidationResultFields) o;
      // errors compares through List.equals, so two results match only when their errors are equal
      // element by element in the same order.
      return this.typename.equals(that.typename)
       && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
       && ((this.errors == null) ? (that.errors == null) : this.errors.equals(that.errors));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash mixes typename, status and the list's hash using the multiply-by-1000003-and-XOR
    // step. When status and errors are both null, only typename's hash varies between instances.
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.typename.hashCode();
      h *= 1000003;
      h ^= (status == null) ? 0 : status.hashCode();
      h *= 1000003;
      h ^= (errors == null) ? 0 : errors.hashCode();
      this.$hash = h;
      this.$hashCodeMemoized = true;
    }
    return $hash;
  }

  private volatile String $toString;

  private volatile int $hash;

  private volatile boolean $hashCodeMemoized;

  public static final class ValidationResultFieldsMapper implements ResponseFieldMapper<ValidationResultFields> {
    /**
     * One ErrorMapper is created per ValidationResultFieldsMapper and reused for every list
     * element. It has no fields, so reusing it carries nothing from one item to the next.
     */
    final Error.ErrorMapper errorMapper = new Error.ErrorMapper();

    @Override
    public ValidationResultFields map(ResponseReader reader) {
      final String typename = reader.readString(FIELDS[0]);
      final String status = reader.readString(FIELDS[1]);
      // Each list item is read as a nested object and handed to errorMapper, which builds one
      // Error per item.
      final List<Error> errors = reader.readList(FIELDS[2], new ResponseReader.ListReader<Error>() {
        @Override
        public Error read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.<Error>readObject(new ResponseReader.ObjectReader<Error>() {
            @Override
            public Error read(ResponseReader reader) {
              return errorMapper.map(reader);
            }
          });
        }
      });
      // A missing status stays null instead of going through ProcessingResult.fromValue. errors is
      // passed on as the reader returned it.
      return new ValidationResultFields(typename, status != null ? ProcessingResult.fromValue(status)
 : null, errors);
    }
  }

  /**
   * Error found during a validation
   */
  public static final class Error {
    /**
     * This is Error's own schema table, separate from the outer FIELDS. Inside Error, the name
     * FIELDS refers to this array and shadows the outer one.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forString("field", "field", null, true, Collections.emptyList()),
        ResponseField.forString("code", "code", null, true, Collections.emptyList()),
        ResponseField.forString("message", "message", null, true, Collections.emptyList())
    };

    final String typename;

    final String field;

    final String code;

    final String message;

    public Error(String typename, String field, String code, String message) {
      // As in the outer class, __typename is required and the three descriptive strings are
      // optional.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.field = field;
      this.code = code;
      this.message = message;
    }

    /**
     * Field of the parameter where the error occurred
     */
    public String getField() {
      return this.field;
    }

    /**
     * Error code
     */
    public String getCode() {
      return this.code;
    }

    /**
     * Further info about the error
     */
    public String getMessage() {
      return this.message;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], Error.this.typename);
          writer.writeString(FIELDS[1], Error.this.field);
          writer.writeString(FIELDS[2], Error.this.code);
          writer.writeString(FIELDS[3], Error.this.message);
        }
      };
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "Error{"
          + "__typename=" + typename + ", "
          + "field=" + field + ", "
          + "code=" + code + ", "
          + "message=" + message
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Error) {
        Error that = (Error) o;
        return this.typename.equals(that.typename)
         && ((this.field == null) ? (that.field == null) : this.field.equals(that.field))
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Memoized like the outer hash: the flag keeps a real hash of 0 from being mistaken for one
      // not yet computed. field, code and message each add 0 when null.
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= (field == null) ? 0 : field.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        this.$hash = h;
        this.$hashCodeMemoized = true;
      }
      return $hash;
    }

    private volatile String $toString;

    private volatile int $hash;

    private volatile boolean $hashCodeMemoized;

    public static final class ErrorMapper implements ResponseFieldMapper<Error> {
      @Override
      public Error map(ResponseReader reader) {
        // Reads the four values in this class's FIELDS order. A null __typename makes the
        // constructor fail.
        final String typename = reader.readString(FIELDS[0]);
        final String field = reader.readString(FIELDS[1]);
        final String code = reader.readString(FIELDS[2]);
        final String message = reader.readString(FIELDS[3]);
        return new Error(typename, field, code, message);
      }
    }
  }
}
