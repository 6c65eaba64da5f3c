/*
 * Holds the checkout details of one price entry as a value object with final fields: type name,
 * checkout URL, offer id, a shop id carried as the custom LONG scalar, a merchant id and a list of
 * category ids also carried as LONG. CurrentPriceMapper reads the six FIELDS entries by index to
 * build an instance, and marshaller() writes the same positions back, passing the two LONG values
 * through custom-type writes instead of string writes. Equality covers all six fields; hash code
 * and text form are computed once and cached.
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
 * Contains informations for the checkout of a product
 */
public final class CurrentPriceFields {
  /**
   * Index 3 is a custom LONG scalar; the marshaller and mapper cast FIELDS[3] to CustomTypeField,
   * so it must stay a forCustomType entry at that position.
   */
  static final ResponseField[] FIELDS = new ResponseField[] {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forString("checkoutUrl", "checkoutUrl", null, true, Collections.emptyList()),
    ResponseField.forString("checkoutOfferId", "checkoutOfferId", null, true, Collections.emptyList()),
    ResponseField.forCustomType("checkoutShopId", "checkoutShopId", null, true, CustomType.LONG, Collections.emptyList()),
    ResponseField.forString("checkoutMerchantId", "checkoutMerchantId", null, true, Collections.emptyList()),
    ResponseField.forList("categoryIds", "categoryIds", null, true, Collections.emptyList())
  };

  /**
   * Unmodifiable single-entry list naming the response type this value applies to.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(
      Arrays.asList("ProductPriceInfo"));

  final String typename;

  final String checkoutUrl;

  final String checkoutOfferId;

  /**
   * Boxed so an absent shop id is null.
   */
  final Long checkoutShopId;

  final String checkoutMerchantId;

  final List<Long> categoryIds;

  public CurrentPriceFields(String typename, String checkoutUrl, String checkoutOfferId, Long checkoutShopId, String checkoutMerchantId, List<Long> categoryIds) {
    // Throws NullPointerException when __typename is missing; the other five values may be null
    // and are stored as given.
    this.typename = Utils.checkNotNull(typename, "__typename == null");
    this.checkoutUrl = checkoutUrl;
    this.checkoutOfferId = checkoutOfferId;
    this.checkoutShopId = checkoutShopId;
    this.checkoutMerchantId = checkoutMerchantId;
    this.categoryIds = categoryIds;
  }

  /**
   * The Checkout Url for that offer (Nullable)
   */
  public final String getCheckoutUrl() {
    return this.checkoutUrl;
  }

  /**
   * The Checkout Offer Id for that offer (Nullable)
   */
  public final String getCheckoutOfferId() {
    return this.checkoutOfferId;
  }

  /**
   * The Checkout Shop Id for that offer (Nullable)
   */
  public final Long getCheckoutShopId() {
    return this.checkoutShopId;
  }

  /**
   * The Checkout Merchant Id for that offer (Nullable)
   */
  public final String getCheckoutMerchantId() {
    return this.checkoutMerchantId;
  }

  public final List<Long> getCategoryIds() {
    return this.categoryIds;
  }

  /**
   * Each call returns a new marshaller bound to this instance; nothing is written until its
   * marshal runs.
   */
  public final ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString(FIELDS[0], typename);
        writer.writeString(FIELDS[1], checkoutUrl);
        writer.writeString(FIELDS[2], checkoutOfferId);
        // The cast depends on FIELDS[3] having been built with forCustomType; swapping it for a string
        // field would fail here at runtime.
        writer.writeCustom((ResponseField.CustomTypeField) FIELDS[3], checkoutShopId);
        writer.writeString(FIELDS[4], checkoutMerchantId);
        // Each category id is written as a CustomType.LONG item, the same scalar type used for
        // checkoutShopId.
        writer.writeList(FIELDS[5], categoryIds, new ResponseWriter.ListWriter() {
          @Override
          public void write(Object item, ResponseWriter.ListItemWriter listItemWriter) {
            listItemWriter.writeCustom(CustomType.LONG, item);
          }
        });
      }
    };
    
  }

  @Override
  public String toString() {
    if (cachedToString == null) {
      cachedToString = "CurrentPriceFields{"
        + "__typename=" + typename + ", "
        + "checkoutUrl=" + checkoutUrl + ", "
        + "checkoutOfferId=" + checkoutOfferId + ", "
        + "checkoutShopId=" + checkoutShopId + ", "
        + "checkoutMerchantId=" + checkoutMerchantId + ", "
        + "categoryIds=" + categoryIds
        + "}";
    }
    return cachedToString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CurrentPriceFields) {
      CurrentPriceFields that = (CurrentPriceFields) o;
      // typename needs no null check because the constructor enforces it; each nullable field
      // matches when both sides are null or equal.
      return this.typename.equals(that.typename)
       && (this.checkoutUrl == null ? that.checkoutUrl == null : this.checkoutUrl.equals(that.checkoutUrl))
       && (this.checkoutOfferId == null ? that.checkoutOfferId == null : this.checkoutOfferId.equals(that.checkoutOfferId))
       && (this.checkoutShopId == null ? that.checkoutShopId == null : this.checkoutShopId.equals(that.checkoutShopId))
       && (this.checkoutMerchantId == null ? that.checkoutMerchantId == null : this.checkoutMerchantId.equals(that.checkoutMerchantId))
       && (this.categoryIds == null ? that.categoryIds == null : this.categoryIds.equals(that.categoryIds));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Six rounds of multiplying by 1000003 and XOR-ing a field hash, null adding 0. With only
    // typename set the result is (1000003 ^ typename.hashCode()) multiplied by 1000003 five more
    // times, wrapping on int overflow.
    if (!hashCodeInitialized) {
      int h = 1;
      h *= 1000003;
      h ^= typename.hashCode();
      h *= 1000003;
      h ^= (checkoutUrl == null) ? 0 : checkoutUrl.hashCode();
      h *= 1000003;
      h ^= (checkoutOfferId == null) ? 0 : checkoutOfferId.hashCode();
      h *= 1000003;
      h ^= (checkoutShopId == null) ? 0 : checkoutShopId.hashCode();
      h *= 1000003;
      h ^= (checkoutMerchantId == null) ? 0 : checkoutMerchantId.hashCode();
      h *= 1000003;
      h ^= (categoryIds == null) ? 0 : categoryIds.hashCode();
      cachedHashCode = h;
      // Set after cachedHashCode; both are volatile, so a reader that sees true also sees the
      // stored hash.
      hashCodeInitialized = true;
    }
    return cachedHashCode;
  }

  private volatile String cachedToString;

  private volatile int cachedHashCode;

  private volatile boolean hashCodeInitialized;

  public static final class CurrentPriceMapper implements ResponseFieldMapper<CurrentPriceFields> {
    @Override
    public CurrentPriceFields map(ResponseReader reader) {
      // Reads follow FIELDS index order, mirroring the marshaller.
      final String __typename = reader.readString(FIELDS[0]);
      final String checkoutUrl = reader.readString(FIELDS[1]);
      final String checkoutOfferId = reader.readString(FIELDS[2]);
      final Long checkoutShopId = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[3]);
      final String checkoutMerchantId = reader.readString(FIELDS[4]);
      // Each element is decoded as CustomType.LONG, and the ListReader's type parameter makes the
      // result a List of Long.
      final List<Long> categoryIds = reader.readList(FIELDS[5], new ResponseReader.ListReader<Long>() {
        @Override
        public Long read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readCustomType(CustomType.LONG);
        }
      });
      // A missing __typename makes this constructor throw.
      return new CurrentPriceFields(__typename, checkoutUrl, checkoutOfferId, checkoutShopId, checkoutMerchantId, categoryIds);
    }
  }
}
