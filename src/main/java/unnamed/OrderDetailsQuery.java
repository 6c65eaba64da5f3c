/*
 * Defines a GraphQL query that fetches one order's details by its hash id, and the immutable value
 * types its response is read into. A caller builds the query with the constructor or Builder,
 * which keep the single orderHashId in Variables. The Apollo runtime sends queryDocument() or
 * operationId() with those variables and hands the response to Data.Mapper. Data.Mapper reads the
 * root object and passes each nested object to a Mapper held as a field of its parent's Mapper, so
 * the tree of mappers mirrors the selection set in the query text. Each value type checks its
 * required fields when built and caches its toString and hashCode on first use.
 */
package unnamed;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Apollo's Query contract for one request shape. The runtime asks it for the query text
 * or id, the variables and a mapper, then passes the parsed root back through wrapData. The only
 * per-instance state is the Variables object, fixed at construction, so two instances built from
 * the same orderHashId differ only in identity.
 */
public final class OrderDetailsQuery implements Query {
  /**
   * One shared anonymous instance that name() returns for every query object. Its value is the
   * same word that follows the query keyword in queryDocument(), so the operation name and the
   * query text agree.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OrderDetailsQuery";
    }
  };

  /**
   * Set once in the constructor and never replaced, so variables() returns the same object for the
   * life of the query.
   */
  private final Variables variables;

  /**
   * Validates before building Variables, so a query never exists with a null orderHashId. The null
   * check throws with the message "orderHashId == null". The id is stored as given, with no
   * trimming or format check, so only the server can reject a malformed one.
   */
  public OrderDetailsQuery(String orderHashId) {
    Utils.checkNotNull(orderHashId, "orderHashId == null");
    variables = new Variables(orderHashId);
  }

  @Override
  public Object wrapData(Operation.Data data) {
    // Returns the parsed root unchanged apart from the cast, so the caller gets back the same Data
    // that Data.Mapper built. Passing any other Operation.Data implementation fails with
    // ClassCastException.
    return (Data) data;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A fresh Data.Mapper is created on each call. Its field initializers eagerly create one
    // mapper for every nested type in the response tree, so each response gets its own complete
    // set of mappers.
    return new Data.Mapper();
  }

  /**
   * Offers the same construction as the public constructor through a fluent setter. build()
   * repeats the null check, so both paths enforce the same rule on orderHashId.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    // Returns the shared constant rather than a new object, so every instance reports an identical
    // OperationName.
    return OPERATION_NAME;
  }

  @Override
  public Operation.Variables variables() {
    // Exposes the instance made in the constructor. It is the same object every time, so the
    // runtime always sees one stable valueMap for this query.
    return variables;
  }

  @Override
  public String queryDocument() {
    // The query declares one non-null String variable and passes it to the orderDetails root
    // field. Every selection set, including those of the three named fragments at the end, asks
    // for __typename, which is why each FIELDS array starts with a __typename descriptor at index
    // 0. The customer's shipping and billing addresses both spread the same address fragment. The
    // current price and the tickets each spread their own fragment. Field order inside each
    // selection matches the order of the matching FIELDS array, so an edit here needs the same
    // edit in the descriptors and mappers.
    return "query OrderDetailsQuery($orderHashId: String!) {\n  orderDetails(orderHashId: $orderHashId) {\n    __typename\n    hashId\n    priceInfo {\n      __typename\n      lineItemsPrice\n      shippingCosts\n      grossPrice\n    }\n    creationTime\n    customerData {\n      __typename\n      phoneNumber\n      shippingAddress {\n        __typename\n        ...orderDetailsAddressFields\n      }\n      billingAddress {\n        __typename\n        ...orderDetailsAddressFields\n      }\n      useBillingAsShipping\n    }\n    paymentInfo {\n      __typename\n      paymentMethodType\n      creditCardBrand\n    }\n    paymentStatusDisplayTextKey\n    extendedLineItems {\n      __typename\n      productId\n      title\n      imageUrl\n      price\n      quantity\n      shopInfo {\n        __typename\n        address {\n          __typename\n          street\n          postalCode\n          city\n          country\n        }\n        shopId\n        shopName\n        shopLogoURL\n        ratingCount\n        ratingValue\n        certifiedForOnTimeDelivery\n        legalDocumentUrls {\n          __typename\n          generalTerms\n          siteInfo\n          privacyPolicy\n          cancellationPolicy\n          batteryRegulationInfo\n          elektroGInfo\n        }\n      }\n    }\n    revocationTime\n    primaryEmail\n    fulfillment {\n      __typename\n      trackingNumber\n      slug\n      shipmentDeliveryTime\n      slugLogoName\n      slugTrackingUrl\n    }\n    currentPrice {\n      __typename\n      ...currentPriceFields\n    }\n    tickets {\n      __typename\n      ...ticketFields\n    }\n    orderDetailsModel {\n      __typename\n      timelineCheckpoints {\n        __typename\n        titleKey\n        descriptionKey\n        checkpointTime\n        shipmentPickupDate\n        location\n        mainCheckpoint\n        errorCheckpoint\n        successCheckpoint\n        currentCheckpoint\n        checkpointType\n      }\n      showWaitForCallMessage\n      showTimeline\n      showRatingButton\n      showDeliveryDate\n      supportButtonState\n      timelineCollapsedByDefault\n    }\n  }\n}\nfragment orderDetailsAddressFields on OrderDetailsAddress {\n  __typename\n  firstName\n  lastName\n  addressLine1\n  addressLine2\n  postalCode\n  city\n  countryCode\n}\nfragment currentPriceFields on ProductPriceInfo {\n  __typename\n  checkoutUrl\n  checkoutOfferId\n  checkoutShopId\n  checkoutMerchantId\n  categoryIds\n}\nfragment ticketFields on ZendeskTicket {\n  __typename\n  id\n  ipcType\n  status\n}";
  }

  @Override
  public String operationId() {
    // A fixed identifier for this exact query text, for use when the runtime sends an id instead
    // of the full document. It has to change whenever queryDocument() changes, or the id and the
    // text would describe different queries.
    return "2d75540dbc1f3e6d665ffdab0d75af87f91e1c9fa97362aab9edbb9e43ed7739";
  }

  /**
   * Root of the parsed response. It holds the single orderDetails object, which is null when the
   * server returns null for it, because FIELDS marks that field optional.
   */
  public static final class Data implements Operation.Data {
    /**
     * The argument map binds the orderHashId argument to the query variable of the same name
     * instead of to a literal. The kind "Variable" together with variableName "orderHashId" tells
     * the runtime to look the value up in Variables when it resolves arguments. The true that
     * follows marks orderDetails as optional, and the empty list means the field has no
     * conditions.
     */
    static final ResponseField[] FIELDS = {ResponseField.forObject("orderDetails", "orderDetails", new UnmodifiableMapBuilder<String, Object>(1).put("orderHashId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "orderHashId").build()).build(), true, Collections.emptyList())};

    final OrderDetails orderDetails;

    /**
     * Filled by toString() on first use. It is volatile, so a string built by one thread is fully
     * visible to the others. If two threads race, each builds an equal string and one write wins,
     * which is harmless because the text depends only on final fields.
     */
    private volatile String cachedToString;

    /**
     * Holds the result of hashCode() once hashCodeComputed is true. Before that it is zero, which
     * is also a legal hash value, so the separate flag is what marks it as valid.
     */
    private volatile int cachedHashCode;

    /**
     * Set after cachedHashCode in hashCode(). Both are volatile, so any thread that reads true
     * here also sees the stored hash and never the initial zero.
     */
    private volatile boolean hashCodeComputed;

    /**
     * Accepts null, matching the optional descriptor. The root has no __typename, so unlike the
     * nested types there is nothing to check here.
     */
    public Data(OrderDetails orderDetails) {
      this.orderDetails = orderDetails;
    }

    public OrderDetails getOrderDetails() {
      return this.orderDetails;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Wraps the nested object only when it is present. A null orderDetails is handed to
          // writeObject as a null marshaller instead of being wrapped.
          final OrderDetailsMarshaller $orderDetails = Data.this.orderDetails != null ? new OrderDetailsMarshaller(Data.this.orderDetails) : null;
          // Uses the same descriptor that Data.Mapper reads with, so writing uses the same
          // response name and argument binding as reading.
          writer.writeObject(FIELDS[0], $orderDetails);
        }
      };
    }

    @Override
    public String toString() {
      // Built once. Later calls return the cached text, which contains the whole nested tree
      // through OrderDetails.toString().
      if (this.cachedToString == null) {
        this.cachedToString = "Data{"
          + "orderDetails=" + this.orderDetails
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects whose orderDetails are both null are equal. Otherwise equality defers
        // to OrderDetails.equals, which compares the whole tree field by field.
        return (this.orderDetails == null) ? (that.orderDetails == null) : this.orderDetails.equals(that.orderDetails);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with orderDetails null, h goes from 1 to 1 * 1000003 = 1000003, and then
      // 1000003 ^ 0 = 1000003. So every Data with a null orderDetails hashes to 1000003, which
      // agrees with equals treating all such objects as equal.
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (orderDetails == null) ? 0 : orderDetails.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper. Building it builds the mappers for every nested type in
       * turn, so one Data.Mapper owns the whole mapper tree, and map() reuses that tree on each
       * call.
       */
      final OrderDetailsQuery.OrderDetails.Mapper orderDetailsFieldMapper = new OrderDetailsQuery.OrderDetails.Mapper();

      public Mapper() {
      }

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader adapts the nested mapper to the reader's callback. The reader
        // supplies a ResponseReader for the orderDetails object, and the callback maps it through
        // the held OrderDetails.Mapper.
        final OrderDetails orderDetails = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<OrderDetails>() {
          @Override
          public OrderDetails read(ResponseReader reader) {
            return orderDetailsFieldMapper.map(reader);
          }
        });
        // Wraps whatever readObject returned, including null, because the root accepts a missing
        // orderDetails.
        return new Data(orderDetails);
      }
    }
  }

  /**
   * Holds the single query variable in two forms that must agree: the valueMap used for lookups by
   * name, and the marshaller that writes the variables into the request.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps entries in insertion order. The field is transient, so Java
     * serialization leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    final String orderHashId;

    /**
     * Package-private, so outside code gets instances only through OrderDetailsQuery, whose
     * constructor has already rejected a null id.
     */
    Variables(String orderHashId) {
      this.orderHashId = orderHashId;
      // The key must be the same string as the variable declared in the query text ($orderHashId)
      // and as the variableName in Data.FIELDS, so the argument can be found by name.
      this.valueMap.put("orderHashId", orderHashId);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add, remove or replace variables. Writes
      // through the view throw UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes under the same key that valueMap uses, as a string, matching the String! type
          // the query declares. valueMap and this marshaller have to be kept in step by hand.
          writer.writeString("orderHashId", orderHashId);
        }
      };
    }
  }

  /**
   * Mutable holder for the one argument. It has no state beyond orderHashId, and each build()
   * creates a new immutable query.
   */
  public static final class Builder {
    private String orderHashId;

    Builder() {
    }

    /**
     * Returns this for chaining. A later call replaces the earlier value, and a null argument is
     * accepted here and rejected only in build().
     */
    public Builder orderHashId(String orderHashId) {
      this.orderHashId = orderHashId;
      return this;
    }

    public OrderDetailsQuery build() {
      // A builder whose id was never set fails here with the same message as the constructor,
      // instead of producing a query with no id.
      Utils.checkNotNull(orderHashId, "orderHashId == null");
      return new OrderDetailsQuery(orderHashId);
    }
  }

  /**
   * Mirrors the orderDetails selection with fourteen response fields, of which only __typename and
   * hashId are required. Nested objects and lists are held by reference, exactly as the mapper
   * produced them.
   */
  public static final class OrderDetails {
    /**
     * Index order is the contract with Mapper.map, which reads FIELDS[0] through FIELDS[13] by
     * position, so adding a field means shifting every later index. The false in the first two
     * entries marks __typename and hashId as non-optional. creationTime and revocationTime use the
     * LONG custom scalar, and extendedLineItems and tickets are lists.
     */
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("hashId", "hashId", null, false, Collections.emptyList()), ResponseField.forObject("priceInfo", "priceInfo", null, true, Collections.emptyList()), ResponseField.forCustomType("creationTime", "creationTime", null, true, CustomType.LONG, Collections.emptyList()), ResponseField.forObject("customerData", "customerData", null, true, Collections.emptyList()), ResponseField.forObject("paymentInfo", "paymentInfo", null, true, Collections.emptyList()), ResponseField.forString("paymentStatusDisplayTextKey", "paymentStatusDisplayTextKey", null, true, Collections.emptyList()), ResponseField.forList("extendedLineItems", "extendedLineItems", null, true, Collections.emptyList()), ResponseField.forCustomType("revocationTime", "revocationTime", null, true, CustomType.LONG, Collections.emptyList()), ResponseField.forString("primaryEmail", "primaryEmail", null, true, Collections.emptyList()), ResponseField.forObject("fulfillment", "fulfillment", null, true, Collections.emptyList()), ResponseField.forObject("currentPrice", "currentPrice", null, true, Collections.emptyList()), ResponseField.forList("tickets", "tickets", null, true, Collections.emptyList()), ResponseField.forObject("orderDetailsModel", "orderDetailsModel", null, true, Collections.emptyList())};

    final String __typename;

    final String hashId;

    final PriceInfo priceInfo;

    /**
     * A boxed Long, so a missing value stays null. It arrives through the adapter for
     * CustomType.LONG, not through a plain number read.
     */
    final Long creationTime;

    final CustomerData customerData;

    final PaymentInfo paymentInfo;

    final String paymentStatusDisplayTextKey;

    /**
     * Either null, when the response has no list, or the list the item reader built. The
     * constructor stores it without copying.
     */
    final List<ExtendedLineItem> extendedLineItems;

    final Long revocationTime;

    final String primaryEmail;

    final Fulfillment fulfillment;

    final CurrentPrice currentPrice;

    final List<Ticket> tickets;

    final OrderDetailsModel orderDetailsModel;

    /**
     * Same caching scheme as in Data: the string and the hash are computed on first use and kept.
     * This stays correct only while the fields, including the stored lists, are not changed after
     * construction.
     */
    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    /**
     * Only __typename and hashId are checked, matching the two required descriptors. A response
     * that lacks either fails here with a message naming that field, while every other argument
     * may be null.
     */
    public OrderDetails(String __typename, String hashId, PriceInfo priceInfo, Long creationTime,
        CustomerData customerData, PaymentInfo paymentInfo, String paymentStatusDisplayTextKey,
        List<ExtendedLineItem> extendedLineItems, Long revocationTime, String primaryEmail,
        Fulfillment fulfillment, CurrentPrice currentPrice, List<Ticket> tickets,
        OrderDetailsModel orderDetailsModel) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hashId = Utils.checkNotNull(hashId, "hashId == null");
      this.priceInfo = priceInfo;
      this.creationTime = creationTime;
      this.customerData = customerData;
      this.paymentInfo = paymentInfo;
      this.paymentStatusDisplayTextKey = paymentStatusDisplayTextKey;
      this.extendedLineItems = extendedLineItems;
      this.revocationTime = revocationTime;
      this.primaryEmail = primaryEmail;
      this.fulfillment = fulfillment;
      this.currentPrice = currentPrice;
      this.tickets = tickets;
      this.orderDetailsModel = orderDetailsModel;
    }

    public String getHashId() {
      return this.hashId;
    }

    public PriceInfo getPriceInfo() {
      return this.priceInfo;
    }

    public Long getCreationTime() {
      return this.creationTime;
    }

    public CustomerData getCustomerData() {
      return this.customerData;
    }

    public PaymentInfo getPaymentInfo() {
      return this.paymentInfo;
    }

    public String getPaymentStatusDisplayTextKey() {
      return this.paymentStatusDisplayTextKey;
    }

    public List<ExtendedLineItem> getExtendedLineItems() {
      return this.extendedLineItems;
    }

    public Long getRevocationTime() {
      return this.revocationTime;
    }

    public String getPrimaryEmail() {
      return this.primaryEmail;
    }

    public Fulfillment getFulfillment() {
      return this.fulfillment;
    }

    public CurrentPrice getCurrentPrice() {
      return this.currentPrice;
    }

    public List<Ticket> getTickets() {
      return this.tickets;
    }

    public OrderDetailsModel getOrderDetailsModel() {
      return this.orderDetailsModel;
    }

    @Override
    public String toString() {
      // The cached string embeds each nested object's own cached string and each list's element
      // strings, so the first call walks the whole tree once.
      if (this.cachedToString == null) {
        this.cachedToString = "OrderDetails{"
          + "__typename=" + this.__typename + ", "
          + "hashId=" + this.hashId + ", "
          + "priceInfo=" + this.priceInfo + ", "
          + "creationTime=" + this.creationTime + ", "
          + "customerData=" + this.customerData + ", "
          + "paymentInfo=" + this.paymentInfo + ", "
          + "paymentStatusDisplayTextKey=" + this.paymentStatusDisplayTextKey + ", "
          + "extendedLineItems=" + this.extendedLineItems + ", "
          + "revocationTime=" + this.revocationTime + ", "
          + "primaryEmail=" + this.primaryEmail + ", "
          + "fulfillment=" + this.fulfillment + ", "
          + "currentPrice=" + this.currentPrice + ", "
          + "tickets=" + this.tickets + ", "
          + "orderDetailsModel=" + this.orderDetailsModel
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OrderDetails) {
        OrderDetails that = (OrderDetails) o;
        // __typename and hashId are compared without null guards because the constructor
        // guarantees both. The other twelve fields use null-safe checks, and the two lists compare
        // element by element through each element's equals.
        return this.__typename.equals(that.__typename)
         && this.hashId.equals(that.hashId)
         && (this.priceInfo == null ? that.priceInfo == null : this.priceInfo.equals(that.priceInfo))
         && (this.creationTime == null ? that.creationTime == null : this.creationTime.equals(that.creationTime))
         && (this.customerData == null ? that.customerData == null : this.customerData.equals(that.customerData))
         && (this.paymentInfo == null ? that.paymentInfo == null : this.paymentInfo.equals(that.paymentInfo))
         && (this.paymentStatusDisplayTextKey == null ? that.paymentStatusDisplayTextKey == null : this.paymentStatusDisplayTextKey.equals(that.paymentStatusDisplayTextKey))
         && (this.extendedLineItems == null ? that.extendedLineItems == null : this.extendedLineItems.equals(that.extendedLineItems))
         && (this.revocationTime == null ? that.revocationTime == null : this.revocationTime.equals(that.revocationTime))
         && (this.primaryEmail == null ? that.primaryEmail == null : this.primaryEmail.equals(that.primaryEmail))
         && (this.fulfillment == null ? that.fulfillment == null : this.fulfillment.equals(that.fulfillment))
         && (this.currentPrice == null ? that.currentPrice == null : this.currentPrice.equals(that.currentPrice))
         && (this.tickets == null ? that.tickets == null : this.tickets.equals(that.tickets))
         && (this.orderDetailsModel == null ? that.orderDetailsModel == null : this.orderDetailsModel.equals(that.orderDetailsModel));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the fourteen field hashes in declaration order: multiply by 1000003, then XOR the
      // next hash, with null counting as 0. int overflow wraps silently, which the fold tolerates.
      // Because the order is fixed, swapping the values of two same-typed fields usually changes
      // the result.
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.hashId.hashCode();
        h *= 1000003;
        h ^= (priceInfo == null) ? 0 : priceInfo.hashCode();
        h *= 1000003;
        h ^= (creationTime == null) ? 0 : creationTime.hashCode();
        h *= 1000003;
        h ^= (customerData == null) ? 0 : customerData.hashCode();
        h *= 1000003;
        h ^= (paymentInfo == null) ? 0 : paymentInfo.hashCode();
        h *= 1000003;
        h ^= (paymentStatusDisplayTextKey == null) ? 0 : paymentStatusDisplayTextKey.hashCode();
        h *= 1000003;
        h ^= (extendedLineItems == null) ? 0 : extendedLineItems.hashCode();
        h *= 1000003;
        h ^= (revocationTime == null) ? 0 : revocationTime.hashCode();
        h *= 1000003;
        h ^= (primaryEmail == null) ? 0 : primaryEmail.hashCode();
        h *= 1000003;
        h ^= (fulfillment == null) ? 0 : fulfillment.hashCode();
        h *= 1000003;
        h ^= (currentPrice == null) ? 0 : currentPrice.hashCode();
        h *= 1000003;
        h ^= (tickets == null) ? 0 : tickets.hashCode();
        h *= 1000003;
        h ^= (orderDetailsModel == null) ? 0 : orderDetailsModel.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    /**
     * Holds one mapper for each nested object type and list element type. Each is created along
     * with this mapper and reused on every call to map.
     */
    public static final class Mapper implements ResponseFieldMapper<OrderDetails> {
      final OrderDetailsQuery.PriceInfo.Mapper priceInfoFieldMapper = new OrderDetailsQuery.PriceInfo.Mapper();

      final OrderDetailsQuery.CustomerData.Mapper customerDataFieldMapper = new OrderDetailsQuery.CustomerData.Mapper();

      final OrderDetailsQuery.PaymentInfo.Mapper paymentInfoFieldMapper = new OrderDetailsQuery.PaymentInfo.Mapper();

      final OrderDetailsQuery.ExtendedLineItem.Mapper extendedLineItemFieldMapper = new OrderDetailsQuery.ExtendedLineItem.Mapper();

      final OrderDetailsQuery.Fulfillment.Mapper fulfillmentFieldMapper = new OrderDetailsQuery.Fulfillment.Mapper();

      final OrderDetailsQuery.CurrentPrice.Mapper currentPriceFieldMapper = new OrderDetailsQuery.CurrentPrice.Mapper();

      final OrderDetailsQuery.Ticket.Mapper ticketFieldMapper = new OrderDetailsQuery.Ticket.Mapper();

      final OrderDetailsQuery.OrderDetailsModel.Mapper orderDetailsModelFieldMapper = new OrderDetailsQuery.OrderDetailsModel.Mapper();

      public Mapper() {
      }

      /**
       * Reads the fields strictly by index and passes them to the constructor in the same order.
       * Optional fields come back null when absent. A null __typename or hashId makes the
       * constructor throw, and the exception propagates out of Data.Mapper as well.
       */
      public OrderDetails map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String hashId = reader.readString(FIELDS[1]);
        final PriceInfo priceInfo = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<PriceInfo>() {
          @Override
          public PriceInfo read(ResponseReader reader) {
            return priceInfoFieldMapper.map(reader);
          }
        });
        // readCustomType returns Object from the LONG scalar adapter. The cast to Long fails with
        // ClassCastException if that adapter yields some other type, while a null value passes
        // through the cast as null.
        final Long creationTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[3]);
        final CustomerData customerData = reader.readObject(FIELDS[4], new ResponseReader.ObjectReader<CustomerData>() {
          @Override
          public CustomerData read(ResponseReader reader) {
            return customerDataFieldMapper.map(reader);
          }
        });
        final PaymentInfo paymentInfo = reader.readObject(FIELDS[5], new ResponseReader.ObjectReader<PaymentInfo>() {
          @Override
          public PaymentInfo read(ResponseReader reader) {
            return paymentInfoFieldMapper.map(reader);
          }
        });
        final String paymentStatusDisplayTextKey = reader.readString(FIELDS[6]);
        // The list item reader is given this mapper instance. From it, the reader can reach the
        // element mappers held in this mapper's package-private fields.
        final List<ExtendedLineItem> extendedLineItems = reader.readList(FIELDS[7], new OrderDetailsMapperItemReader(this));
        final Long revocationTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[8]);
        final String primaryEmail = reader.readString(FIELDS[9]);
        final Fulfillment fulfillment = reader.readObject(FIELDS[10], new ResponseReader.ObjectReader<Fulfillment>() {
          @Override
          public Fulfillment read(ResponseReader reader) {
            return fulfillmentFieldMapper.map(reader);
          }
        });
        final CurrentPrice currentPrice = reader.readObject(FIELDS[11], new ResponseReader.ObjectReader<CurrentPrice>() {
          @Override
          public CurrentPrice read(ResponseReader reader) {
            return currentPriceFieldMapper.map(reader);
          }
        });
        // Same pattern as extendedLineItems, with a separate item reader for the tickets list,
        // again given this mapper.
        final List<Ticket> tickets = reader.readList(FIELDS[12], new OrderDetailsTicketItemReader(this));
        final OrderDetailsModel orderDetailsModel = reader.readObject(FIELDS[13], new ResponseReader.ObjectReader<OrderDetailsModel>() {
          @Override
          public OrderDetailsModel read(ResponseReader reader) {
            return orderDetailsModelFieldMapper.map(reader);
          }
        });
        // The argument order must match the constructor signature exactly. Several neighbours
        // share a type, such as the String fields paymentStatusDisplayTextKey and primaryEmail or
        // the Long creationTime and revocationTime, so swapping two of them would still compile.
        return new OrderDetails(__typename, hashId, priceInfo, creationTime, customerData, paymentInfo, paymentStatusDisplayTextKey, extendedLineItems, revocationTime, primaryEmail, fulfillment, currentPrice, tickets, orderDetailsModel);
      }
    }
  }

  /**
   * Price figures for the order, kept as the strings the server sends. Nothing here parses, adds
   * or compares them as numbers, so any formatting is left to the caller.
   */
  public static final class PriceInfo {
    /**
     * Only __typename is required. The three prices are optional strings read in the order
     * lineItemsPrice, shippingCosts, grossPrice.
     */
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("lineItemsPrice", "lineItemsPrice", null, true, Collections.emptyList()), ResponseField.forString("shippingCosts", "shippingCosts", null, true, Collections.emptyList()), ResponseField.forString("grossPrice", "grossPrice", null, true, Collections.emptyList())};

    final String __typename;

    final String lineItemsPrice;

    final String shippingCosts;

    final String grossPrice;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public PriceInfo(String __typename, String lineItemsPrice, String shippingCosts,
        String grossPrice) {
      // Only __typename is enforced. Each of the three prices may be null on its own.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.lineItemsPrice = lineItemsPrice;
      this.shippingCosts = shippingCosts;
      this.grossPrice = grossPrice;
    }

    public String getLineItemsPrice() {
      return this.lineItemsPrice;
    }

    public String getShippingCosts() {
      return this.shippingCosts;
    }

    public String getGrossPrice() {
      return this.grossPrice;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "PriceInfo{"
          + "__typename=" + this.__typename + ", "
          + "lineItemsPrice=" + this.lineItemsPrice + ", "
          + "shippingCosts=" + this.shippingCosts + ", "
          + "grossPrice=" + this.grossPrice
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PriceInfo) {
        PriceInfo that = (PriceInfo) o;
        // A price missing on both sides counts as equal, while null against any string is unequal.
        // Prices compare as exact strings, so two spellings of the same amount are different.
        return this.__typename.equals(that.__typename)
         && (this.lineItemsPrice == null ? that.lineItemsPrice == null : this.lineItemsPrice.equals(that.lineItemsPrice))
         && (this.shippingCosts == null ? that.shippingCosts == null : this.shippingCosts.equals(that.shippingCosts))
         && (this.grossPrice == null ? that.grossPrice == null : this.grossPrice.equals(that.grossPrice));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: for a __typename whose hash is 65, h goes from 1 to 1000003, and then
      // 1000003 ^ 65 = 999938. Each later step multiplies by 1000003 with int wraparound, and a
      // null price then XORs in 0, so it changes h only through the multiplication.
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (lineItemsPrice == null) ? 0 : lineItemsPrice.hashCode();
        h *= 1000003;
        h ^= (shippingCosts == null) ? 0 : shippingCosts.hashCode();
        h *= 1000003;
        h ^= (grossPrice == null) ? 0 : grossPrice.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PriceInfo> {
      public Mapper() {
      }

      /**
       * Needs no state of its own; OrderDetails.Mapper calls it through the instance it holds.
       */
      public PriceInfo map(ResponseReader reader) {
        // Reads the four fields by index in FIELDS order. There are no nested objects, so nothing
        // is passed to another mapper.
        final String __typename = reader.readString(FIELDS[0]);
        final String lineItemsPrice = reader.readString(FIELDS[1]);
        final String shippingCosts = reader.readString(FIELDS[2]);
        final String grossPrice = reader.readString(FIELDS[3]);
        return new PriceInfo(__typename, lineItemsPrice, shippingCosts, grossPrice);
      }
    }
  }

  /**
   * Contact and address data for the customer: a phone number, two addresses wrapped in separate
   * types around the same fragment, and a flag relating the two addresses.
   */
  public static final class CustomerData {
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("phoneNumber", "phoneNumber", null, true, Collections.emptyList()), ResponseField.forObject("shippingAddress", "shippingAddress", null, true, Collections.emptyList()), ResponseField.forObject("billingAddress", "billingAddress", null, true, Collections.emptyList()), ResponseField.forBoolean("useBillingAsShipping", "useBillingAsShipping", null, true, Collections.emptyList())};

    final String __typename;

    final String phoneNumber;

    final ShippingAddress shippingAddress;

    final BillingAddress billingAddress;

    /**
     * A nullable Boolean, so it has three states: true, false, or absent when the response gives
     * no value.
     */
    final Boolean useBillingAsShipping;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public CustomerData(String __typename, String phoneNumber, ShippingAddress shippingAddress,
        BillingAddress billingAddress, Boolean useBillingAsShipping) {
      // Only __typename is required. A customer record may lack a phone number or either address.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.phoneNumber = phoneNumber;
      this.shippingAddress = shippingAddress;
      this.billingAddress = billingAddress;
      this.useBillingAsShipping = useBillingAsShipping;
    }

    public String getPhoneNumber() {
      return this.phoneNumber;
    }

    public ShippingAddress getShippingAddress() {
      return this.shippingAddress;
    }

    public BillingAddress getBillingAddress() {
      return this.billingAddress;
    }

    public Boolean getUseBillingAsShipping() {
      return this.useBillingAsShipping;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "CustomerData{"
          + "__typename=" + this.__typename + ", "
          + "phoneNumber=" + this.phoneNumber + ", "
          + "shippingAddress=" + this.shippingAddress + ", "
          + "billingAddress=" + this.billingAddress + ", "
          + "useBillingAsShipping=" + this.useBillingAsShipping
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CustomerData) {
        CustomerData that = (CustomerData) o;
        // The addresses compare through their wrapper equals, which rejects a shipping address
        // compared with a billing address because the wrapper classes differ.
        return this.__typename.equals(that.__typename)
         && (this.phoneNumber == null ? that.phoneNumber == null : this.phoneNumber.equals(that.phoneNumber))
         && (this.shippingAddress == null ? that.shippingAddress == null : this.shippingAddress.equals(that.shippingAddress))
         && (this.billingAddress == null ? that.billingAddress == null : this.billingAddress.equals(that.billingAddress))
         && (this.useBillingAsShipping == null ? that.useBillingAsShipping == null : this.useBillingAsShipping.equals(that.useBillingAsShipping));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Boolean hashes to 1231 for true and 1237 for false, and a null flag contributes 0, so the
      // three states of useBillingAsShipping end the fold in three different ways.
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
        h *= 1000003;
        h ^= (shippingAddress == null) ? 0 : shippingAddress.hashCode();
        h *= 1000003;
        h ^= (billingAddress == null) ? 0 : billingAddress.hashCode();
        h *= 1000003;
        h ^= (useBillingAsShipping == null) ? 0 : useBillingAsShipping.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CustomerData> {
      /**
       * Shipping and billing each get their own mapper instance even though both wrap the address
       * fragment. Each of those mappers owns its own Fragments.Mapper and, through it, its own
       * fragment mapper.
       */
      final OrderDetailsQuery.ShippingAddress.Mapper shippingAddressFieldMapper = new OrderDetailsQuery.ShippingAddress.Mapper();

      final OrderDetailsQuery.BillingAddress.Mapper billingAddressFieldMapper = new OrderDetailsQuery.BillingAddress.Mapper();

      public Mapper() {
      }

      public CustomerData map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String phoneNumber = reader.readString(FIELDS[1]);
        // A null shippingAddress in the response is stored as null. When present, the
        // fragment-based mapper builds the wrapper.
        final ShippingAddress shippingAddress = reader.readObject(FIELDS[2], new ResponseReader.ObjectReader<ShippingAddress>() {
          @Override
          public ShippingAddress read(ResponseReader reader) {
            return shippingAddressFieldMapper.map(reader);
          }
        });
        final BillingAddress billingAddress = reader.readObject(FIELDS[3], new ResponseReader.ObjectReader<BillingAddress>() {
          @Override
          public BillingAddress read(ResponseReader reader) {
            return billingAddressFieldMapper.map(reader);
          }
        });
        // readBoolean yields a boxed Boolean, null when the value is absent.
        final Boolean useBillingAsShipping = reader.readBoolean(FIELDS[4]);
        // Argument order follows FIELDS: __typename, phone, shipping, billing, flag.
        return new CustomerData(__typename, phoneNumber, shippingAddress, billingAddress, useBillingAsShipping);
      }
    }
  }

  /**
   * Wraps the shipping address. Its actual fields live in the address fragment, so this type holds
   * only __typename and a Fragments object carrying the parsed fragment.
   */
  public static final class ShippingAddress {
    /**
     * FIELDS[1] is a fragment descriptor keyed on __typename and limited to the type condition
     * "OrderDetailsAddress". readConditional uses it to hand the concrete typename to the fragment
     * callback.
     */
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("OrderDetailsAddress"))};

    final String __typename;

    final Fragments fragments;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    /**
     * Both arguments are required, so an address wrapper without its fragment data cannot be
     * built.
     */
    public ShippingAddress(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public Fragments getFragments() {
      return this.fragments;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "ShippingAddress{"
          + "__typename=" + this.__typename + ", "
          + "fragments=" + this.fragments
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ShippingAddress) {
        ShippingAddress that = (ShippingAddress) o;
        // No null guards are needed because the constructor enforces both fields. Equality in the
        // end depends on the fragment type's equals.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        // Two-step fold: h = ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash, with int
        // wraparound. Neither term can be null, so neither step needs the null-to-zero rule.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ShippingAddress> {
      /**
       * This holder's only job is to own the fragment mapper, which map reaches as
       * fragmentsFieldMapper.orderDetailsAddressFieldsFieldMapper.
       */
      final OrderDetailsQuery.ShippingAddress.Fragments.Mapper fragmentsFieldMapper = new OrderDetailsQuery.ShippingAddress.Fragments.Mapper();

      public Mapper() {
      }

      public ShippingAddress map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // The callback receives the concrete typename as conditionalType, together with a reader
        // on the same address object. The fragment's fields are therefore read from that object
        // itself, not from a child of it.
        final Fragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            // The fragment is read with the orderDetailsAddressFieldsFieldMapper held by
            // Fragments.Mapper.
            OrderDetailsAddressFields orderDetailsAddressFields = OrderDetailsAddressFields.possibleTypes.contains(conditionalType) ? fragmentsFieldMapper.orderDetailsAddressFieldsFieldMapper.map(reader) : null;
            // If the typename is not among the fragment's possible types, the ternary yields null
            // and checkNotNull throws with "orderDetailsAddressFields == null". The whole response
            // then fails to map instead of producing an address with no data.
            return new Fragments(Utils.checkNotNull(orderDetailsAddressFields, "orderDetailsAddressFields == null"));
          }
        });
        // __typename was read before the fragment, so both constructor arguments are ready.
        return new ShippingAddress(__typename, fragments);
      }
    }

    /**
     * Container for the fragments spread on this selection. Here there is exactly one, and it is
     * required.
     */
    public static final class Fragments {
      final OrderDetailsAddressFields orderDetailsAddressFields;

      private volatile String cachedToString;

      private volatile int cachedHashCode;

      private volatile boolean hashCodeComputed;

      public Fragments(OrderDetailsAddressFields orderDetailsAddressFields) {
        // Repeats the non-null check, so a Fragments built directly, outside the mapper, cannot
        // carry a missing fragment either.
        this.orderDetailsAddressFields = Utils.checkNotNull(orderDetailsAddressFields, "orderDetailsAddressFields == null");
      }

      public OrderDetailsAddressFields getOrderDetailsAddressFields() {
        return this.orderDetailsAddressFields;
      }

      @Override
      public String toString() {
        if (this.cachedToString == null) {
          this.cachedToString = "Fragments{"
            + "orderDetailsAddressFields=" + this.orderDetailsAddressFields
            + "}";
        }
        return this.cachedToString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          // Defers entirely to the fragment's equals, since this level has no typename of its own.
          return this.orderDetailsAddressFields.equals(that.orderDetailsAddressFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!this.hashCodeComputed) {
          int h = 1;
          h *= 1000003;
          // Single-step fold: h = 1000003 ^ fragmentHash, so equal fragments give equal wrappers'
          // hashes.
          h ^= this.orderDetailsAddressFields.hashCode();
          this.cachedHashCode = h;
          this.hashCodeComputed = true;
        }
        return this.cachedHashCode;
      }

      /**
       * A plain holder rather than a ResponseFieldMapper. The enclosing Mapper reads its field
       * directly instead of calling a map method on it.
       */
      public static final class Mapper {
        final OrderDetailsAddressFields.Mapper orderDetailsAddressFieldsFieldMapper = new OrderDetailsAddressFields.Mapper();
      }
    }
  }

  /**
   * Same shape as ShippingAddress, around the same fragment. Being a separate class matters for
   * equality: instanceof BillingAddress rejects a ShippingAddress, so the two are never equal even
   * with identical fragment data.
   */
  public static final class BillingAddress {
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("OrderDetailsAddress"))};

    final String __typename;

    final Fragments fragments;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public BillingAddress(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Like the shipping wrapper, this one cannot exist without both the typename and the
      // fragment.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public Fragments getFragments() {
      return this.fragments;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "BillingAddress{"
          + "__typename=" + this.__typename + ", "
          + "fragments=" + this.fragments
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof BillingAddress) {
        BillingAddress that = (BillingAddress) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<BillingAddress> {
      /**
       * A separate holder from ShippingAddress's, so the billing path owns its own instance of the
       * address fragment mapper.
       */
      final OrderDetailsQuery.BillingAddress.Fragments.Mapper fragmentsFieldMapper = new OrderDetailsQuery.BillingAddress.Fragments.Mapper();

      public Mapper() {
      }

      public BillingAddress map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // As for the shipping address, readConditional supplies the concrete typename and a reader
        // positioned on this same object.
        final Fragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            // Whether the fragment is read depends only on membership of conditionalType in
            // possibleTypes. A typename outside that set produces null.
            OrderDetailsAddressFields orderDetailsAddressFields = OrderDetailsAddressFields.possibleTypes.contains(conditionalType) ? fragmentsFieldMapper.orderDetailsAddressFieldsFieldMapper.map(reader) : null;
            // That null is rejected here, so an unexpected billing typename stops mapping with
            // "orderDetailsAddressFields == null".
            return new Fragments(Utils.checkNotNull(orderDetailsAddressFields, "orderDetailsAddressFields == null"));
          }
        });
        return new BillingAddress(__typename, fragments);
      }
    }

    /**
     * Separate from ShippingAddress.Fragments even though the members match, because the
     * unqualified Fragments in equals here refers to BillingAddress.Fragments.
     */
    public static final class Fragments {
      final OrderDetailsAddressFields orderDetailsAddressFields;

      private volatile String cachedToString;

      private volatile int cachedHashCode;

      private volatile boolean hashCodeComputed;

      public Fragments(OrderDetailsAddressFields orderDetailsAddressFields) {
        this.orderDetailsAddressFields = Utils.checkNotNull(orderDetailsAddressFields, "orderDetailsAddressFields == null");
      }

      public OrderDetailsAddressFields getOrderDetailsAddressFields() {
        return this.orderDetailsAddressFields;
      }

      @Override
      public String toString() {
        if (this.cachedToString == null) {
          this.cachedToString = "Fragments{"
            + "orderDetailsAddressFields=" + this.orderDetailsAddressFields
            + "}";
        }
        return this.cachedToString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.orderDetailsAddressFields.equals(that.orderDetailsAddressFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!this.hashCodeComputed) {
          int h = 1;
          h *= 1000003;
          h ^= this.orderDetailsAddressFields.hashCode();
          this.cachedHashCode = h;
          this.hashCodeComputed = true;
        }
        return this.cachedHashCode;
      }

      public static final class Mapper {
        final OrderDetailsAddressFields.Mapper orderDetailsAddressFieldsFieldMapper = new OrderDetailsAddressFields.Mapper();
      }
    }
  }

  /**
   * How the order was paid: a method type converted to PaymentMethodType, and a card brand kept as
   * the server's string.
   */
  public static final class PaymentInfo {
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("paymentMethodType", "paymentMethodType", null, true, Collections.emptyList()), ResponseField.forString("creditCardBrand", "creditCardBrand", null, true, Collections.emptyList())};

    final String __typename;

    /**
     * Stored as the converted type, not as the raw string. The response carries a string that the
     * mapper converts.
     */
    final PaymentMethodType paymentMethodType;

    final String creditCardBrand;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public PaymentInfo(String __typename, PaymentMethodType paymentMethodType,
        String creditCardBrand) {
      // Only __typename is required. Either payment detail may be absent.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.paymentMethodType = paymentMethodType;
      this.creditCardBrand = creditCardBrand;
    }

    public PaymentMethodType getPaymentMethodType() {
      return this.paymentMethodType;
    }

    public String getCreditCardBrand() {
      return this.creditCardBrand;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "PaymentInfo{"
          + "__typename=" + this.__typename + ", "
          + "paymentMethodType=" + this.paymentMethodType + ", "
          + "creditCardBrand=" + this.creditCardBrand
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PaymentInfo) {
        PaymentInfo that = (PaymentInfo) o;
        // paymentMethodType compares with its own equals, so two PaymentInfo objects that both
        // lack a method type are equal on that field.
        return this.__typename.equals(that.__typename)
         && (this.paymentMethodType == null ? that.paymentMethodType == null : this.paymentMethodType.equals(that.paymentMethodType))
         && (this.creditCardBrand == null ? that.creditCardBrand == null : this.creditCardBrand.equals(that.creditCardBrand));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (paymentMethodType == null) ? 0 : paymentMethodType.hashCode();
        h *= 1000003;
        h ^= (creditCardBrand == null) ? 0 : creditCardBrand.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PaymentInfo> {
      public Mapper() {
      }

      public PaymentInfo map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final PaymentMethodType paymentMethodType;
        // The raw string is read first and converted only when present, so an absent method stays
        // null instead of being passed to fromValue. What fromValue does with a string it does not
        // recognise is up to PaymentMethodType.
        String value = reader.readString(FIELDS[1]);
        paymentMethodType = value == null ? null : PaymentMethodType.fromValue(value);
        // The card brand needs no conversion and is kept as sent.
        final String creditCardBrand = reader.readString(FIELDS[2]);
        return new PaymentInfo(__typename, paymentMethodType, creditCardBrand);
      }
    }
  }

  /**
   * One ordered product. productId comes through the LONG custom scalar, while quantity is a
   * built-in long read directly, so the two Long fields take different read paths even though they
   * share a Java type.
   */
  public static final class ExtendedLineItem {
    /**
     * Index order is __typename, productId, title, imageUrl, price, quantity, shopInfo, and each
     * read call in Mapper.map must use the matching read method for its descriptor's kind.
     */
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forCustomType("productId", "productId", null, true, CustomType.LONG, Collections.emptyList()), ResponseField.forString("title", "title", null, true, Collections.emptyList()), ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.emptyList()), ResponseField.forString("price", "price", null, true, Collections.emptyList()), ResponseField.forLong("quantity", "quantity", null, true, Collections.emptyList()), ResponseField.forObject("shopInfo", "shopInfo", null, true, Collections.emptyList())};

    final String __typename;

    final Long productId;

    final String title;

    final String imageUrl;

    /**
     * Like PriceInfo, the item price is an unparsed string.
     */
    final String price;

    final Long quantity;

    final ShopInfo shopInfo;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public ExtendedLineItem(String __typename, Long productId, String title, String imageUrl,
        String price, Long quantity, ShopInfo shopInfo) {
      // Only __typename is required. Every other part of a line item, including its shop, may be
      // missing.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.productId = productId;
      this.title = title;
      this.imageUrl = imageUrl;
      this.price = price;
      this.quantity = quantity;
      this.shopInfo = shopInfo;
    }

    public Long getProductId() {
      return this.productId;
    }

    public String getTitle() {
      return this.title;
    }

    public String getImageUrl() {
      return this.imageUrl;
    }

    public String getPrice() {
      return this.price;
    }

    public Long getQuantity() {
      return this.quantity;
    }

    public ShopInfo getShopInfo() {
      return this.shopInfo;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "ExtendedLineItem{"
          + "__typename=" + this.__typename + ", "
          + "productId=" + this.productId + ", "
          + "title=" + this.title + ", "
          + "imageUrl=" + this.imageUrl + ", "
          + "price=" + this.price + ", "
          + "quantity=" + this.quantity + ", "
          + "shopInfo=" + this.shopInfo
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ExtendedLineItem) {
        ExtendedLineItem that = (ExtendedLineItem) o;
        // shopInfo compares through ShopInfo.equals, so two items from shops with identical data
        // count as equal on that field.
        return this.__typename.equals(that.__typename)
         && (this.productId == null ? that.productId == null : this.productId.equals(that.productId))
         && (this.title == null ? that.title == null : this.title.equals(that.title))
         && (this.imageUrl == null ? that.imageUrl == null : this.imageUrl.equals(that.imageUrl))
         && (this.price == null ? that.price == null : this.price.equals(that.price))
         && (this.quantity == null ? that.quantity == null : this.quantity.equals(that.quantity))
         && (this.shopInfo == null ? that.shopInfo == null : this.shopInfo.equals(that.shopInfo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Seven-term fold. A null productId and a productId of 0 both contribute 0 here, since
      // Long.hashCode of 0 is 0; equals still tells them apart.
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (productId == null) ? 0 : productId.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        h *= 1000003;
        h ^= (price == null) ? 0 : price.hashCode();
        h *= 1000003;
        h ^= (quantity == null) ? 0 : quantity.hashCode();
        h *= 1000003;
        h ^= (shopInfo == null) ? 0 : shopInfo.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ExtendedLineItem> {
      /**
       * A single ShopInfo mapper serves every line item this mapper reads.
       */
      final OrderDetailsQuery.ShopInfo.Mapper shopInfoFieldMapper = new OrderDetailsQuery.ShopInfo.Mapper();

      public Mapper() {
      }

      public ExtendedLineItem map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // The cast turns the custom-scalar Object into Long. quantity, read below with readLong,
        // needs no cast.
        final Long productId = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        final String title = reader.readString(FIELDS[2]);
        final String imageUrl = reader.readString(FIELDS[3]);
        final String price = reader.readString(FIELDS[4]);
        final Long quantity = reader.readLong(FIELDS[5]);
        // Each line item reads its own shopInfo object, so items from the same shop still get
        // separate ShopInfo instances that are equal only by value.
        final ShopInfo shopInfo = reader.readObject(FIELDS[6], new ResponseReader.ObjectReader<ShopInfo>() {
          @Override
          public ShopInfo read(ResponseReader reader) {
            return shopInfoFieldMapper.map(reader);
          }
        });
        // Argument order follows FIELDS. title, imageUrl and price are all Strings, so a swap
        // among them would compile silently.
        return new ExtendedLineItem(__typename, productId, title, imageUrl, price, quantity, shopInfo);
      }
    }
  }

  /**
   * Seller details attached to a line item: address, identifiers, rating data, a delivery
   * certification flag and links to legal documents. Only __typename is required.
   */
  public static final class ShopInfo {
    /**
     * The descriptor kinds fix the read calls: index 2 is the LONG custom scalar, 5 a built-in
     * long, 6 a double, 7 a boolean, and 1 and 8 are nested objects with their own mappers.
     */
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forObject("address", "address", null, true, Collections.emptyList()), ResponseField.forCustomType("shopId", "shopId", null, true, CustomType.LONG, Collections.emptyList()), ResponseField.forString("shopName", "shopName", null, true, Collections.emptyList()), ResponseField.forString("shopLogoURL", "shopLogoURL", null, true, Collections.emptyList()), ResponseField.forLong("ratingCount", "ratingCount", null, true, Collections.emptyList()), ResponseField.forDouble("ratingValue", "ratingValue", null, true, Collections.emptyList()), ResponseField.forBoolean("certifiedForOnTimeDelivery", "certifiedForOnTimeDelivery", null, true, Collections.emptyList()), ResponseField.forObject("legalDocumentUrls", "legalDocumentUrls", null, true, Collections.emptyList())};

    final String __typename;

    final Address address;

    final Long shopId;

    final String shopName;

    final String shopLogoURL;

    final Long ratingCount;

    /**
     * A boxed Double, so a missing rating stays null instead of becoming 0.0.
     */
    final Double ratingValue;

    final Boolean certifiedForOnTimeDelivery;

    final LegalDocumentUrls legalDocumentUrls;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public ShopInfo(String __typename, Address address, Long shopId, String shopName,
        String shopLogoURL, Long ratingCount, Double ratingValue,
        Boolean certifiedForOnTimeDelivery, LegalDocumentUrls legalDocumentUrls) {
      // Only __typename is checked. Nested address and legal links may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.address = address;
      this.shopId = shopId;
      this.shopName = shopName;
      this.shopLogoURL = shopLogoURL;
      this.ratingCount = ratingCount;
      this.ratingValue = ratingValue;
      this.certifiedForOnTimeDelivery = certifiedForOnTimeDelivery;
      this.legalDocumentUrls = legalDocumentUrls;
    }

    public Address getAddress() {
      return this.address;
    }

    public Long getShopId() {
      return this.shopId;
    }

    public String getShopName() {
      return this.shopName;
    }

    public String getShopLogoURL() {
      return this.shopLogoURL;
    }

    public LegalDocumentUrls getLegalDocumentUrls() {
      return this.legalDocumentUrls;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "ShopInfo{"
          + "__typename=" + this.__typename + ", "
          + "address=" + this.address + ", "
          + "shopId=" + this.shopId + ", "
          + "shopName=" + this.shopName + ", "
          + "shopLogoURL=" + this.shopLogoURL + ", "
          + "ratingCount=" + this.ratingCount + ", "
          + "ratingValue=" + this.ratingValue + ", "
          + "certifiedForOnTimeDelivery=" + this.certifiedForOnTimeDelivery + ", "
          + "legalDocumentUrls=" + this.legalDocumentUrls
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ShopInfo) {
        ShopInfo that = (ShopInfo) o;
        // ratingValue compares with Double.equals, which treats NaN as equal to NaN and 0.0 as
        // different from -0.0, unlike the primitive == operator.
        return this.__typename.equals(that.__typename)
         && (this.address == null ? that.address == null : this.address.equals(that.address))
         && (this.shopId == null ? that.shopId == null : this.shopId.equals(that.shopId))
         && (this.shopName == null ? that.shopName == null : this.shopName.equals(that.shopName))
         && (this.shopLogoURL == null ? that.shopLogoURL == null : this.shopLogoURL.equals(that.shopLogoURL))
         && (this.ratingCount == null ? that.ratingCount == null : this.ratingCount.equals(that.ratingCount))
         && (this.ratingValue == null ? that.ratingValue == null : this.ratingValue.equals(that.ratingValue))
         && (this.certifiedForOnTimeDelivery == null ? that.certifiedForOnTimeDelivery == null : this.certifiedForOnTimeDelivery.equals(that.certifiedForOnTimeDelivery))
         && (this.legalDocumentUrls == null ? that.legalDocumentUrls == null : this.legalDocumentUrls.equals(that.legalDocumentUrls));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        h ^= (shopId == null) ? 0 : shopId.hashCode();
        h *= 1000003;
        h ^= (shopName == null) ? 0 : shopName.hashCode();
        h *= 1000003;
        h ^= (shopLogoURL == null) ? 0 : shopLogoURL.hashCode();
        h *= 1000003;
        h ^= (ratingCount == null) ? 0 : ratingCount.hashCode();
        h *= 1000003;
        // Double.hashCode folds the value's 64-bit pattern into an int. 0.0 and -0.0 have
        // different bit patterns, so they hash differently, which matches Double.equals.
        h ^= (ratingValue == null) ? 0 : ratingValue.hashCode();
        h *= 1000003;
        h ^= (certifiedForOnTimeDelivery == null) ? 0 : certifiedForOnTimeDelivery.hashCode();
        h *= 1000003;
        h ^= (legalDocumentUrls == null) ? 0 : legalDocumentUrls.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ShopInfo> {
      /**
       * Both nested mappers are created with this mapper and reused for every shop it reads.
       */
      final OrderDetailsQuery.Address.Mapper addressFieldMapper = new OrderDetailsQuery.Address.Mapper();

      final OrderDetailsQuery.LegalDocumentUrls.Mapper legalDocumentUrlsFieldMapper = new OrderDetailsQuery.LegalDocumentUrls.Mapper();

      public Mapper() {
      }

      public ShopInfo map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final Address address = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<Address>() {
          @Override
          public Address read(ResponseReader reader) {
            return addressFieldMapper.map(reader);
          }
        });
        // Same custom-scalar cast as productId in ExtendedLineItem.
        final Long shopId = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[2]);
        final String shopName = reader.readString(FIELDS[3]);
        final String shopLogoURL = reader.readString(FIELDS[4]);
        final Long ratingCount = reader.readLong(FIELDS[5]);
        // readDouble returns a boxed Double, null when the rating is absent.
        final Double ratingValue = reader.readDouble(FIELDS[6]);
        final Boolean certifiedForOnTimeDelivery = reader.readBoolean(FIELDS[7]);
        final LegalDocumentUrls legalDocumentUrls = reader.readObject(FIELDS[8], new ResponseReader.ObjectReader<LegalDocumentUrls>() {
          @Override
          public LegalDocumentUrls read(ResponseReader reader) {
            return legalDocumentUrlsFieldMapper.map(reader);
          }
        });
        // Nine arguments in FIELDS order. shopName and shopLogoURL are adjacent Strings, so their
        // order has to be kept by hand.
        return new ShopInfo(__typename, address, shopId, shopName, shopLogoURL, ratingCount, ratingValue, certifiedForOnTimeDelivery, legalDocumentUrls);
      }
    }
  }

  /**
   * Links to the shop's legal documents, one optional string per document kind. Nothing here
   * checks that they are well-formed URLs.
   */
  public static final class LegalDocumentUrls {
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("generalTerms", "generalTerms", null, true, Collections.emptyList()), ResponseField.forString("siteInfo", "siteInfo", null, true, Collections.emptyList()), ResponseField.forString("privacyPolicy", "privacyPolicy", null, true, Collections.emptyList()), ResponseField.forString("cancellationPolicy", "cancellationPolicy", null, true, Collections.emptyList()), ResponseField.forString("batteryRegulationInfo", "batteryRegulationInfo", null, true, Collections.emptyList()), ResponseField.forString("elektroGInfo", "elektroGInfo", null, true, Collections.emptyList())};

    final String __typename;

    final String generalTerms;

    final String siteInfo;

    final String privacyPolicy;

    final String cancellationPolicy;

    final String batteryRegulationInfo;

    final String elektroGInfo;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public LegalDocumentUrls(String __typename, String generalTerms, String siteInfo,
        String privacyPolicy, String cancellationPolicy, String batteryRegulationInfo,
        String elektroGInfo) {
      // Only __typename is required. Any document link may be absent on its own.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.generalTerms = generalTerms;
      this.siteInfo = siteInfo;
      this.privacyPolicy = privacyPolicy;
      this.cancellationPolicy = cancellationPolicy;
      this.batteryRegulationInfo = batteryRegulationInfo;
      this.elektroGInfo = elektroGInfo;
    }

    public String getGeneralTerms() {
      return this.generalTerms;
    }

    public String getSiteInfo() {
      return this.siteInfo;
    }

    public String getPrivacyPolicy() {
      return this.privacyPolicy;
    }

    public String getCancellationPolicy() {
      return this.cancellationPolicy;
    }

    public String getElektroGInfo() {
      return this.elektroGInfo;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "LegalDocumentUrls{"
          + "__typename=" + this.__typename + ", "
          + "generalTerms=" + this.generalTerms + ", "
          + "siteInfo=" + this.siteInfo + ", "
          + "privacyPolicy=" + this.privacyPolicy + ", "
          + "cancellationPolicy=" + this.cancellationPolicy + ", "
          + "batteryRegulationInfo=" + this.batteryRegulationInfo + ", "
          + "elektroGInfo=" + this.elektroGInfo
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LegalDocumentUrls) {
        LegalDocumentUrls that = (LegalDocumentUrls) o;
        // Seven null-safe string comparisons after the typename. A link present on one side and
        // missing on the other makes the objects unequal.
        return this.__typename.equals(that.__typename)
         && (this.generalTerms == null ? that.generalTerms == null : this.generalTerms.equals(that.generalTerms))
         && (this.siteInfo == null ? that.siteInfo == null : this.siteInfo.equals(that.siteInfo))
         && (this.privacyPolicy == null ? that.privacyPolicy == null : this.privacyPolicy.equals(that.privacyPolicy))
         && (this.cancellationPolicy == null ? that.cancellationPolicy == null : this.cancellationPolicy.equals(that.cancellationPolicy))
         && (this.batteryRegulationInfo == null ? that.batteryRegulationInfo == null : this.batteryRegulationInfo.equals(that.batteryRegulationInfo))
         && (this.elektroGInfo == null ? that.elektroGInfo == null : this.elektroGInfo.equals(that.elektroGInfo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (generalTerms == null) ? 0 : generalTerms.hashCode();
        h *= 1000003;
        h ^= (siteInfo == null) ? 0 : siteInfo.hashCode();
        h *= 1000003;
        h ^= (privacyPolicy == null) ? 0 : privacyPolicy.hashCode();
        h *= 1000003;
        h ^= (cancellationPolicy == null) ? 0 : cancellationPolicy.hashCode();
        h *= 1000003;
        h ^= (batteryRegulationInfo == null) ? 0 : batteryRegulationInfo.hashCode();
        h *= 1000003;
        h ^= (elektroGInfo == null) ? 0 : elektroGInfo.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<LegalDocumentUrls> {
      public Mapper() {
      }

      /**
       * Reads the seven strings by index in FIELDS order, with no conversion.
       */
      public LegalDocumentUrls map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String generalTerms = reader.readString(FIELDS[1]);
        final String siteInfo = reader.readString(FIELDS[2]);
        final String privacyPolicy = reader.readString(FIELDS[3]);
        final String cancellationPolicy = reader.readString(FIELDS[4]);
        final String batteryRegulationInfo = reader.readString(FIELDS[5]);
        final String elektroGInfo = reader.readString(FIELDS[6]);
        return new LegalDocumentUrls(__typename, generalTerms, siteInfo, privacyPolicy, cancellationPolicy, batteryRegulationInfo, elektroGInfo);
      }
    }
  }

  /**
   * Postal address of a shop, read from a plain object selection. It is a different type from the
   * customer addresses, which come from the address fragment with their own set of fields.
   */
  public static final class Address {
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("street", "street", null, true, Collections.emptyList()), ResponseField.forString("postalCode", "postalCode", null, true, Collections.emptyList()), ResponseField.forString("city", "city", null, true, Collections.emptyList()), ResponseField.forString("country", "country", null, true, Collections.emptyList())};

    final String __typename;

    final String street;

    final String postalCode;

    final String city;

    final String country;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Address(String __typename, String street, String postalCode, String city,
        String country) {
      // Only __typename is required. Each address part may be missing.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.street = street;
      this.postalCode = postalCode;
      this.city = city;
      this.country = country;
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

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "Address{"
          + "__typename=" + this.__typename + ", "
          + "street=" + this.street + ", "
          + "postalCode=" + this.postalCode + ", "
          + "city=" + this.city + ", "
          + "country=" + this.country
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Address) {
        Address that = (Address) o;
        // Exact string comparison per part, so differing case or spacing in a city or street makes
        // two addresses unequal.
        return this.__typename.equals(that.__typename)
         && (this.street == null ? that.street == null : this.street.equals(that.street))
         && (this.postalCode == null ? that.postalCode == null : this.postalCode.equals(that.postalCode))
         && (this.city == null ? that.city == null : this.city.equals(that.city))
         && (this.country == null ? that.country == null : this.country.equals(that.country));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (street == null) ? 0 : street.hashCode();
        h *= 1000003;
        h ^= (postalCode == null) ? 0 : postalCode.hashCode();
        h *= 1000003;
        h ^= (city == null) ? 0 : city.hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : country.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Address> {
      public Mapper() {
      }

      /**
       * Reads the four address parts in FIELDS order and builds the address directly, with no
       * nested mappers.
       */
      public Address map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String street = reader.readString(FIELDS[1]);
        final String postalCode = reader.readString(FIELDS[2]);
        final String city = reader.readString(FIELDS[3]);
        final String country = reader.readString(FIELDS[4]);
        return new Address(__typename, street, postalCode, city, country);
      }
    }
  }

  /**
   * Shipment tracking data for the order: a tracking number, a slug with its logo name and
   * tracking URL, and the delivery time through the LONG custom scalar.
   */
  public static final class Fulfillment {
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("trackingNumber", "trackingNumber", null, true, Collections.emptyList()), ResponseField.forString("slug", "slug", null, true, Collections.emptyList()), ResponseField.forCustomType("shipmentDeliveryTime", "shipmentDeliveryTime", null, true, CustomType.LONG, Collections.emptyList()), ResponseField.forString("slugLogoName", "slugLogoName", null, true, Collections.emptyList()), ResponseField.forString("slugTrackingUrl", "slugTrackingUrl", null, true, Collections.emptyList())};

    final String __typename;

    final String trackingNumber;

    final String slug;

    final Long shipmentDeliveryTime;

    final String slugLogoName;

    final String slugTrackingUrl;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Fulfillment(String __typename, String trackingNumber, String slug,
        Long shipmentDeliveryTime, String slugLogoName, String slugTrackingUrl) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.trackingNumber = trackingNumber;
      this.slug = slug;
      // A boxed Long from the custom scalar, null when no delivery time is given.
      this.shipmentDeliveryTime = shipmentDeliveryTime;
      this.slugLogoName = slugLogoName;
      this.slugTrackingUrl = slugTrackingUrl;
    }

    public String getTrackingNumber() {
      return this.trackingNumber;
    }

    public String getSlug() {
      return this.slug;
    }

    public Long getShipmentDeliveryTime() {
      return this.shipmentDeliveryTime;
    }

    public String getSlugLogoName() {
      return this.slugLogoName;
    }

    public String getSlugTrackingUrl() {
      return this.slugTrackingUrl;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "Fulfillment{"
          + "__typename=" + this.__typename + ", "
          + "trackingNumber=" + this.trackingNumber + ", "
          + "slug=" + this.slug + ", "
          + "shipmentDeliveryTime=" + this.shipmentDeliveryTime + ", "
          + "slugLogoName=" + this.slugLogoName + ", "
          + "slugTrackingUrl=" + this.slugTrackingUrl
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Fulfillment) {
        Fulfillment that = (Fulfillment) o;
        // Compares each tracking field null-safely, so a shipment with no tracking number equals
        // another only if the rest also match.
        return this.__typename.equals(that.__typename)
         && (this.trackingNumber == null ? that.trackingNumber == null : this.trackingNumber.equals(that.trackingNumber))
         && (this.slug == null ? that.slug == null : this.slug.equals(that.slug))
         && (this.shipmentDeliveryTime == null ? that.shipmentDeliveryTime == null : this.shipmentDeliveryTime.equals(that.shipmentDeliveryTime))
         && (this.slugLogoName == null ? that.slugLogoName == null : this.slugLogoName.equals(that.slugLogoName))
         && (this.slugTrackingUrl == null ? that.slugTrackingUrl == null : this.slugTrackingUrl.equals(that.slugTrackingUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (trackingNumber == null) ? 0 : trackingNumber.hashCode();
        h *= 1000003;
        h ^= (slug == null) ? 0 : slug.hashCode();
        h *= 1000003;
        h ^= (shipmentDeliveryTime == null) ? 0 : shipmentDeliveryTime.hashCode();
        h *= 1000003;
        h ^= (slugLogoName == null) ? 0 : slugLogoName.hashCode();
        h *= 1000003;
        h ^= (slugTrackingUrl == null) ? 0 : slugTrackingUrl.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Fulfillment> {
      public Mapper() {
      }

      public Fulfillment map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String trackingNumber = reader.readString(FIELDS[1]);
        final String slug = reader.readString(FIELDS[2]);
        // Same LONG custom-scalar cast as the other time fields in this query.
        final Long shipmentDeliveryTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[3]);
        final String slugLogoName = reader.readString(FIELDS[4]);
        final String slugTrackingUrl = reader.readString(FIELDS[5]);
        return new Fulfillment(__typename, trackingNumber, slug, shipmentDeliveryTime, slugLogoName, slugTrackingUrl);
      }
    }
  }

  /**
   * Current pricing for the order's product, carried entirely by the current-price fragment on
   * type "ProductPriceInfo".
   */
  public static final class CurrentPrice {
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("ProductPriceInfo"))};

    final String __typename;

    final Fragments fragments;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public CurrentPrice(String __typename, Fragments fragments) {
      // Both arguments are required, just as in the address and ticket wrappers.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public Fragments getFragments() {
      return this.fragments;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "CurrentPrice{"
          + "__typename=" + this.__typename + ", "
          + "fragments=" + this.fragments
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CurrentPrice) {
        CurrentPrice that = (CurrentPrice) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CurrentPrice> {
      final OrderDetailsQuery.CurrentPrice.Fragments.Mapper fragmentsFieldMapper = new OrderDetailsQuery.CurrentPrice.Fragments.Mapper();

      public Mapper() {
      }

      public CurrentPrice map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // The callback gets the concrete typename and a reader on this same object, and reads the
        // fragment's fields from it.
        final Fragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            // Like the other fragment readers, this one uses the instance mapper held in
            // fragmentsFieldMapper. A type outside POSSIBLE_TYPES
            // still yields null, which goes into to.a.
            CurrentPriceFields currentPriceFields = CurrentPriceFields.POSSIBLE_TYPES.contains(conditionalType) ? fragmentsFieldMapper.currentPriceFieldsFieldMapper.map(reader) : null;
            // checkNotNull turns a missing fragment into a failure with "currentPriceFields ==
            // null" instead of an empty wrapper.
            return new Fragments(Utils.checkNotNull(currentPriceFields, "currentPriceFields == null"));
          }
        });
        return new CurrentPrice(__typename, fragments);
      }
    }

    /**
     * Holds the one required current-price fragment. equals and hashCode defer to it.
     */
    public static final class Fragments {
      final CurrentPriceFields currentPriceFields;

      private volatile String cachedToString;

      private volatile int cachedHashCode;

      private volatile boolean hashCodeComputed;

      public Fragments(CurrentPriceFields currentPriceFields) {
        this.currentPriceFields = Utils.checkNotNull(currentPriceFields, "currentPriceFields == null");
      }

      public CurrentPriceFields getCurrentPriceFields() {
        return this.currentPriceFields;
      }

      @Override
      public String toString() {
        if (this.cachedToString == null) {
          this.cachedToString = "Fragments{"
            + "currentPriceFields=" + this.currentPriceFields
            + "}";
        }
        return this.cachedToString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.currentPriceFields.equals(that.currentPriceFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!this.hashCodeComputed) {
          int h = 1;
          h *= 1000003;
          h ^= this.currentPriceFields.hashCode();
          this.cachedHashCode = h;
          this.hashCodeComputed = true;
        }
        return this.cachedHashCode;
      }

      /**
       * Here the fragment's mapper type is CurrentPriceFields.CurrentPriceMapper, and the set
       * checked above is POSSIBLE_TYPES. The names differ from the other holders, but the holder's
       * role is the same.
       */
      public static final class Mapper {
        final CurrentPriceFields.CurrentPriceMapper currentPriceFieldsFieldMapper = new CurrentPriceFields.CurrentPriceMapper();
      }
    }
  }

  /**
   * A support ticket tied to the order, carried by the ticket fragment. OrderDetails holds a list
   * of these.
   */
  public static final class Ticket {
    /**
     * The fragment descriptor is keyed on __typename, and its one type condition names the ticket
     * type.
     */
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("ZendeskTicket"))};

    final String __typename;

    final Fragments fragments;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public Ticket(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both the typename and the fragment are required, so a ticket element without fragment data
      // cannot be built.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public Fragments getFragments() {
      return this.fragments;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "Ticket{"
          + "__typename=" + this.__typename + ", "
          + "fragments=" + this.fragments
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Ticket) {
        Ticket that = (Ticket) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Ticket> {
      final OrderDetailsQuery.Ticket.Fragments.Mapper fragmentsFieldMapper = new OrderDetailsQuery.Ticket.Fragments.Mapper();

      public Mapper() {
      }

      public Ticket map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final Fragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            // The fragment is read only when the concrete typename is one that TicketFields
            // accepts. Otherwise null reaches the check below.
            TicketFields ticketFields = TicketFields.possibleTypes.contains(conditionalType) ? fragmentsFieldMapper.ticketFieldsFieldMapper.map(reader) : null;
            // A rejected typename stops the mapping of the whole tickets list, and with it the
            // whole response, with "ticketFields == null".
            return new Fragments(Utils.checkNotNull(ticketFields, "ticketFields == null"));
          }
        });
        // Each element of the tickets list passes through this method separately.
        return new Ticket(__typename, fragments);
      }
    }

    public static final class Fragments {
      final TicketFields ticketFields;

      private volatile String cachedToString;

      private volatile int cachedHashCode;

      private volatile boolean hashCodeComputed;

      public Fragments(TicketFields ticketFields) {
        this.ticketFields = Utils.checkNotNull(ticketFields, "ticketFields == null");
      }

      public TicketFields getTicketFields() {
        return this.ticketFields;
      }

      @Override
      public String toString() {
        if (this.cachedToString == null) {
          this.cachedToString = "Fragments{"
            + "ticketFields=" + this.ticketFields
            + "}";
        }
        return this.cachedToString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.ticketFields.equals(that.ticketFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!this.hashCodeComputed) {
          int h = 1;
          h *= 1000003;
          h ^= this.ticketFields.hashCode();
          this.cachedHashCode = h;
          this.hashCodeComputed = true;
        }
        return this.cachedHashCode;
      }

      public static final class Mapper {
        /**
         * Owns the TicketFields mapper that the fragment callback reaches through
         * fragmentsFieldMapper.
         */
        final TicketFields.Mapper ticketFieldsFieldMapper = new TicketFields.Mapper();
      }
    }
  }

  /**
   * Display state for the order screen: a list of timeline checkpoints, several nullable Boolean
   * flags, and supportButtonState converted to OrderAction.
   */
  public static final class OrderDetailsModel {
    /**
     * supportButtonState is declared as a string descriptor, but the class stores it as
     * OrderAction, so the mapper must convert at index 6.
     */
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forList("timelineCheckpoints", "timelineCheckpoints", null, true, Collections.emptyList()), ResponseField.forBoolean("showWaitForCallMessage", "showWaitForCallMessage", null, true, Collections.emptyList()), ResponseField.forBoolean("showTimeline", "showTimeline", null, true, Collections.emptyList()), ResponseField.forBoolean("showRatingButton", "showRatingButton", null, true, Collections.emptyList()), ResponseField.forBoolean("showDeliveryDate", "showDeliveryDate", null, true, Collections.emptyList()), ResponseField.forString("supportButtonState", "supportButtonState", null, true, Collections.emptyList()), ResponseField.forBoolean("timelineCollapsedByDefault", "timelineCollapsedByDefault", null, true, Collections.emptyList())};

    final String __typename;

    final List<TimelineCheckpoint> timelineCheckpoints;

    final Boolean showWaitForCallMessage;

    final Boolean showTimeline;

    final Boolean showRatingButton;

    final Boolean showDeliveryDate;

    /**
     * Stored converted; null when the response gives no state.
     */
    final OrderAction supportButtonState;

    final Boolean timelineCollapsedByDefault;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public OrderDetailsModel(String __typename, List<TimelineCheckpoint> timelineCheckpoints,
        Boolean showWaitForCallMessage, Boolean showTimeline, Boolean showRatingButton,
        Boolean showDeliveryDate, OrderAction supportButtonState,
        Boolean timelineCollapsedByDefault) {
      // Only __typename is required. Every flag may be null, separately from true or false.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.timelineCheckpoints = timelineCheckpoints;
      this.showWaitForCallMessage = showWaitForCallMessage;
      this.showTimeline = showTimeline;
      this.showRatingButton = showRatingButton;
      this.showDeliveryDate = showDeliveryDate;
      this.supportButtonState = supportButtonState;
      this.timelineCollapsedByDefault = timelineCollapsedByDefault;
    }

    public List<TimelineCheckpoint> getTimelineCheckpoints() {
      return this.timelineCheckpoints;
    }

    public Boolean getShowWaitForCallMessage() {
      return this.showWaitForCallMessage;
    }

    public Boolean getShowTimeline() {
      return this.showTimeline;
    }

    public Boolean getShowRatingButton() {
      return this.showRatingButton;
    }

    public Boolean getShowDeliveryDate() {
      return this.showDeliveryDate;
    }

    public OrderAction getSupportButtonState() {
      return this.supportButtonState;
    }

    public Boolean getTimelineCollapsedByDefault() {
      return this.timelineCollapsedByDefault;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "OrderDetailsModel{"
          + "__typename=" + this.__typename + ", "
          + "timelineCheckpoints=" + this.timelineCheckpoints + ", "
          + "showWaitForCallMessage=" + this.showWaitForCallMessage + ", "
          + "showTimeline=" + this.showTimeline + ", "
          + "showRatingButton=" + this.showRatingButton + ", "
          + "showDeliveryDate=" + this.showDeliveryDate + ", "
          + "supportButtonState=" + this.supportButtonState + ", "
          + "timelineCollapsedByDefault=" + this.timelineCollapsedByDefault
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OrderDetailsModel) {
        OrderDetailsModel that = (OrderDetailsModel) o;
        // Each Boolean flag compares null-safely, so an absent flag differs from an explicit
        // false.
        return this.__typename.equals(that.__typename)
         && (this.timelineCheckpoints == null ? that.timelineCheckpoints == null : this.timelineCheckpoints.equals(that.timelineCheckpoints))
         && (this.showWaitForCallMessage == null ? that.showWaitForCallMessage == null : this.showWaitForCallMessage.equals(that.showWaitForCallMessage))
         && (this.showTimeline == null ? that.showTimeline == null : this.showTimeline.equals(that.showTimeline))
         && (this.showRatingButton == null ? that.showRatingButton == null : this.showRatingButton.equals(that.showRatingButton))
         && (this.showDeliveryDate == null ? that.showDeliveryDate == null : this.showDeliveryDate.equals(that.showDeliveryDate))
         && (this.supportButtonState == null ? that.supportButtonState == null : this.supportButtonState.equals(that.supportButtonState))
         && (this.timelineCollapsedByDefault == null ? that.timelineCollapsedByDefault == null : this.timelineCollapsedByDefault.equals(that.timelineCollapsedByDefault));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Eight-term fold. Each Boolean flag contributes 1231, 1237 or 0, so true, false and absent
      // each change the result differently.
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (timelineCheckpoints == null) ? 0 : timelineCheckpoints.hashCode();
        h *= 1000003;
        h ^= (showWaitForCallMessage == null) ? 0 : showWaitForCallMessage.hashCode();
        h *= 1000003;
        h ^= (showTimeline == null) ? 0 : showTimeline.hashCode();
        h *= 1000003;
        h ^= (showRatingButton == null) ? 0 : showRatingButton.hashCode();
        h *= 1000003;
        h ^= (showDeliveryDate == null) ? 0 : showDeliveryDate.hashCode();
        h *= 1000003;
        h ^= (supportButtonState == null) ? 0 : supportButtonState.hashCode();
        h *= 1000003;
        h ^= (timelineCollapsedByDefault == null) ? 0 : timelineCollapsedByDefault.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OrderDetailsModel> {
      /**
       * One checkpoint mapper per OrderDetailsModel.Mapper, reachable by the list item reader
       * through the mapper passed to it.
       */
      final OrderDetailsQuery.TimelineCheckpoint.Mapper timelineCheckpointFieldMapper = new OrderDetailsQuery.TimelineCheckpoint.Mapper();

      public Mapper() {
      }

      public OrderDetailsModel map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        // The item reader is given this mapper, from which it can reach
        // timelineCheckpointFieldMapper.
        final List<TimelineCheckpoint> timelineCheckpoints = reader.readList(FIELDS[1], new TimelineCheckpointItemReader(this));
        final Boolean showWaitForCallMessage = reader.readBoolean(FIELDS[2]);
        final Boolean showTimeline = reader.readBoolean(FIELDS[3]);
        final Boolean showRatingButton = reader.readBoolean(FIELDS[4]);
        final Boolean showDeliveryDate = reader.readBoolean(FIELDS[5]);
        final OrderAction supportButtonState;
        // Same read-then-convert pattern as in PaymentInfo: OrderAction.fromValue is called only
        // when a string is present.
        String value = reader.readString(FIELDS[6]);
        supportButtonState = value == null ? null : OrderAction.fromValue(value);
        final Boolean timelineCollapsedByDefault = reader.readBoolean(FIELDS[7]);
        // Eight arguments in FIELDS order. The five Booleans sit close together, so their order
        // has to match the constructor exactly.
        return new OrderDetailsModel(__typename, timelineCheckpoints, showWaitForCallMessage, showTimeline, showRatingButton, showDeliveryDate, supportButtonState, timelineCollapsedByDefault);
      }
    }
  }

  /**
   * One step of the order timeline: text keys, two times through the LONG custom scalar, a
   * location, four Boolean markers, and a type converted to ReachedState. Only __typename is
   * required.
   */
  public static final class TimelineCheckpoint {
    static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("titleKey", "titleKey", null, true, Collections.emptyList()), ResponseField.forString("descriptionKey", "descriptionKey", null, true, Collections.emptyList()), ResponseField.forCustomType("checkpointTime", "checkpointTime", null, true, CustomType.LONG, Collections.emptyList()), ResponseField.forCustomType("shipmentPickupDate", "shipmentPickupDate", null, true, CustomType.LONG, Collections.emptyList()), ResponseField.forString("location", "location", null, true, Collections.emptyList()), ResponseField.forBoolean("mainCheckpoint", "mainCheckpoint", null, true, Collections.emptyList()), ResponseField.forBoolean("errorCheckpoint", "errorCheckpoint", null, true, Collections.emptyList()), ResponseField.forBoolean("successCheckpoint", "successCheckpoint", null, true, Collections.emptyList()), ResponseField.forBoolean("currentCheckpoint", "currentCheckpoint", null, true, Collections.emptyList()), ResponseField.forString("checkpointType", "checkpointType", null, true, Collections.emptyList())};

    final String __typename;

    final String titleKey;

    final String descriptionKey;

    final Long checkpointTime;

    final Long shipmentPickupDate;

    final String location;

    final Boolean mainCheckpoint;

    final Boolean errorCheckpoint;

    final Boolean successCheckpoint;

    final Boolean currentCheckpoint;

    /**
     * Stored as ReachedState, converted from the string that the response carries at index 10.
     */
    final ReachedState checkpointType;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeComputed;

    public TimelineCheckpoint(String __typename, String titleKey, String descriptionKey,
        Long checkpointTime, Long shipmentPickupDate, String location, Boolean mainCheckpoint,
        Boolean errorCheckpoint, Boolean successCheckpoint, Boolean currentCheckpoint,
        ReachedState checkpointType) {
      // No checkpoint field other than __typename is enforced, so every marker may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.titleKey = titleKey;
      this.descriptionKey = descriptionKey;
      this.checkpointTime = checkpointTime;
      this.shipmentPickupDate = shipmentPickupDate;
      this.location = location;
      this.mainCheckpoint = mainCheckpoint;
      this.errorCheckpoint = errorCheckpoint;
      this.successCheckpoint = successCheckpoint;
      this.currentCheckpoint = currentCheckpoint;
      this.checkpointType = checkpointType;
    }

    public String getTitleKey() {
      return this.titleKey;
    }

    public String getDescriptionKey() {
      return this.descriptionKey;
    }

    public Long getCheckpointTime() {
      return this.checkpointTime;
    }

    public Long getShipmentPickupDate() {
      return this.shipmentPickupDate;
    }

    public String getLocation() {
      return this.location;
    }

    public Boolean getMainCheckpoint() {
      return this.mainCheckpoint;
    }

    public Boolean getErrorCheckpoint() {
      return this.errorCheckpoint;
    }

    public Boolean getSuccessCheckpoint() {
      return this.successCheckpoint;
    }

    public Boolean getCurrentCheckpoint() {
      return this.currentCheckpoint;
    }

    public ReachedState getCheckpointType() {
      return this.checkpointType;
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "TimelineCheckpoint{"
          + "__typename=" + this.__typename + ", "
          + "titleKey=" + this.titleKey + ", "
          + "descriptionKey=" + this.descriptionKey + ", "
          + "checkpointTime=" + this.checkpointTime + ", "
          + "shipmentPickupDate=" + this.shipmentPickupDate + ", "
          + "location=" + this.location + ", "
          + "mainCheckpoint=" + this.mainCheckpoint + ", "
          + "errorCheckpoint=" + this.errorCheckpoint + ", "
          + "successCheckpoint=" + this.successCheckpoint + ", "
          + "currentCheckpoint=" + this.currentCheckpoint + ", "
          + "checkpointType=" + this.checkpointType
          + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof TimelineCheckpoint) {
        TimelineCheckpoint that = (TimelineCheckpoint) o;
        // Eleven-part comparison. The four Boolean markers compare null-safely, so a missing
        // marker differs from false.
        return this.__typename.equals(that.__typename)
         && (this.titleKey == null ? that.titleKey == null : this.titleKey.equals(that.titleKey))
         && (this.descriptionKey == null ? that.descriptionKey == null : this.descriptionKey.equals(that.descriptionKey))
         && (this.checkpointTime == null ? that.checkpointTime == null : this.checkpointTime.equals(that.checkpointTime))
         && (this.shipmentPickupDate == null ? that.shipmentPickupDate == null : this.shipmentPickupDate.equals(that.shipmentPickupDate))
         && (this.location == null ? that.location == null : this.location.equals(that.location))
         && (this.mainCheckpoint == null ? that.mainCheckpoint == null : this.mainCheckpoint.equals(that.mainCheckpoint))
         && (this.errorCheckpoint == null ? that.errorCheckpoint == null : this.errorCheckpoint.equals(that.errorCheckpoint))
         && (this.successCheckpoint == null ? that.successCheckpoint == null : this.successCheckpoint.equals(that.successCheckpoint))
         && (this.currentCheckpoint == null ? that.currentCheckpoint == null : this.currentCheckpoint.equals(that.currentCheckpoint))
         && (this.checkpointType == null ? that.checkpointType == null : this.checkpointType.equals(that.checkpointType));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Eleven-term fold in declaration order, with the same multiply-then-XOR step and null
      // counting as 0.
      if (!this.hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (titleKey == null) ? 0 : titleKey.hashCode();
        h *= 1000003;
        h ^= (descriptionKey == null) ? 0 : descriptionKey.hashCode();
        h *= 1000003;
        h ^= (checkpointTime == null) ? 0 : checkpointTime.hashCode();
        h *= 1000003;
        h ^= (shipmentPickupDate == null) ? 0 : shipmentPickupDate.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        h *= 1000003;
        h ^= (mainCheckpoint == null) ? 0 : mainCheckpoint.hashCode();
        h *= 1000003;
        h ^= (errorCheckpoint == null) ? 0 : errorCheckpoint.hashCode();
        h *= 1000003;
        h ^= (successCheckpoint == null) ? 0 : successCheckpoint.hashCode();
        h *= 1000003;
        h ^= (currentCheckpoint == null) ? 0 : currentCheckpoint.hashCode();
        h *= 1000003;
        h ^= (checkpointType == null) ? 0 : checkpointType.hashCode();
        this.cachedHashCode = h;
        this.hashCodeComputed = true;
      }
      return this.cachedHashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<TimelineCheckpoint> {
      public Mapper() {
      }

      /**
       * Index order matters: 3 and 4 go through the custom-scalar overload, 6 to 9 through
       * reader.d, and 10 is converted to ReachedState.
       */
      public TimelineCheckpoint map(ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String titleKey = reader.readString(FIELDS[1]);
        final String descriptionKey = reader.readString(FIELDS[2]);
        final Long checkpointTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[3]);
        final Long shipmentPickupDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[4]);
        final String location = reader.readString(FIELDS[5]);
        final Boolean mainCheckpoint = reader.readBoolean(FIELDS[6]);
        final Boolean errorCheckpoint = reader.readBoolean(FIELDS[7]);
        final Boolean successCheckpoint = reader.readBoolean(FIELDS[8]);
        final Boolean currentCheckpoint = reader.readBoolean(FIELDS[9]);
        final ReachedState checkpointType;
        String value = reader.readString(FIELDS[10]);
        // Null stays null. Otherwise conversion goes through ReachedState.safeValueOf, a different
        // entry point from the fromValue used for PaymentMethodType and OrderAction, so unknown
        // strings follow whatever rule ReachedState defines.
        checkpointType = value == null ? null : ReachedState.safeValueOf(value);
        // Eleven arguments in FIELDS order. titleKey, descriptionKey and location are all Strings,
        // and checkpointTime and shipmentPickupDate are both Longs, so their order has to be kept
        // by hand.
        return new TimelineCheckpoint(__typename, titleKey, descriptionKey, checkpointTime, shipmentPickupDate, location, mainCheckpoint, errorCheckpoint, successCheckpoint, currentCheckpoint, checkpointType);
      }
    }
  }
}
