/*
 * Value object for an order-details address fragment read from a GraphQL response, with all fields
 * final. Mapper reads the eight string fields from a ResponseReader in FIELDS order and passes
 * them to the constructor. marshaller writes them back in the same order through a ResponseWriter.
 * toString and hashCode compute their results once and cache them in volatile fields, while equals
 * compares every field with null-aware checks.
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

/**
 * Address fields of an order's details
 */
public final class OrderDetailsAddressFields {
  /**
   * Shared schema table indexed by position: index 0 is the non-nullable __typename, and 1 to 7
   * are nullable strings. The Mapper and marshaller address fields by these indices, so reordering
   * an entry without updating both would swap values between fields.
   */
  static final ResponseField[] FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.emptyList()),
      ResponseField.forString("addressLine1", "addressLine1", null, true, Collections.emptyList()),
      ResponseField.forString("addressLine2", "addressLine2", null, true, Collections.emptyList()),
      ResponseField.forString("postalCode", "postalCode", null, true, Collections.emptyList()),
      ResponseField.forString("city", "city", null, true, Collections.emptyList()),
      ResponseField.forString("countryCode", "countryCode", null, true, Collections.emptyList())
  };

  final String typename;

  final String firstName;

  final String lastName;

  final String addressLine1;

  final String addressLine2;

  final String postalCode;

  final String city;

  final String countryCode;

  public OrderDetailsAddressFields(String typename, String firstName, String lastName, String addressLine1, String addressLine2, String postalCode, String city, String countryCode) {
    // __typename is the one required field, and a null here fails at construction. The other seven
    // may be null and are stored unchanged.
    this.typename = Utils.checkNotNull(typename, "__typename == null");
    this.firstName = firstName;
    this.lastName = lastName;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.postalCode = postalCode;
    this.city = city;
    this.countryCode = countryCode;
  }

  public String getFirstName() {
    return this.firstName;
  }

  public String getLastName() {
    return this.lastName;
  }

  public String getAddressLine1() {
    return this.addressLine1;
  }

  public String getAddressLine2() {
    return this.addressLine2;
  }

  public String getPostalCode() {
    return this.postalCode;
  }

  public String getCity() {
    return this.city;
  }

  public String getCountryCode() {
    return this.countryCode;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // The writing order follows FIELDS, so each value lands under its matching response key.
        writer.writeString(FIELDS[0], OrderDetailsAddressFields.this.typename);
        writer.writeString(FIELDS[1], OrderDetailsAddressFields.this.firstName);
        writer.writeString(FIELDS[2], OrderDetailsAddressFields.this.lastName);
        writer.writeString(FIELDS[3], OrderDetailsAddressFields.this.addressLine1);
        writer.writeString(FIELDS[4], OrderDetailsAddressFields.this.addressLine2);
        writer.writeString(FIELDS[5], OrderDetailsAddressFields.this.postalCode);
        writer.writeString(FIELDS[6], OrderDetailsAddressFields.this.city);
        writer.writeString(FIELDS[7], OrderDetailsAddressFields.this.countryCode);
      }
    };
  }

  @Override
  public String toString() {
    // Built lazily on first call. A race between threads can build the string twice, but both
    // copies are equal because every field is a final String.
    if (this.$toString == null) {
      this.$toString = "OrderDetailsAddressFields{"
        + "__typename=" + typename + ", "
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName + ", "
        + "addressLine1=" + addressLine1 + ", "
        + "addressLine2=" + addressLine2 + ", "
        + "postalCode=" + postalCode + ", "
        + "city=" + city + ", "
        + "countryCode=" + countryCode
        + "}";
    }
    return this.$toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OrderDetailsAddressFields) {
      OrderDetailsAddressFields that = (OrderDetailsAddressFields) o;
      // typename is compared directly because the constructor guarantees it is non-null. Each
      // nullable field counts as equal when both sides are null or when equals says so.
      return this.typename.equals(that.typename)
       && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
       && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
       && ((this.addressLine1 == null) ? (that.addressLine1 == null) : this.addressLine1.equals(that.addressLine1))
       && ((this.addressLine2 == null) ? (that.addressLine2 == null) : this.addressLine2.equals(that.addressLine2))
       && ((this.postalCode == null) ? (that.postalCode == null) : this.postalCode.equals(that.postalCode))
       && ((this.city == null) ? (that.city == null) : this.city.equals(that.city))
       && ((this.countryCode == null) ? (that.countryCode == null) : this.countryCode.equals(that.countryCode));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The separate flag is needed because a computed hash of 0 would look the same as the unset
    // default of $hash. $hash is written before the flag, and both are volatile, so a thread that
    // sees the flag true also sees the stored hash.
    if (!this.$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies the running value by 1000003 and XORs in the next field's hash, with
      // null counting as 0. Overflow wraps as Java int arithmetic does. The first multiply turns
      // the starting 1 into 1000003 before typename is mixed in, so field order affects the
      // result.
      h *= 1000003;
      h ^= this.typename.hashCode();
      h *= 1000003;
      h ^= (firstName == null) ? 0 : firstName.hashCode();
      h *= 1000003;
      h ^= (lastName == null) ? 0 : lastName.hashCode();
      h *= 1000003;
      h ^= (addressLine1 == null) ? 0 : addressLine1.hashCode();
      h *= 1000003;
      h ^= (addressLine2 == null) ? 0 : addressLine2.hashCode();
      h *= 1000003;
      h ^= (postalCode == null) ? 0 : postalCode.hashCode();
      h *= 1000003;
      h ^= (city == null) ? 0 : city.hashCode();
      h *= 1000003;
      h ^= (countryCode == null) ? 0 : countryCode.hashCode();
      this.$hash = h;
      this.$hashCodeMemoized = true;
    }
    return $hash;
  }

  private volatile String $toString;

  private volatile int $hash;

  private volatile boolean $hashCodeMemoized;

  public static final class Mapper implements ResponseFieldMapper<OrderDetailsAddressFields> {
    @Override
    public OrderDetailsAddressFields map(ResponseReader reader) {
      // Reads in FIELDS order. A missing __typename makes the constructor reject the value, while
      // missing optional fields arrive as null and are kept.
      final String typename = reader.readString(FIELDS[0]);
      final String firstName = reader.readString(FIELDS[1]);
      final String lastName = reader.readString(FIELDS[2]);
      final String addressLine1 = reader.readString(FIELDS[3]);
      final String addressLine2 = reader.readString(FIELDS[4]);
      final String postalCode = reader.readString(FIELDS[5]);
      final String city = reader.readString(FIELDS[6]);
      final String countryCode = reader.readString(FIELDS[7]);
      return new OrderDetailsAddressFields(typename, firstName, lastName, addressLine1, addressLine2, postalCode, city, countryCode);
    }
  }

  /**
   * Lists the one GraphQL type name, OrderDetailsAddress, that this fragment applies to. The list
   * is unmodifiable, so callers cannot add types.
   */
  public static final List<java.lang.String>
      possibleTypes =
      Collections.unmodifiableList(Arrays.asList("OrderDetailsAddress"));
}
