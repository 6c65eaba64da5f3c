/*
 * Value object for a ticket fragment of a GraphQL response: a required type name and Long id, plus
 * optional SupportReason and SupportCaseStatus values. Mapper reads the four fields in FIELDS
 * order and converts the two strings into those types. marshaller writes them back with each
 * converted to its value string. toString and hashCode are cached after first use.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TicketFields {
  /**
   * Index 1 is the id, declared through the LONG custom scalar so that reader and writer use the
   * Long mapping. The id and __typename are non-nullable, and the other two are nullable.
   */
  static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.LONG, Collections.emptyList()),
      ResponseField.forString("ipcType", "ipcType", null, true, Collections.emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.emptyList())
  };

  final String typename;

  final Long id;

  final SupportReason ipcType;

  final SupportCaseStatus status;

  public TicketFields(String typename, Long id, SupportReason ipcType, SupportCaseStatus status) {
    // Both __typename and id are required, and a null for either fails here. This is why equals
    // and hashCode use them without null checks.
    this.typename = Utils.checkNotNull(typename, "__typename == null");
    this.id = Utils.checkNotNull(id, "id == null");
    this.ipcType = ipcType;
    this.status = status;
  }

  /**
   * Reason the support case was opened
   */
  public SupportReason getIpcType() {
    return this.ipcType;
  }

  /**
   * Enum values are sent by their value. A null enum is written as a null string.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString(FIELDS[0], TicketFields.this.typename);
        // The cast is needed because writeCustom takes the custom-type field subtype, which
        // FIELDS[1] was built as.
        writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], TicketFields.this.id);
        writer.writeString(FIELDS[2], TicketFields.this.ipcType != null ? TicketFields.this.ipcType.value : null);
        writer.writeString(FIELDS[3], TicketFields.this.status != null ? TicketFields.this.status.value : null);
      }
    };
  }

  @Override
  public String toString() {
    if (this.$toString == null) {
      this.$toString = "TicketFields{"
        + "__typename=" + typename + ", "
        + "id=" + id + ", "
        + "ipcType=" + ipcType + ", "
        + "status=" + status
        + "}";
    }
    return this.$toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TicketFields) {
      TicketFields that = (TicketFields) o;
      return this.typename.equals(that.typename)
       && this.id.equals(that.id)
       && ((this.ipcType == null) ? (that.ipcType == null) : this.ipcType.equals(that.ipcType))
       && ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The flag separates a hash not yet computed from a real hash of 0. Nulls in ipcType or status
    // contribute 0 to the multiply-by-1000003-and-XOR chain.
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.typename.hashCode();
      h *= 1000003;
      h ^= this.id.hashCode();
      h *= 1000003;
      h ^= (ipcType == null) ? 0 : ipcType.hashCode();
      h *= 1000003;
      h ^= (status == null) ? 0 : status.hashCode();
      this.$hash = h;
      this.$hashCodeMemoized = true;
    }
    return $hash;
  }

  private volatile String $toString;

  private volatile int $hash;

  private volatile boolean $hashCodeMemoized;

  /**
   * Unrecognized enum strings become $UNKNOWN through fromValue. Absent ones stay null.
   */
  public static final class Mapper implements ResponseFieldMapper<TicketFields> {
    @Override
    public TicketFields map(ResponseReader reader) {
      final String typename = reader.readString(FIELDS[0]);
      // The custom-type reader returns Object, and the value is cast to Long to match the LONG
      // scalar declared for FIELDS[1].
      final Long id = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
      final String ipcType = reader.readString(FIELDS[2]);
      final String status = reader.readString(FIELDS[3]);
      // A null string passes through as null rather than being converted, so a missing ipcType or
      // status never reaches fromValue.
      return new TicketFields(typename, id, ipcType != null ? SupportReason.fromValue(ipcType) : null, status != null ? SupportCaseStatus.fromValue(status) : null);
    }
  }

  public static final List<java.lang.String>
      possibleTypes =
      Collections.unmodifiableList(Arrays.asList("ZendeskTicket"));
}
