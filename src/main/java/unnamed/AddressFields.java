/*
 * Holds one address object read from a GraphQL response and writes it back in the same shape.
 * FIELDS lists the thirteen response fields in a fixed order. AddressFieldsMapper.fromResponse
 * reads them by index into the constructor, and marshaller() writes the instance's values back
 * against the same indexes, so both directions depend on that order. All data fields are final.
 * toString and hashCode cache their first result in volatile fields. The salutation travels as a
 * plain string in the response and is held in memory as a Gender.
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

@SuppressWarnings("all")
public final class AddressFields {
  /**
   * marshaller() and fromResponse both address these entries by position: entry 5 is the
   * salutation, read and written as a string, and entries 11 and 12 are the two Boolean flags.
   * Only __typename has the optional flag (fourth argument) set to false. Inserting or reordering
   * an entry shifts every later index in both methods.
   */
  static final ResponseField[] FIELDS = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("uid", "uid", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("salutation", "salutation", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("supplement", "supplement", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("street", "street", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("postalCode", "postalCode", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("city", "city", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("country", "country", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("defaultBillingAddress", "defaultBillingAddress", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("defaultDeliveryAddress", "defaultDeliveryAddress", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Holds exactly one type name, wrapped so that callers cannot add to it or change it.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Address"
  ));

  /**
   * Never null, because the constructor rejects null. This lets equals and hashCode use it without
   * a null check.
   */
  final String __typename;

  public final String id;

  final String uid;

  final String lastName;

  final String firstName;

  /**
   * Held as a Gender. The marshaller turns it back into its string value, and null stays null.
   */
  final Gender salutation;

  final String supplement;

  final String street;

  final String postalCode;

  final String city;

  final String country;

  final Boolean defaultBillingAddress;

  final Boolean defaultDeliveryAddress;

  /**
   * Filled on the first toString call. Two threads racing here may each build the string, but they
   * build equal strings, so either write leaves a correct value.
   */
  private volatile String $toString;

  /**
   * Read only after $hashCodeMemoized is true. The separate flag lets a computed hash of 0 be
   * cached too; otherwise 0 would look like "not yet computed".
   */
  private volatile int $hashCode;

  private volatile boolean $hashCodeMemoized;

  /**
   * Every argument except __typename may be null and is stored as given. A null __typename makes
   * Utils.checkNotNull throw with the message "__typename == null", so no instance exists without
   * it.
   */
  public AddressFields(String __typename, String id, String uid,
      String lastName, String firstName, Gender salutation,
      String supplement, String street, String postalCode,
      String city, String country, Boolean defaultBillingAddress,
      Boolean defaultDeliveryAddress) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.uid = uid;
    this.lastName = lastName;
    this.firstName = firstName;
    this.salutation = salutation;
    this.supplement = supplement;
    this.street = street;
    this.postalCode = postalCode;
    this.city = city;
    this.country = country;
    this.defaultBillingAddress = defaultBillingAddress;
    this.defaultDeliveryAddress = defaultDeliveryAddress;
  }

  public String getId() {
    return this.id;
  }

  public String getUid() {
    return this.uid;
  }

  public String getLastName() {
    return this.lastName;
  }

  public String getFirstName() {
    return this.firstName;
  }

  public Gender getSalutation() {
    return this.salutation;
  }

  public String getSupplement() {
    return this.supplement;
  }

  public String getStreet() {
    return this.street;
  }

  public String getPostalCode() {
    return this.postalCode;
  }

  public String getCity() {
    return this.city;
  }

  public String getCountry() {
    return this.country;
  }

  public Boolean getDefaultBillingAddress() {
    return this.defaultBillingAddress;
  }

  public Boolean getDefaultDeliveryAddress() {
    return this.defaultDeliveryAddress;
  }

  /**
   * Returns a new writer callback on each call, and nothing is written until the caller invokes
   * marshal with a ResponseWriter. Exactly one value is written per FIELDS entry, in index order.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString(FIELDS[0], __typename);
        writer.writeString(FIELDS[1], id);
        writer.writeString(FIELDS[2], uid);
        writer.writeString(FIELDS[3], lastName);
        writer.writeString(FIELDS[4], firstName);
        // The Gender is written as its value string. A null salutation is passed on as null rather
        // than dereferenced.
        writer.writeString(FIELDS[5], salutation != null ? salutation.value : null);
        writer.writeString(FIELDS[6], supplement);
        writer.writeString(FIELDS[7], street);
        writer.writeString(FIELDS[8], postalCode);
        writer.writeString(FIELDS[9], city);
        writer.writeString(FIELDS[10], country);
        writer.writeBoolean(FIELDS[11], defaultBillingAddress);
        writer.writeBoolean(FIELDS[12], defaultDeliveryAddress);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Every field is included. Null fields appear as "null" through string concatenation, so the
      // call cannot fail on missing values.
      $toString = "AddressFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "uid=" + uid + ", "
        + "lastName=" + lastName + ", "
        + "firstName=" + firstName + ", "
        + "salutation=" + salutation + ", "
        + "supplement=" + supplement + ", "
        + "street=" + street + ", "
        + "postalCode=" + postalCode + ", "
        + "city=" + city + ", "
        + "country=" + country + ", "
        + "defaultBillingAddress=" + defaultBillingAddress + ", "
        + "defaultDeliveryAddress=" + defaultDeliveryAddress
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AddressFields) {
      AddressFields that = (AddressFields) o;
      // __typename is compared directly because the constructor guarantees it is non-null. For
      // every other field, two nulls count as equal and a null against a value counts as unequal.
      // Objects of any other class, and null, reach the final return false.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.uid == null) ? (that.uid == null) : this.uid.equals(that.uid))
       && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
       && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
       && ((this.salutation == null) ? (that.salutation == null) : this.salutation.equals(that.salutation))
       && ((this.supplement == null) ? (that.supplement == null) : this.supplement.equals(that.supplement))
       && ((this.street == null) ? (that.street == null) : this.street.equals(that.street))
       && ((this.postalCode == null) ? (that.postalCode == null) : this.postalCode.equals(that.postalCode))
       && ((this.city == null) ? (that.city == null) : this.city.equals(that.city))
       && ((this.country == null) ? (that.country == null) : this.country.equals(that.country))
       && ((this.defaultBillingAddress == null) ? (that.defaultBillingAddress == null) : this.defaultBillingAddress.equals(that.defaultBillingAddress))
       && ((this.defaultDeliveryAddress == null) ? (that.defaultDeliveryAddress == null) : this.defaultDeliveryAddress.equals(that.defaultDeliveryAddress));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in one field's hash, using 0 for
    // a null field, so field order changes the result. For example, the first step turns h = 1
    // into 1000003 and then XORs in the __typename hash. Overflow in the multiplications wraps
    // silently in int arithmetic.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (uid == null) ? 0 : uid.hashCode();
      h *= 1000003;
      h ^= (lastName == null) ? 0 : lastName.hashCode();
      h *= 1000003;
      h ^= (firstName == null) ? 0 : firstName.hashCode();
      h *= 1000003;
      h ^= (salutation == null) ? 0 : salutation.hashCode();
      h *= 1000003;
      h ^= (supplement == null) ? 0 : supplement.hashCode();
      h *= 1000003;
      h ^= (street == null) ? 0 : street.hashCode();
      h *= 1000003;
      h ^= (postalCode == null) ? 0 : postalCode.hashCode();
      h *= 1000003;
      h ^= (city == null) ? 0 : city.hashCode();
      h *= 1000003;
      h ^= (country == null) ? 0 : country.hashCode();
      h *= 1000003;
      h ^= (defaultBillingAddress == null) ? 0 : defaultBillingAddress.hashCode();
      h *= 1000003;
      h ^= (defaultDeliveryAddress == null) ? 0 : defaultDeliveryAddress.hashCode();
      // The hash is stored before the flag is set. A thread that sees the flag as true through the
      // volatile read therefore also sees the stored hash, not the default 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Adapts fromResponse to the ResponseFieldMapper interface so the type can be read wherever the
   * library expects a mapper.
   */
  public static final class AddressFieldsMapper implements ResponseFieldMapper<AddressFields> {
    @Override
    public AddressFields map(ResponseReader reader) {
      return fromResponse(reader);
    }

    /**
     * Reads the fields in FIELDS order and builds the instance in one constructor call. If the
     * reader returns null for __typename, the constructor rejects it. Every other field may come
     * back null and is kept as null.
     */
    public static AddressFields fromResponse(ResponseReader reader) {
      final String __typename = reader.readString(FIELDS[0]);
      final String id = reader.readString(FIELDS[1]);
      final String uid = reader.readString(FIELDS[2]);
      final String lastName = reader.readString(FIELDS[3]);
      final String firstName = reader.readString(FIELDS[4]);
      final String salutationValue = reader.readString(FIELDS[5]);
      // A null string maps to a null salutation without calling fromValue. What fromValue does
      // with an unknown string is decided by Gender.
      final Gender salutation = salutationValue != null ? Gender.fromValue(salutationValue) : null;
      final String supplement = reader.readString(FIELDS[6]);
      final String street = reader.readString(FIELDS[7]);
      final String postalCode = reader.readString(FIELDS[8]);
      final String city = reader.readString(FIELDS[9]);
      final String country = reader.readString(FIELDS[10]);
      // Both flags are read as Boolean objects, so an absent value stays null instead of becoming
      // false.
      final Boolean defaultBillingAddress = reader.readBoolean(FIELDS[11]);
      final Boolean defaultDeliveryAddress = reader.readBoolean(FIELDS[12]);
      return new AddressFields(__typename, id, uid, lastName, firstName, salutation, supplement, street, postalCode, city, country, defaultBillingAddress, defaultDeliveryAddress);
    }
  }
}
