/*
 * Describes one GraphQL query that fetches a page of order history, made of a count and a list of
 * items with fulfillment, price, ticket and timeline details, and converts between the JSON
 * response and immutable Java objects. A caller gets a Builder, sets the optional offset and
 * limit, and build() wraps them into Variables; only defined inputs are sent, so the defaults
 * declared in the document (0 and 5) cover the rest. On a response, Data.DataMapper reads the root
 * field and hands each nested object to its own mapper, down through OrderHistory, Item and the
 * leaf types, each driven by a static FIELDS array. Each value type's marshaller writes the same
 * FIELDS in the same order back out, and each value type computes toString and hashCode once, on
 * first use, and then reuses the result.
 */
package unnamed;

import com.apollographql.apollo.api.Input;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Apollo's Query contract: the framework asks this object for the document text, the
 * identifier, the name, the variables and a mapper for the root Data of the response.
 */
public final class OrderHistoryQuery implements Query {
  /**
   * Operation name - this is the name of your query
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    // Anonymous OperationName; the returned text matches the operation name declared in the header
    // of queryDocument.
    @Override
    public final String name() {
      return "OrderHistoryQuery";
    }
  };

  /**
   * Operation document - this is the graphql query
   */
  @Override
  public final String queryDocument() {
    // The header declares defaults for both variables, offset 0 and limit 5, which the server
    // applies whenever Variables leaves a key out. The two fragment definitions at the end must
    // stay in the document because the items selection spreads them; their fields are read by
    // CurrentPriceFields and TicketFields, not by the classes below. Every selection set asks for
    // __typename, which each mapper reads first and each constructor requires to be non-null.
    return "query OrderHistoryQuery($offset: Int = 0, $limit: Int = 5) {\n"
        + "  orderHistory(offset: $offset, limit: $limit) {\n"
        + "    __typename\n"
        + "    count\n"
        + "    items {\n"
        + "      __typename\n"
        + "      hashId\n"
        + "      productId\n"
        + "      status\n"
        + "      title\n"
        + "      imageUrl\n"
        + "      primaryPhone\n"
        + "      fulfillment {\n"
        + "        __typename\n"
        + "        shipmentDeliveryTime\n"
        + "      }\n"
        + "      currentPrice {\n"
        + "        __typename\n"
        + "        ...currentPriceFields\n"
        + "      }\n"
        + "      tickets {\n"
        + "        __typename\n"
        + "        ...ticketFields\n"
        + "      }\n"
        + "      orderHistoryItemModel {\n"
        + "        __typename\n"
        + "        simplifiedTimelineState {\n"
        + "          __typename\n"
        + "          simplifiedState\n"
        + "          trackingInfoState\n"
        + "          deliveryFailed\n"
        + "        }\n"
        + "        showTimeline\n"
        + "        showTicketStatus\n"
        + "        showWaitForCallMessage\n"
        + "        showDeliveredMessage\n"
        + "        showRevokedMessage\n"
        + "        showPurchaseAgain\n"
        + "        purchaseAgainPrice\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + "fragment currentPriceFields on ProductPriceInfo {\n"
        + "  __typename\n"
        + "  checkoutUrl\n"
        + "  checkoutOfferId\n"
        + "  checkoutShopId\n"
        + "  checkoutMerchantId\n"
        + "  categoryIds\n"
        + "}\n"
        + "fragment ticketFields on ZendeskTicket {\n"
        + "  __typename\n"
        + "  id\n"
        + "  ipcType\n"
        + "  status\n"
        + "}";
  }

  /**
   * Returns a fixed literal, so editing queryDocument does not change it; the two must be updated
   * together.
   */
  @Override
  public final String operationId() {
    return "3f4fb7ef95930b922f08ed7511b3aa1a5af7620e9223800555be074f58ad9361";
  }

  /**
   * Returns a new DataMapper on each call. That mapper creates its child mappers in field
   * initializers, so each call allocates the whole chain of mappers once, and they are then reused
   * for every nested object and list entry.
   */
  @Override
  public final ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.DataMapper();
  }

  /**
   * Returns the Variables instance built in the constructor; it is the same object on every call.
   */
  @Override
  public final Operation.Variables variables() {
    return variables;
  }

  /**
   * Casts to this query's Data; any other Operation.Data implementation fails here with a
   * ClassCastException.
   */
  @Override
  public final Object wrapData(final Operation.Data data) {
    return (Data) data;
  }

  /**
   * Assigned once in the constructor and never replaced, so variables() and the request always see
   * the inputs given at construction.
   */
  private final Variables variables;

  /**
   * Only the Input wrappers must be non-null; an absent input is allowed and just leaves that
   * variable out of the request. Example: builder().limit(10L).build() sends only limit, so the
   * server uses offset 0 and returns at most what a limit of 10 allows.
   */
  public OrderHistoryQuery(final Input<Long> offset, final Input<Long> limit) {
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(limit, "limit == null");
    variables = new Variables(offset, limit);
  }

  @Override
  public final OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Starts a Builder whose inputs are both absent, so build() without any setter sends no
   * variables at all.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector for the two inputs. build() can be called any number of times; each call
   * passes the current inputs to a new query and leaves the builder reusable.
   */
  public static final class Builder {
    /**
     * Absent until offset(...) is called, which keeps the variable out of the request and lets the
     * document default of 0 apply.
     */
    private Input<Long> offset = Input.absent();

    /**
     * Absent until limit(...) is called, so an untouched builder relies on the document default of
     * 5.
     */
    private Input<Long> limit = Input.absent();

    /**
     * Package-private, so code outside this package obtains a Builder only through builder().
     */
    Builder() {
    }

    /**
     * Replaces any earlier value. The argument goes through Input.fromNullable, so how a null
     * argument is sent is decided by that Apollo helper rather than by this class.
     */
    public Builder offset(final Long offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder limit(final Long limit) {
      this.limit = Input.fromNullable(limit);
      return this;
    }

    /**
     * Passes the current inputs, absent ones included, straight to the public constructor and its
     * null checks.
     */
    public OrderHistoryQuery build() {
      return new OrderHistoryQuery(offset, limit);
    }
  }

  /**
   * Holds the two inputs in two forms: the raw Input objects, used by marshaller(), and a
   * name-to-value map, used by valueMap(). Both test the defined flag the same way, so they agree
   * on which keys exist.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists offset before limit when both are
     * set; transient keeps the map out of default Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    final Input<Long> offset;

    final Input<Long> limit;

    /**
     * The map is filled here once and never changed afterwards; later reads only see this state.
     */
    Variables(final Input<Long> offset, final Input<Long> limit) {
      this.offset = offset;
      this.limit = limit;
      // only inputs that were set are sent
      if (offset.defined) {
        // Keyed on defined, not on the value, so a defined input that carries null still adds its
        // key with a null value.
        valueMap.put("offset", offset.value);
      }
      if (limit.defined) {
        valueMap.put("limit", limit.value);
      }
    }

    /**
     * Wraps the internal map in a read-only view, so callers cannot add or remove variables
     * through the result.
     */
    @Override
    public final Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same keys as valueMap() by checking defined again rather than iterating the map.
     * The document types both variables as Int, yet the values are Long and go out through
     * writeLong.
     */
    @Override
    public final InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public final void marshal(final InputFieldWriter writer) throws IOException {
          if (offset.defined) {
            writer.writeLong("offset", offset.value);
          }
          if (limit.defined) {
            writer.writeLong("limit", limit.value);
          }
        }
      };
    }
  }

  /**
   * Root of the response. It holds the single orderHistory field, which may be null because the
   * field is declared nullable in FIELDS.
   */
  public static final class Data implements Operation.Data {
    /**
     * One entry: orderHistory, nullable, whose arguments have kind Variable, so offset and limit
     * refer to this query's variables by name instead of carrying literal values. FIELDS[0] is
     * shared by DataMapper and the marshaller.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forObject("orderHistory", "orderHistory",
            new UnmodifiableMapBuilder<String, Object>(2)
                    .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable").put("variableName", "offset").build())
                    .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable").put("variableName", "limit").build())
                    .build(), true,
            Collections.emptyList())
    };

    /**
     * Null when the response's orderHistory is null; the constructor stores it without a check.
     */
    final OrderHistory orderHistory;

    /**
     * Built on the first toString() call and reused afterwards; all data fields are final, so the
     * text stays in step with them.
     */
    private volatile String cachedToString;

    /**
     * Holds the computed hash, but only counts as valid once hashCodeInitialized is true.
     */
    private volatile int cachedHashCode;

    /**
     * A separate flag is needed because 0 is a legitimate hash and cannot mean not computed.
     * hashCode() writes it after cachedHashCode, and both are volatile, so a thread that reads
     * true also sees the stored hash.
     */
    private volatile boolean hashCodeInitialized;

    public Data(final OrderHistory orderHistory) {
      this.orderHistory = orderHistory;
    }

    public OrderHistory getOrderHistory() {
      return this.orderHistory;
    }

    /**
     * Each call returns a fresh marshaller that reads orderHistory when marshal runs.
     */
    @Override
    public final ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public final void marshal(final ResponseWriter writer) {
          // Passes null instead of a nested marshaller when orderHistory is absent, so the writer
          // records the field as null.
          writer.writeObject(FIELDS[0],
              orderHistory != null ? orderHistory.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both find the cache empty and build the string; each stores an equal
      // result.
      if (this.cachedToString == null) {
        this.cachedToString = "Data{"
            + "orderHistory=" + orderHistory
            + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Equal when both orderHistory values are null or equal; the identity check above is only a
      // shortcut.
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.orderHistory == null ? that.orderHistory == null : this.orderHistory.equals(that.orderHistory));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts from 1, multiplies by 1000003 and XORs in the field's hash, with 0 for null. With a
      // null orderHistory: 1 * 1000003 = 1000003, XOR 0 gives 1000003, which is then cached.
      if (!this.hashCodeInitialized) {
        int h = 1;
        h *= 1000003;
        h ^= (this.orderHistory == null) ? 0 : this.orderHistory.hashCode();
        this.cachedHashCode = h;
        this.hashCodeInitialized = true;
      }
      return this.cachedHashCode;
    }

    /**
     * Holds only its child mapper, created once and reused on every map call.
     */
    public static final class DataMapper implements ResponseFieldMapper<Data> {
      final OrderHistory.OrderHistoryMapper orderHistoryMapper = new OrderHistory.OrderHistoryMapper();

      public DataMapper() {
      }

      @Override
      public final Data map(final ResponseReader reader) {
        // readObject calls the inner ObjectReader with a reader positioned on the nested object; a
        // null orderHistory in the response gives null here, and Data is built with it.
        final OrderHistory orderHistory = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<OrderHistory>() {
          @Override
          public final OrderHistory read(final ResponseReader reader) {
            return orderHistoryMapper.map(reader);
          }
        });

        return new Data(orderHistory);
      }
    }
  }

  /**
   * One page of results: a count and the list of items. Only __typename is required; count and
   * items may both be null.
   */
  public static final class OrderHistory {
    /**
     * The marshaller writes FIELDS[0] to FIELDS[2] and the mapper reads them by the same indexes,
     * so adding or moving an entry means updating both places.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forLong("count", "count", null, true, Collections.emptyList()),
        ResponseField.forList("items", "items", null, true, Collections.emptyList())
    };

    final String typename;

    /**
     * Nullable and set independently of items, so nothing here makes it equal to items.size().
     */
    final Long count;

    /**
     * Stored as given, without a copy, so getItems() returns the very list the mapper built.
     */
    final List<Item> items;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeInitialized;

    /**
     * typename is the only checked argument; a missing __typename fails with the message
     * __typename == null, and equals and hashCode rely on that by skipping its null check.
     */
    public OrderHistory(final String typename, final Long count,
        final List<Item> items) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.count = count;
      this.items = items;
    }

    public Long getCount() {
      return this.count;
    }

    public List<Item> getItems() {
      return this.items;
    }

    /**
     * Each call returns a new marshaller that reads this object's fields at the moment marshal
     * runs.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeLong(FIELDS[1], count);
          // Each list element is cast to Item and asked for its own marshaller, so every entry
          // must be a non-null Item.
          writer.writeList(FIELDS[2], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(final Object value, final ResponseWriter.ListItemWriter listItemWriter) {
              final Item item = (Item) value;
              listItemWriter.writeObject(item.marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // items prints through List.toString, which in turn uses each Item's cached toString.
      if (this.cachedToString == null) {
        this.cachedToString = "OrderHistory{"
            + "__typename=" + typename + ", "
            + "count=" + count + ", "
            + "items=" + items
            + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OrderHistory) {
        OrderHistory that = (OrderHistory) o;
        // typename is compared directly because the constructor rejects null; count and items
        // treat two nulls as equal. List equality compares Items pairwise in order, so the same
        // items in another order are not equal.
        return (this.typename.equals(that.typename)) &&
            (this.count == null ? that.count == null : this.count.equals(that.count)) &&
            (this.items == null ? that.items == null : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three rounds of multiply-by-1000003 then XOR, in field order, with 0 for null fields. The
      // products overflow int and wrap around, as Java int arithmetic does; only that equal
      // objects produce equal results matters.
      if (!this.hashCodeInitialized) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= (this.count == null) ? 0 : this.count.hashCode();
        h *= 1000003;
        h ^= (this.items == null) ? 0 : this.items.hashCode();
        this.cachedHashCode = h;
        this.hashCodeInitialized = true;
      }
      return this.cachedHashCode;
    }

    /**
     * One ItemMapper instance serves every element of the items list.
     */
    public static final class OrderHistoryMapper implements ResponseFieldMapper<OrderHistory> {
      final Item.ItemMapper itemMapper = new Item.ItemMapper();

      public OrderHistoryMapper() {
      }

      public final OrderHistory map(final ResponseReader reader) {
        // Read in FIELDS order: __typename, then count, then the list.
        final String typename = reader.readString(FIELDS[0]);
        final Long count = reader.readLong(FIELDS[1]);
        // readList invokes the ListReader once per element; each element is read as a nested
        // object and mapped by itemMapper.
        final List<Item> items = reader.readList(FIELDS[2], new ResponseReader.ListReader<Item>() {
          @Override
          public final Item read(final ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
              @Override
              public final Item read(final ResponseReader reader) {
                return itemMapper.map(reader);
              }
            });
          }
        });

        // A missing __typename makes this constructor throw, and the exception propagates out of
        // map.
        return new OrderHistory(typename,count,items);
      }
    }
  }

  /**
   * One order entry. __typename and hashId are required; every other field, nested objects and the
   * ticket list included, may be null.
   */
  public static final class Item {
    /**
     * Eleven entries, indexes 0 to 10, read and written by index. productId is declared with
     * CustomType.LONG, so it passes through readCustomType and writeCustom, while status is a
     * plain string that the mapper turns into a TransactionStatus.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forString("hashId", "hashId", null, false, Collections.emptyList()),
        ResponseField.forCustomType("productId", "productId", null, true, CustomType.LONG, Collections.emptyList()),
        ResponseField.forString("status", "status", null, true, Collections.emptyList()),
        ResponseField.forString("title", "title", null, true, Collections.emptyList()),
        ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.emptyList()),
        ResponseField.forString("primaryPhone", "primaryPhone", null, true, Collections.emptyList()),
        ResponseField.forObject("fulfillment", "fulfillment", null, true, Collections.emptyList()),
        ResponseField.forObject("currentPrice", "currentPrice", null, true, Collections.emptyList()),
        ResponseField.forList("tickets", "tickets", null, true, Collections.emptyList()),
        ResponseField.forObject("orderHistoryItemModel", "orderHistoryItemModel", null, true, Collections.emptyList())
    };

    final String typename;

    final String hashId;

    final Long productId;

    /**
     * Null when the response carries no status; otherwise whatever TransactionStatus.fromValue
     * returns for the received string.
     */
    final TransactionStatus status;

    final String title;

    final String imageUrl;

    final String primaryPhone;

    final Fulfillment fulfillment;

    final CurrentPrice currentPrice;

    /**
     * Each element keeps its data inside Ticket's fragments wrapper rather than in fields of its
     * own.
     */
    final List<Ticket> tickets;

    final OrderHistoryItemModel orderHistoryItemModel;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeInitialized;

    /**
     * Fails on a null typename or hashId, with messages naming the field; all other arguments,
     * lists included, are stored as given without copying.
     */
    public Item(final String typename, final String hashId,
        final Long productId, final TransactionStatus status,
        final String title, final String imageUrl,
        final String primaryPhone, final Fulfillment fulfillment,
        final CurrentPrice currentPrice, final List<Ticket> tickets,
        final OrderHistoryItemModel orderHistoryItemModel) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.hashId = Utils.checkNotNull(hashId, "hashId == null");
      this.productId = productId;
      this.status = status;
      this.title = title;
      this.imageUrl = imageUrl;
      this.primaryPhone = primaryPhone;
      this.fulfillment = fulfillment;
      this.currentPrice = currentPrice;
      this.tickets = tickets;
      this.orderHistoryItemModel = orderHistoryItemModel;
    }

    public String getHashId() {
      return this.hashId;
    }

    public Long getProductId() {
      return this.productId;
    }

    public TransactionStatus getStatus() {
      return this.status;
    }

    public String getTitle() {
      return this.title;
    }

    public String getImageUrl() {
      return this.imageUrl;
    }

    public String getPrimaryPhone() {
      return this.primaryPhone;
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

    public OrderHistoryItemModel getOrderHistoryItemModel() {
      return this.orderHistoryItemModel;
    }

    /**
     * Writes the fields in FIELDS order. Nested objects are delegated to their own marshallers,
     * and a null nested object is written as a null field.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], hashId);
          // The cast holds because FIELDS[2] was built with forCustomType; productId is passed as
          // Object so the writer's custom handling converts it.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[2], (Object) productId);
          // The enum goes out as its value string; a null status is written as null.
          writer.writeString(FIELDS[3], status != null ? status.value : null);
          writer.writeString(FIELDS[4], title);
          writer.writeString(FIELDS[5], imageUrl);
          writer.writeString(FIELDS[6], primaryPhone);
          writer.writeObject(FIELDS[7], fulfillment != null ? fulfillment.marshaller() : null);
          writer.writeObject(FIELDS[8], currentPrice != null ? currentPrice.marshaller() : null);
          // Like the items list, every ticket must be non-null, because each one is cast and asked
          // for its marshaller.
          writer.writeList(FIELDS[9], tickets, new ResponseWriter.ListWriter() {
            @Override
            public void write(final Object value, final ResponseWriter.ListItemWriter listItemWriter) {
              final Ticket ticket = (Ticket) value;
              listItemWriter.writeObject(ticket.marshaller());
            }
          });
          writer.writeObject(FIELDS[10], orderHistoryItemModel != null ? orderHistoryItemModel.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Nested objects and lists print through their own cached toString methods, so the first
      // call builds the whole subtree's text.
      if (this.cachedToString == null) {
        this.cachedToString = "Item{"
            + "__typename=" + typename + ", "
            + "hashId=" + hashId + ", "
            + "productId=" + productId + ", "
            + "status=" + status + ", "
            + "title=" + title + ", "
            + "imageUrl=" + imageUrl + ", "
            + "primaryPhone=" + primaryPhone + ", "
            + "fulfillment=" + fulfillment + ", "
            + "currentPrice=" + currentPrice + ", "
            + "tickets=" + tickets + ", "
            + "orderHistoryItemModel=" + orderHistoryItemModel
            + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Item) {
        Item that = (Item) o;
        // Compares all eleven fields. typename and hashId skip the null check because the
        // constructor forbids null; two Items with the same hashId but any other differing field
        // are not equal.
        return (this.typename.equals(that.typename)) &&
            (this.hashId.equals(that.hashId)) &&
            (this.productId == null ? that.productId == null : this.productId.equals(that.productId)) &&
            (this.status == null ? that.status == null : this.status.equals(that.status)) &&
            (this.title == null ? that.title == null : this.title.equals(that.title)) &&
            (this.imageUrl == null ? that.imageUrl == null : this.imageUrl.equals(that.imageUrl)) &&
            (this.primaryPhone == null ? that.primaryPhone == null : this.primaryPhone.equals(that.primaryPhone)) &&
            (this.fulfillment == null ? that.fulfillment == null : this.fulfillment.equals(that.fulfillment)) &&
            (this.currentPrice == null ? that.currentPrice == null : this.currentPrice.equals(that.currentPrice)) &&
            (this.tickets == null ? that.tickets == null : this.tickets.equals(that.tickets)) &&
            (this.orderHistoryItemModel == null ? that.orderHistoryItemModel == null : this.orderHistoryItemModel.equals(that.orderHistoryItemModel));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Eleven rounds of multiply-by-1000003 then XOR, in field order. Example: a productId of 7
      // contributes Long.hashCode(7) = 7 in its round, and a null field contributes 0.
      if (!this.hashCodeInitialized) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.hashId.hashCode();
        h *= 1000003;
        h ^= (this.productId == null) ? 0 : this.productId.hashCode();
        h *= 1000003;
        h ^= (this.status == null) ? 0 : this.status.hashCode();
        h *= 1000003;
        h ^= (this.title == null) ? 0 : this.title.hashCode();
        h *= 1000003;
        h ^= (this.imageUrl == null) ? 0 : this.imageUrl.hashCode();
        h *= 1000003;
        h ^= (this.primaryPhone == null) ? 0 : this.primaryPhone.hashCode();
        h *= 1000003;
        h ^= (this.fulfillment == null) ? 0 : this.fulfillment.hashCode();
        h *= 1000003;
        h ^= (this.currentPrice == null) ? 0 : this.currentPrice.hashCode();
        h *= 1000003;
        h ^= (this.tickets == null) ? 0 : this.tickets.hashCode();
        h *= 1000003;
        h ^= (this.orderHistoryItemModel == null) ? 0 : this.orderHistoryItemModel.hashCode();
        this.cachedHashCode = h;
        this.hashCodeInitialized = true;
      }
      return this.cachedHashCode;
    }

    /**
     * Holds one mapper per nested type, created once and reused for every item and every ticket.
     */
    public static final class ItemMapper implements ResponseFieldMapper<Item> {
      final Fulfillment.FulfillmentMapper fulfillmentMapper = new Fulfillment.FulfillmentMapper();

      final CurrentPrice.CurrentPriceMapper currentPriceMapper = new CurrentPrice.CurrentPriceMapper();

      final Ticket.TicketMapper ticketMapper = new Ticket.TicketMapper();

      final OrderHistoryItemModel.OrderHistoryItemModelMapper orderHistoryItemModelMapper = new OrderHistoryItemModel.OrderHistoryItemModelMapper();

      public ItemMapper() {
      }

      public final Item map(final ResponseReader reader) {
        // Required fields come first; a null __typename or hashId passes through here and is
        // rejected later by the Item constructor.
        final String typename = reader.readString(FIELDS[0]);
        final String hashId = reader.readString(FIELDS[1]);
        // The cast expects readCustomType to produce a Long for CustomType.LONG; any other result
        // type fails here with ClassCastException.
        final Long productId = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[2]);
        final String statusValue = reader.readString(FIELDS[3]);
        // A null string stays null and is never handed to fromValue.
        final TransactionStatus status = statusValue != null ? TransactionStatus.fromValue(statusValue) : null;
        final String title = reader.readString(FIELDS[4]);
        final String imageUrl = reader.readString(FIELDS[5]);
        final String primaryPhone = reader.readString(FIELDS[6]);
        // Each nested object is mapped from a reader positioned on that object; a null in the
        // response gives null here.
        final Fulfillment fulfillment = reader.readObject(FIELDS[7], new ResponseReader.ObjectReader<Fulfillment>() {
          @Override
          public final Fulfillment read(final ResponseReader reader) {
            return fulfillmentMapper.map(reader);
          }
        });
        final CurrentPrice currentPrice = reader.readObject(FIELDS[8], new ResponseReader.ObjectReader<CurrentPrice>() {
          @Override
          public final CurrentPrice read(final ResponseReader reader) {
            return currentPriceMapper.map(reader);
          }
        });
        // Each ticket element is read as an object and mapped by the shared ticketMapper.
        final List<Ticket> tickets = reader.readList(FIELDS[9], new ResponseReader.ListReader<Ticket>() {
          @Override
          public final Ticket read(final ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Ticket>() {
              @Override
              public final Ticket read(final ResponseReader reader) {
                return ticketMapper.map(reader);
              }
            });
          }
        });
        final OrderHistoryItemModel orderHistoryItemModel = reader.readObject(FIELDS[10], new ResponseReader.ObjectReader<OrderHistoryItemModel>() {
          @Override
          public final OrderHistoryItemModel read(final ResponseReader reader) {
            return orderHistoryItemModelMapper.map(reader);
          }
        });

        // Argument order must match the constructor's parameters; several neighbours are Strings,
        // so swapped arguments would still compile.
        return new Item(typename,hashId,productId,status,title,imageUrl,primaryPhone,fulfillment,currentPrice,tickets,orderHistoryItemModel);
      }
    }
  }

  /**
   * Delivery details for one item: __typename plus shipmentDeliveryTime, held as a Long through
   * CustomType.LONG.
   */
  public static final class Fulfillment {
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forCustomType("shipmentDeliveryTime", "shipmentDeliveryTime", null, true, CustomType.LONG, Collections.emptyList())
    };

    final String typename;

    final Long shipmentDeliveryTime;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeInitialized;

    /**
     * Only typename is checked; a null delivery time is allowed and kept.
     */
    public Fulfillment(final String typename, final Long shipmentDeliveryTime) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.shipmentDeliveryTime = shipmentDeliveryTime;
    }

    public Long getShipmentDeliveryTime() {
      return this.shipmentDeliveryTime;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // Same cast as Item's productId: FIELDS[1] was created with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], (Object) shipmentDeliveryTime);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "Fulfillment{"
            + "__typename=" + typename + ", "
            + "shipmentDeliveryTime=" + shipmentDeliveryTime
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
        return (this.typename.equals(that.typename)) &&
            (this.shipmentDeliveryTime == null ? that.shipmentDeliveryTime == null : this.shipmentDeliveryTime.equals(that.shipmentDeliveryTime));
      }
      return false;
    }

    /**
     * Example with a null delivery time: h becomes (1000003 XOR typename hash) * 1000003, then XOR
     * 0.
     */
    @Override
    public int hashCode() {
      if (!this.hashCodeInitialized) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= (this.shipmentDeliveryTime == null) ? 0 : this.shipmentDeliveryTime.hashCode();
        this.cachedHashCode = h;
        this.hashCodeInitialized = true;
      }
      return this.cachedHashCode;
    }

    /**
     * Has no child mappers; it reads two values and builds the object.
     */
    public static final class FulfillmentMapper implements ResponseFieldMapper<Fulfillment> {
      public FulfillmentMapper() {
      }

      public Fulfillment map(final ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        // The cast fails with ClassCastException if the custom value arrives as anything but a
        // Long.
        final Long shipmentDeliveryTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);

        return new Fulfillment(typename,shipmentDeliveryTime);
      }
    }
  }

  /**
   * Price data arrives only through the currentPriceFields fragment: the object stores __typename
   * plus a CurrentPriceFragments wrapper, and both are required.
   */
  public static final class CurrentPrice {
    /**
     * FIELDS[1] is a fragment field keyed on __typename with the type condition ProductPriceInfo;
     * it carries no value of its own and tells readConditional which concrete types the fragment
     * covers.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forFragment("__typename", "__typename", Arrays.asList("ProductPriceInfo"))
    };

    final String typename;

    final CurrentPriceFragments fragments;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeInitialized;

    /**
     * Both arguments are required, so a CurrentPrice never exists without its fragment data.
     */
    public CurrentPrice(final String typename, final CurrentPriceFragments fragments) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public CurrentPriceFragments getFragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // Fragment fields are written into the same writer, at the same level as __typename,
          // because spread fields sit directly in the price object of the response.
          final CurrentPriceFragments fragments = CurrentPrice.this.fragments;
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "CurrentPrice{"
            + "__typename=" + typename + ", "
            + "fragments=" + fragments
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
        // fragments can be compared without a null check because the constructor requires it.
        return (this.typename.equals(that.typename)) &&
            (this.fragments.equals(that.fragments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeInitialized) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        this.cachedHashCode = h;
        this.hashCodeInitialized = true;
      }
      return this.cachedHashCode;
    }

    /**
     * Holds the fragments mapper only to reach the fragment type's mapper stored inside it.
     */
    public static final class CurrentPriceMapper implements ResponseFieldMapper<CurrentPrice> {
      final CurrentPriceFragments.CurrentPriceFragmentsMapper currentPriceFragmentsMapper = new CurrentPriceFragments.CurrentPriceFragmentsMapper();

      public CurrentPriceMapper() {
      }

      public final CurrentPrice map(final ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        // readConditional passes the object's concrete type name as conditionalType, together with
        // a reader on the same object.
        final CurrentPriceFragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<CurrentPriceFragments>() {
          @Override
          public final CurrentPriceFragments read(final String conditionalType,
              final ResponseReader reader) {
            // the fragment is only read when the concrete type matches
            CurrentPriceFields currentPriceFields = null;
            // If conditionalType is not in POSSIBLE_TYPES, currentPriceFields stays null and the
            // check below throws with the message currentPriceFields == null, so mapping fails
            // instead of producing a CurrentPrice without price data.
            if (CurrentPriceFields.POSSIBLE_TYPES.contains(conditionalType)) {
              // The fragment mapper reads from the same reader as the outer object because
              // fragment fields live in the same JSON object.
              currentPriceFields = currentPriceFragmentsMapper.currentPriceFieldsMapper.map(reader);
            }
            return new CurrentPriceFragments(
              Utils.checkNotNull(currentPriceFields, "currentPriceFields == null")
            );
          }
        });

        // typename was read from FIELDS[0]; a null one is rejected by the constructor.
        return new CurrentPrice(typename,fragments);
      }
    }

    /**
     * Wrapper around the one fragment spread on the price selection; its constructor requires the
     * fragment to be present.
     */
    public static final class CurrentPriceFragments {
      final CurrentPriceFields currentPriceFields;

      private volatile String cachedToString;

      private volatile int cachedHashCode;

      private volatile boolean hashCodeInitialized;

      public CurrentPriceFragments(final CurrentPriceFields currentPriceFields) {
        this.currentPriceFields = Utils.checkNotNull(currentPriceFields, "currentPriceFields == null");
      }

      public CurrentPriceFields getCurrentPriceFields() {
        return this.currentPriceFields;
      }

      /**
       * Delegates to the fragment's own marshaller, which writes the fragment's fields into the
       * caller's writer.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(final ResponseWriter writer) {
            final CurrentPriceFields currentPriceFields = CurrentPriceFragments.this.currentPriceFields;
            if (currentPriceFields != null) {
              currentPriceFields.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if (this.cachedToString == null) {
          // The label is Fragments, not the class name, so this output differs from
          // TicketFragments' only in the field name.
          this.cachedToString = "Fragments{"
              + "currentPriceFields=" + currentPriceFields
              + "}";
        }
        return this.cachedToString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof CurrentPriceFragments) {
          CurrentPriceFragments that = (CurrentPriceFragments) o;
          // currentPriceFields is non-null by construction, so it is compared directly.
          return (this.currentPriceFields.equals(that.currentPriceFields));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!this.hashCodeInitialized) {
          int h = 1;
          h *= 1000003;
          h ^= this.currentPriceFields.hashCode();
          this.cachedHashCode = h;
          this.hashCodeInitialized = true;
        }
        return this.cachedHashCode;
      }

      /**
       * Holds only the fragment type's mapper, of type CurrentPriceFields.CurrentPriceMapper;
       * CurrentPriceMapper.map reaches into this field directly.
       */
      public static final class CurrentPriceFragmentsMapper {
        final CurrentPriceFields.CurrentPriceMapper currentPriceFieldsMapper = new CurrentPriceFields.CurrentPriceMapper();

        public CurrentPriceFragmentsMapper() {
        }
      }
    }
  }

  /**
   * One ticket attached to an item: __typename plus a TicketFragments wrapper carrying the
   * ticketFields fragment data, both required.
   */
  public static final class Ticket {
    /**
     * FIELDS[1] is the fragment field whose type-condition list drives readConditional for
     * tickets.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forFragment("__typename", "__typename", Arrays.asList("ZendeskTicket"))
    };

    final String typename;

    final TicketFragments fragments;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeInitialized;

    /**
     * Both arguments are required, so a Ticket never exists without its fragment data.
     */
    public Ticket(final String typename, final TicketFragments fragments) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public TicketFragments getFragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          final TicketFragments fragments = Ticket.this.fragments;
          // Like CurrentPrice, the fragment's fields are written flat into the same writer, after
          // __typename.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "Ticket{"
            + "__typename=" + typename + ", "
            + "fragments=" + fragments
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
        return (this.typename.equals(that.typename)) &&
            (this.fragments.equals(that.fragments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeInitialized) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        this.cachedHashCode = h;
        this.hashCodeInitialized = true;
      }
      return this.cachedHashCode;
    }

    /**
     * Shared by ItemMapper for every ticket in every item.
     */
    public static final class TicketMapper implements ResponseFieldMapper<Ticket> {
      final TicketFragments.TicketFragmentsMapper ticketFragmentsMapper = new TicketFragments.TicketFragmentsMapper();

      public TicketMapper() {
      }

      public final Ticket map(final ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        // readConditional supplies the ticket's concrete type name and a reader on the same
        // object.
        final TicketFragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<TicketFragments>() {
          @Override
          public final TicketFragments read(final String conditionalType,
              final ResponseReader reader) {
            // the fragment is only read when the concrete type matches
            TicketFields ticketFields = null;
            // Same rule as for prices: a type outside TicketFields.possibleTypes leaves
            // ticketFields null, the check below throws, and the exception propagates out of the
            // read of the tickets list.
            if (TicketFields.possibleTypes.contains(conditionalType)) {
              ticketFields = ticketFragmentsMapper.ticketFieldsMapper.map(reader);
            }
            return new TicketFragments(
              Utils.checkNotNull(ticketFields, "ticketFields == null")
            );
          }
        });

        return new Ticket(typename,fragments);
      }
    }

    /**
     * Wrapper around the ticketFields fragment; its constructor requires the fragment to be
     * present.
     */
    public static final class TicketFragments {
      final TicketFields ticketFields;

      private volatile String cachedToString;

      private volatile int cachedHashCode;

      private volatile boolean hashCodeInitialized;

      public TicketFragments(final TicketFields ticketFields) {
        this.ticketFields = Utils.checkNotNull(ticketFields, "ticketFields == null");
      }

      public TicketFields getTicketFields() {
        return this.ticketFields;
      }

      /**
       * Delegates to the fragment's marshaller, which writes into the caller's writer.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(final ResponseWriter writer) {
            final TicketFields ticketFields = TicketFragments.this.ticketFields;
            if (ticketFields != null) {
              ticketFields.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if (this.cachedToString == null) {
          this.cachedToString = "Fragments{"
              + "ticketFields=" + ticketFields
              + "}";
        }
        return this.cachedToString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof TicketFragments) {
          TicketFragments that = (TicketFragments) o;
          // ticketFields is non-null by construction, so it is compared directly.
          return (this.ticketFields.equals(that.ticketFields));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!this.hashCodeInitialized) {
          int h = 1;
          h *= 1000003;
          h ^= this.ticketFields.hashCode();
          this.cachedHashCode = h;
          this.hashCodeInitialized = true;
        }
        return this.cachedHashCode;
      }

      /**
       * Holds only the fragment's mapper, of type TicketFields.Mapper; TicketMapper.map reaches
       * into this field directly.
       */
      public static final class TicketFragmentsMapper {
        final TicketFields.Mapper ticketFieldsMapper = new TicketFields.Mapper();

        public TicketFragmentsMapper() {
        }
      }
    }
  }

  /**
   * Display flags and timeline state for one item. Apart from __typename every field is nullable,
   * so each Boolean has three states: true, false, or null when the server sent none.
   */
  public static final class OrderHistoryItemModel {
    /**
     * Nine entries: the six booleans sit at indexes 2 to 7 and purchaseAgainPrice at 8, declared
     * with forLong rather than as a custom type.
     */
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forObject("simplifiedTimelineState", "simplifiedTimelineState", null, true, Collections.emptyList()),
        ResponseField.forBoolean("showTimeline", "showTimeline", null, true, Collections.emptyList()),
        ResponseField.forBoolean("showTicketStatus", "showTicketStatus", null, true, Collections.emptyList()),
        ResponseField.forBoolean("showWaitForCallMessage", "showWaitForCallMessage", null, true, Collections.emptyList()),
        ResponseField.forBoolean("showDeliveredMessage", "showDeliveredMessage", null, true, Collections.emptyList()),
        ResponseField.forBoolean("showRevokedMessage", "showRevokedMessage", null, true, Collections.emptyList()),
        ResponseField.forBoolean("showPurchaseAgain", "showPurchaseAgain", null, true, Collections.emptyList()),
        ResponseField.forLong("purchaseAgainPrice", "purchaseAgainPrice", null, true, Collections.emptyList())
    };

    final String typename;

    final SimplifiedTimelineState simplifiedTimelineState;

    final Boolean showTimeline;

    final Boolean showTicketStatus;

    final Boolean showWaitForCallMessage;

    final Boolean showDeliveredMessage;

    final Boolean showRevokedMessage;

    final Boolean showPurchaseAgain;

    /**
     * Read with readLong, unlike productId, so no custom-type conversion is involved.
     */
    final Long purchaseAgainPrice;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeInitialized;

    /**
     * Only typename is checked; a null nested state or any null flag is accepted.
     */
    public OrderHistoryItemModel(final String typename,
        final SimplifiedTimelineState simplifiedTimelineState,
        final Boolean showTimeline, final Boolean showTicketStatus,
        final Boolean showWaitForCallMessage, final Boolean showDeliveredMessage,
        final Boolean showRevokedMessage, final Boolean showPurchaseAgain,
        final Long purchaseAgainPrice) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.simplifiedTimelineState = simplifiedTimelineState;
      this.showTimeline = showTimeline;
      this.showTicketStatus = showTicketStatus;
      this.showWaitForCallMessage = showWaitForCallMessage;
      this.showDeliveredMessage = showDeliveredMessage;
      this.showRevokedMessage = showRevokedMessage;
      this.showPurchaseAgain = showPurchaseAgain;
      this.purchaseAgainPrice = purchaseAgainPrice;
    }

    public SimplifiedTimelineState getSimplifiedTimelineState() {
      return this.simplifiedTimelineState;
    }

    public Boolean getShowTimeline() {
      return this.showTimeline;
    }

    public Boolean getShowTicketStatus() {
      return this.showTicketStatus;
    }

    public Boolean getShowWaitForCallMessage() {
      return this.showWaitForCallMessage;
    }

    public Boolean getShowDeliveredMessage() {
      return this.showDeliveredMessage;
    }

    public Boolean getShowRevokedMessage() {
      return this.showRevokedMessage;
    }

    public Boolean getShowPurchaseAgain() {
      return this.showPurchaseAgain;
    }

    public Long getPurchaseAgainPrice() {
      return this.purchaseAgainPrice;
    }

    /**
     * Writes all nine fields in FIELDS order; writeBoolean and writeLong receive the boxed values,
     * nulls included.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeObject(FIELDS[1], simplifiedTimelineState != null ? simplifiedTimelineState.marshaller() : null);
          writer.writeBoolean(FIELDS[2], showTimeline);
          writer.writeBoolean(FIELDS[3], showTicketStatus);
          writer.writeBoolean(FIELDS[4], showWaitForCallMessage);
          writer.writeBoolean(FIELDS[5], showDeliveredMessage);
          writer.writeBoolean(FIELDS[6], showRevokedMessage);
          writer.writeBoolean(FIELDS[7], showPurchaseAgain);
          writer.writeLong(FIELDS[8], purchaseAgainPrice);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "OrderHistoryItemModel{"
            + "__typename=" + typename + ", "
            + "simplifiedTimelineState=" + simplifiedTimelineState + ", "
            + "showTimeline=" + showTimeline + ", "
            + "showTicketStatus=" + showTicketStatus + ", "
            + "showWaitForCallMessage=" + showWaitForCallMessage + ", "
            + "showDeliveredMessage=" + showDeliveredMessage + ", "
            + "showRevokedMessage=" + showRevokedMessage + ", "
            + "showPurchaseAgain=" + showPurchaseAgain + ", "
            + "purchaseAgainPrice=" + purchaseAgainPrice
            + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OrderHistoryItemModel) {
        OrderHistoryItemModel that = (OrderHistoryItemModel) o;
        // Every field except typename treats two nulls as equal, so a null flag differs from
        // false.
        return (this.typename.equals(that.typename)) &&
            (this.simplifiedTimelineState == null ? that.simplifiedTimelineState == null : this.simplifiedTimelineState.equals(that.simplifiedTimelineState)) &&
            (this.showTimeline == null ? that.showTimeline == null : this.showTimeline.equals(that.showTimeline)) &&
            (this.showTicketStatus == null ? that.showTicketStatus == null : this.showTicketStatus.equals(that.showTicketStatus)) &&
            (this.showWaitForCallMessage == null ? that.showWaitForCallMessage == null : this.showWaitForCallMessage.equals(that.showWaitForCallMessage)) &&
            (this.showDeliveredMessage == null ? that.showDeliveredMessage == null : this.showDeliveredMessage.equals(that.showDeliveredMessage)) &&
            (this.showRevokedMessage == null ? that.showRevokedMessage == null : this.showRevokedMessage.equals(that.showRevokedMessage)) &&
            (this.showPurchaseAgain == null ? that.showPurchaseAgain == null : this.showPurchaseAgain.equals(that.showPurchaseAgain)) &&
            (this.purchaseAgainPrice == null ? that.purchaseAgainPrice == null : this.purchaseAgainPrice.equals(that.purchaseAgainPrice));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Nine rounds of multiply-by-1000003 then XOR. Boolean.TRUE hashes to 1231 and FALSE to
      // 1237, and null contributes 0, so true, false and null in a flag give three different
      // hashes.
      if (!this.hashCodeInitialized) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= (this.simplifiedTimelineState == null) ? 0 : this.simplifiedTimelineState.hashCode();
        h *= 1000003;
        h ^= (this.showTimeline == null) ? 0 : this.showTimeline.hashCode();
        h *= 1000003;
        h ^= (this.showTicketStatus == null) ? 0 : this.showTicketStatus.hashCode();
        h *= 1000003;
        h ^= (this.showWaitForCallMessage == null) ? 0 : this.showWaitForCallMessage.hashCode();
        h *= 1000003;
        h ^= (this.showDeliveredMessage == null) ? 0 : this.showDeliveredMessage.hashCode();
        h *= 1000003;
        h ^= (this.showRevokedMessage == null) ? 0 : this.showRevokedMessage.hashCode();
        h *= 1000003;
        h ^= (this.showPurchaseAgain == null) ? 0 : this.showPurchaseAgain.hashCode();
        h *= 1000003;
        h ^= (this.purchaseAgainPrice == null) ? 0 : this.purchaseAgainPrice.hashCode();
        this.cachedHashCode = h;
        this.hashCodeInitialized = true;
      }
      return this.cachedHashCode;
    }

    /**
     * Holds one mapper for the nested timeline state, reused for every item.
     */
    public static final class OrderHistoryItemModelMapper implements ResponseFieldMapper<OrderHistoryItemModel> {
      final SimplifiedTimelineState.SimplifiedTimelineStateMapper simplifiedTimelineStateMapper = new SimplifiedTimelineState.SimplifiedTimelineStateMapper();

      public OrderHistoryItemModelMapper() {
      }

      public final OrderHistoryItemModel map(final ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final SimplifiedTimelineState simplifiedTimelineState = reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<SimplifiedTimelineState>() {
          @Override
          public final SimplifiedTimelineState read(final ResponseReader reader) {
            return simplifiedTimelineStateMapper.map(reader);
          }
        });
        // Read as Boolean, not boolean, so a missing value stays null instead of becoming false.
        final Boolean showTimeline = reader.readBoolean(FIELDS[2]);
        final Boolean showTicketStatus = reader.readBoolean(FIELDS[3]);
        final Boolean showWaitForCallMessage = reader.readBoolean(FIELDS[4]);
        final Boolean showDeliveredMessage = reader.readBoolean(FIELDS[5]);
        final Boolean showRevokedMessage = reader.readBoolean(FIELDS[6]);
        final Boolean showPurchaseAgain = reader.readBoolean(FIELDS[7]);
        final Long purchaseAgainPrice = reader.readLong(FIELDS[8]);

        // Argument order must match the constructor; the six Boolean parameters could be swapped
        // without a compile error.
        return new OrderHistoryItemModel(typename,simplifiedTimelineState,showTimeline,showTicketStatus,showWaitForCallMessage,showDeliveredMessage,showRevokedMessage,showPurchaseAgain,purchaseAgainPrice);
      }
    }
  }

  /**
   * Summary of one item's timeline: two enum-typed states and a nullable delivery-failed flag.
   */
  public static final class SimplifiedTimelineState {
    static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forString("simplifiedState", "simplifiedState", null, true, Collections.emptyList()),
        ResponseField.forString("trackingInfoState", "trackingInfoState", null, true, Collections.emptyList()),
        ResponseField.forBoolean("deliveryFailed", "deliveryFailed", null, true, Collections.emptyList())
    };

    final String typename;

    /**
     * Null when the response omits simplifiedState; otherwise whatever OrderState.fromValue
     * returns for the string.
     */
    final OrderState simplifiedState;

    /**
     * Null when the response omits trackingInfoState; otherwise whatever Availability.fromValue
     * returns.
     */
    final Availability trackingInfoState;

    final Boolean deliveryFailed;

    private volatile String cachedToString;

    private volatile int cachedHashCode;

    private volatile boolean hashCodeInitialized;

    /**
     * Only typename is checked; all three state values may be null.
     */
    public SimplifiedTimelineState(final String typename,
        final OrderState simplifiedState,
        final Availability trackingInfoState, final Boolean deliveryFailed) {
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.simplifiedState = simplifiedState;
      this.trackingInfoState = trackingInfoState;
      this.deliveryFailed = deliveryFailed;
    }

    public OrderState getSimplifiedState() {
      return this.simplifiedState;
    }

    public Availability getTrackingInfoState() {
      return this.trackingInfoState;
    }

    public Boolean getDeliveryFailed() {
      return this.deliveryFailed;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // Both enums go out as their value strings, and a null enum is written as null.
          writer.writeString(FIELDS[1], simplifiedState != null ? simplifiedState.value : null);
          writer.writeString(FIELDS[2], trackingInfoState != null ? trackingInfoState.value : null);
          writer.writeBoolean(FIELDS[3], deliveryFailed);
        }
      };
    }

    @Override
    public String toString() {
      if (this.cachedToString == null) {
        this.cachedToString = "SimplifiedTimelineState{"
            + "__typename=" + typename + ", "
            + "simplifiedState=" + simplifiedState + ", "
            + "trackingInfoState=" + trackingInfoState + ", "
            + "deliveryFailed=" + deliveryFailed
            + "}";
      }
      return this.cachedToString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SimplifiedTimelineState) {
        SimplifiedTimelineState that = (SimplifiedTimelineState) o;
        // Enum fields are compared with equals, so two null states count as equal.
        return (this.typename.equals(that.typename)) &&
            (this.simplifiedState == null ? that.simplifiedState == null : this.simplifiedState.equals(that.simplifiedState)) &&
            (this.trackingInfoState == null ? that.trackingInfoState == null : this.trackingInfoState.equals(that.trackingInfoState)) &&
            (this.deliveryFailed == null ? that.deliveryFailed == null : this.deliveryFailed.equals(that.deliveryFailed));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!this.hashCodeInitialized) {
        int h = 1;
        h *= 1000003;
        h ^= this.typename.hashCode();
        h *= 1000003;
        h ^= (this.simplifiedState == null) ? 0 : this.simplifiedState.hashCode();
        h *= 1000003;
        h ^= (this.trackingInfoState == null) ? 0 : this.trackingInfoState.hashCode();
        h *= 1000003;
        // Four rounds of multiply-by-1000003 then XOR; deliveryFailed TRUE contributes 1231, FALSE
        // 1237, null 0.
        h ^= (this.deliveryFailed == null) ? 0 : this.deliveryFailed.hashCode();
        this.cachedHashCode = h;
        this.hashCodeInitialized = true;
      }
      return this.cachedHashCode;
    }

    public static final class SimplifiedTimelineStateMapper implements ResponseFieldMapper<SimplifiedTimelineState> {
      public SimplifiedTimelineStateMapper() {
      }

      /**
       * Reads in FIELDS order and converts each enum string only when it is present.
       */
      public SimplifiedTimelineState map(final ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        final String simplifiedStateValue = reader.readString(FIELDS[1]);
        // A null string skips fromValue and leaves simplifiedState null; the same pattern applies
        // to trackingInfoState below.
        final OrderState simplifiedState = simplifiedStateValue != null ? OrderState.fromValue(simplifiedStateValue) : null;
        final String trackingInfoStateValue = reader.readString(FIELDS[2]);
        final Availability trackingInfoState = trackingInfoStateValue != null ? Availability.fromValue(trackingInfoStateValue) : null;
        final Boolean deliveryFailed = reader.readBoolean(FIELDS[3]);

        return new SimplifiedTimelineState(typename,simplifiedState,trackingInfoState,deliveryFailed);
      }
    }
  }
}
