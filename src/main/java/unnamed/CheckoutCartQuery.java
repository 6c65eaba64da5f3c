/*
 * Builds one GraphQL query for a checkout cart on top of the Apollo runtime, and turns the JSON
 * response into a tree of immutable value objects. A caller fills a Builder; build() checks the
 * three required ids and creates the query. The query's Variables object serves both valueMap()
 * and the input marshaller, and each sends an optional input only when its Input is defined. For
 * the response, Data.DataMapper walks the tree from the top: each mapper reads its fields through
 * ResponseReader and hands nested objects to child mappers that it created once and keeps. Each
 * value class's marshaller() writes the same fields back through ResponseWriter in the same index
 * order. The value classes cache toString and hashCode in volatile fields after the first call.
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
 * Implements Query, so the Apollo client can ask it for its text, name, identifier, variables and
 * response mapper. An instance does not change after construction, because its only instance field
 * is final and is set in the constructor.
 */
public final class CheckoutCartQuery implements Query {
  /**
   * Created once when the class loads and shared by every instance, so name() returns the very
   * same object for every query built from this class.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public final String name() {
      return "CheckoutCartQuery";
    }
  };

  /**
   * Built once in the constructor from arguments that were already null-checked. variables() hands
   * out this same object, so the values in valueMap() and the values the marshaller writes always
   * come from one place.
   */
  private final CheckoutCartQuery.Variables variables;

  /**
   * The response is cast to Data without a type check. Passing any other Operation.Data implementation
   * throws ClassCastException.
   */
  @Override public final Object wrapData(Operation.Data data) {
    return (Data) data;
  }

  /**
   * Builder.build() uses this constructor, but it is public and can be called directly. A direct
   * caller passes Input.absent() for any optional value that should be left out. quantity and
   * generateClickBoKey are primitives, so they are always present in the request; a caller who
   * never chose a quantity sends whatever number was passed, for example 0 from an untouched
   * Builder.
   */
  public CheckoutCartQuery(Long productId, String offerId, Long shopId, Input<String> merchantId,
      long quantity, Input<String> deliveryAddressId, Input<String> billingAddressId,
      Input<String> fulfillmentMethod, Input<String> paymentMethod,
      boolean generateClickBoKey) {
    // Every reference argument is checked, including the Input wrappers. An Input may hold a null
    // value, but the wrapper itself must exist, because Variables reads its defined flag with no
    // null check and would throw NullPointerException on a null wrapper.
    Utils.checkNotNull(productId, "productId == null");
    Utils.checkNotNull(offerId, "offerId == null");
    Utils.checkNotNull(shopId, "shopId == null");
    Utils.checkNotNull(merchantId, "merchantId == null");
    Utils.checkNotNull(deliveryAddressId, "deliveryAddressId == null");
    Utils.checkNotNull(billingAddressId, "billingAddressId == null");
    Utils.checkNotNull(fulfillmentMethod, "fulfillmentMethod == null");
    Utils.checkNotNull(paymentMethod, "paymentMethod == null");
    // The Variables constructor takes positional parameters, and five of them have the same type
    // Input<String>. Swapping two of them here would still compile and would quietly send each
    // value under the other variable's name, so this order must match the parameter list exactly.
    variables = new CheckoutCartQuery.Variables(productId, offerId, shopId, merchantId, quantity, deliveryAddressId, billingAddressId, fulfillmentMethod, paymentMethod, generateClickBoKey);
  }

  /**
   * A new mapper is made on each call. DataMapper creates its child mapper in a field initializer,
   * and each child does the same for its own children, so this one call builds the whole mapper
   * tree used for one response.
   */
  @Override public final ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.DataMapper();
  }

  /**
   * Entry point for callers. It returns a fresh Builder with all five optional inputs absent, the
   * three required ids null, quantity 0 and generateClickBoKey false.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override public final OperationName name() {
    return OPERATION_NAME;
  }

  @Override public final String queryDocument() {
    return "query CheckoutCartQuery($productId: Long!, $offerId: String!, $shopId: Long!, $merchantId: String, $quantity: Int!, $deliveryAddressId: String, $billingAddressId: String, $fulfillmentMethod: String, $paymentMethod: String, $generateClickBoKey: Boolean!) {\n"
            + "  checkout_cart(productId: $productId, offerId: $offerId, shopId: $shopId, merchantId: $merchantId, quantity: $quantity, fulfillmentMethod: $fulfillmentMethod, paymentMethod: $paymentMethod) {\n"
            + "    __typename\n"
            + "    info {\n"
            + "      __typename\n"
            + "      status\n"
            + "      availableQuantity\n"
            + "      productWarnings\n"
            + "      calculate {\n"
            + "        __typename\n"
            + "        status\n"
            + "        singleItemPrice\n"
            + "        totalPrice\n"
            + "        paymentMethod\n"
            + "        paymentCosts\n"
            + "        paymentOptions {\n"
            + "          __typename\n"
            + "          costCode\n"
            + "          amount\n"
            + "        }\n"
            + "        fulfillmentMethod\n"
            + "        fulfillmentCosts\n"
            + "        fulfillmentIncludedInPayment\n"
            + "        phoneNumberMandatory\n"
            + "        fulfillmentOptions {\n"
            + "          __typename\n"
            + "          forwarding\n"
            + "          twoManHandling\n"
            + "          disposal\n"
            + "        }\n"
            + "        basePrice\n"
            + "        basePriceUnit\n"
            + "      }\n"
            + "    }\n"
            + "    product {\n"
            + "      __typename\n"
            + "      details {\n"
            + "        __typename\n"
            + "        imageUrl\n"
            + "        name\n"
            + "        manufacturerId\n"
            + "        productType\n"
            + "      }\n"
            + "    }\n"
            + "    offer {\n"
            + "      __typename\n"
            + "      leadoutUrl\n"
            + "      checkoutClickBoKey @include(if: $generateClickBoKey)\n"
            + "      details {\n"
            + "        __typename\n"
            + "        name\n"
            + "        deliveryStatus\n"
            + "        deliveryString\n"
            + "        freeReturnDays\n"
            + "        categoryId\n"
            + "      }\n"
            + "    }\n"
            + "    shopInfo {\n"
            + "      __typename\n"
            + "      shopName\n"
            + "      ipcShopLogoURL\n"
            + "      ratingCount\n"
            + "      ratingValue\n"
            + "      certifiedForOnTimeDelivery\n"
            + "      legalDocumentUrls {\n"
            + "        __typename\n"
            + "        generalTerms\n"
            + "        siteInfo\n"
            + "        privacyPolicy\n"
            + "        cancellationPolicy\n"
            + "        batteryRegulationInfo\n"
            + "        elektroGInfo\n"
            + "      }\n"
            + "    }\n"
            + "    addressSelection(deliveryAddressId: $deliveryAddressId, billingAddressId: $billingAddressId) {\n"
            + "      __typename\n"
            + "      deliveryAddress {\n"
            + "        __typename\n"
            + "        ...addressFields\n"
            + "      }\n"
            + "      billingAddress {\n"
            + "        __typename\n"
            + "        ...addressFields\n"
            + "      }\n"
            + "      userHasAddresses\n"
            + "    }\n"
            + "    phoneNumber\n"
            + "  }\n"
            + "}\n"
            + "fragment addressFields on Address {\n"
            + "  __typename\n"
            + "  id\n"
            + "  uid\n"
            + "  lastName\n"
            + "  firstName\n"
            + "  salutation\n"
            + "  supplement\n"
            + "  street\n"
            + "  postalCode\n"
            + "  city\n"
            + "  country\n"
            + "  defaultBillingAddress\n"
            + "  defaultDeliveryAddress\n"
            + "}";
  }

  /**
   * A fixed constant returned for every instance, whatever variables the query holds.
   */
  @Override public final String operationId() {
    return "54906408fc2c7b2a4ce77d14dd9f5754fea2a2ce57911a8f08713bd4fe70ec75";
  }

  /**
   * Returns the object built in the constructor, not a copy. Variables shows its map only as an
   * unmodifiable view, so callers holding this object cannot change what will be sent.
   */
  @Override public final Operation.Variables variables() {
    return variables;
  }

  /**
   * Keeps the ten input values in two forms. Plain fields are read by marshaller() when the
   * request body is written. valueMap is filled once in the constructor and shown only through a
   * read-only view. Both forms leave out an optional input whose Input is not defined.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists its entries in the order the
     * constructor puts them, which is also the order marshaller() writes them. transient keeps the
     * map out of Java serialization of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    final Long productId;

    final String offerId;

    final Long shopId;

    final Input<String> merchantId;

    final long quantity;

    final Input<String> deliveryAddressId;

    final Input<String> billingAddressId;

    final Input<String> fulfillmentMethod;

    final Input<String> paymentMethod;

    final boolean generateClickBoKey;

    /**
     * Package-private, so only code in this package, such as the outer constructor, can create it.
     * It does no null checks of its own and relies on the caller having checked every reference
     * argument, the Input wrappers included.
     */
    Variables(Long productId, String offerId, Long shopId, Input<String> merchantId,
        long quantity, Input<String> deliveryAddressId, Input<String> billingAddressId,
        Input<String> fulfillmentMethod, Input<String> paymentMethod,
        boolean generateClickBoKey) {
      this.productId = productId;
      this.offerId = offerId;
      this.shopId = shopId;
      this.merchantId = merchantId;
      this.quantity = quantity;
      this.deliveryAddressId = deliveryAddressId;
      this.billingAddressId = billingAddressId;
      this.fulfillmentMethod = fulfillmentMethod;
      this.paymentMethod = paymentMethod;
      this.generateClickBoKey = generateClickBoKey;
      // Required values go in unconditionally. productId and shopId stay boxed Longs. quantity and
      // generateClickBoKey, which are primitives, are autoboxed by put.
      this.valueMap.put("productId", productId);
      this.valueMap.put("offerId", offerId);
      this.valueMap.put("shopId", shopId);
      // Optional inputs are only included when they were set
      if (merchantId.defined) {
        this.valueMap.put("merchantId", merchantId.value);
      }
      // quantity is always present, even at its default. A Builder on which quantity() was never
      // called puts the Long 0 here.
      this.valueMap.put("quantity", quantity);
      // An input set through the Builder with a null String still counts as defined, because
      // Input.fromNullable marks the wrapper defined. Its key is then put with a null value, which
      // is not the same as leaving the key out. For example, deliveryAddressId(null) yields an
      // entry deliveryAddressId -> null, while an untouched Builder has no such key.
      if (deliveryAddressId.defined) {
        this.valueMap.put("deliveryAddressId", deliveryAddressId.value);
      }
      if (billingAddressId.defined) {
        this.valueMap.put("billingAddressId", billingAddressId.value);
      }
      if (fulfillmentMethod.defined) {
        this.valueMap.put("fulfillmentMethod", fulfillmentMethod.value);
      }
      if (paymentMethod.defined) {
        this.valueMap.put("paymentMethod", paymentMethod.value);
      }
      // The flag is always sent, so the @include on checkoutClickBoKey always has a value to test.
      // With false, the server leaves that field out of the result.
      this.valueMap.put("generateClickBoKey", generateClickBoKey);
    }

    /**
     * Returns a read-only view over the live map. The map is written only in the constructor, so
     * the view never changes once construction is done.
     */
    @Override public final Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Each call returns a new marshaller over the same final fields. The writes follow the
     * valueMap rules: required values are written unconditionally, and optional ones only when
     * defined, all in the same order. So a map and a body built from the same object list the same
     * keys.
     */
    @Override public final InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override public final void marshal(InputFieldWriter writer) throws IOException {
          // productId and shopId go through writeCustom with CustomType.LONG, so whatever adapter
          // is registered for that custom type serializes them. quantity further down is written
          // with writeLong instead.
          writer.writeCustom("productId", CustomType.LONG, productId);
          writer.writeString("offerId", offerId);
          writer.writeCustom("shopId", CustomType.LONG, shopId);
          // An undefined input is left out of the body entirely. A defined one is passed to
          // writeString with whatever value it holds, even when that value is null.
          if (merchantId.defined) {
            writer.writeString("merchantId", merchantId.value);
          }
          // quantity is boxed with Long.valueOf because writeLong takes an object. The primitive
          // field can never be null, so this write always carries a number.
          writer.writeLong("quantity", Long.valueOf(quantity));
          if (deliveryAddressId.defined) {
            writer.writeString("deliveryAddressId", deliveryAddressId.value);
          }
          if (billingAddressId.defined) {
            writer.writeString("billingAddressId", billingAddressId.value);
          }
          if (fulfillmentMethod.defined) {
            writer.writeString("fulfillmentMethod", fulfillmentMethod.value);
          }
          if (paymentMethod.defined) {
            writer.writeString("paymentMethod", paymentMethod.value);
          }
          // Boxed for writeBoolean and always written. Its place at the end matches its place in
          // the constructor and in valueMap.
          writer.writeBoolean("generateClickBoKey", Boolean.valueOf(generateClickBoKey));
        }
      };
    }
  }

  /**
   * Mutable, unsynchronized collector for the query arguments. Each setter returns this so that
   * calls can be chained. build() can be called more than once, and each call creates a new query
   * from the values set at that moment.
   */
  public static final class Builder {
    /**
     * The three required ids start null. build() throws until each of them has been set to a
     * non-null value.
     */
    private Long productId;

    private String offerId;

    private Long shopId;

    /**
     * Optional inputs start as Input.absent() and are replaced only when their setter is called. An input
     * whose setter is never called keeps that initial value.
     */
    private Input<String> merchantId = Input.absent();

    /**
     * Primitive, so it stays 0 when quantity() is never called. build() does not check it, so a
     * query with quantity 0 can be built and sent.
     */
    private long quantity;

    private Input<String> deliveryAddressId = Input.absent();

    private Input<String> billingAddressId = Input.absent();

    private Input<String> fulfillmentMethod = Input.absent();

    private Input<String> paymentMethod = Input.absent();

    private boolean generateClickBoKey;

    /**
     * Package-private. Outside this package, a Builder can only be obtained through
     * CheckoutCartQuery.builder().
     */
    Builder() {
    }

    /**
     * Stores the value as given, null included. A null is only caught later, in build().
     */
    public final Builder productId(Long productId) {
      this.productId = productId;
      return this;
    }

    public final Builder offerId(String offerId) {
      this.offerId = offerId;
      return this;
    }

    public final Builder shopId(Long shopId) {
      this.shopId = shopId;
      return this;
    }

    /**
     * Wraps the value with Input.fromNullable, so after this call the input counts as defined even
     * if the argument was null. No setter turns it back to absent, so a caller who wants
     * merchantId left out of the request must not call this method.
     */
    public final Builder merchantId(String merchantId) {
      this.merchantId = Input.fromNullable(merchantId);
      return this;
    }

    public final Builder quantity(long quantity) {
      this.quantity = quantity;
      return this;
    }

    /**
     * Follows the same pattern as merchantId. Any call marks the delivery address id as defined,
     * so it will be sent to addressSelection, with a null value if null is passed.
     */
    public final Builder deliveryAddressId(String deliveryAddressId) {
      this.deliveryAddressId = Input.fromNullable(deliveryAddressId);
      return this;
    }

    /**
     * Any call marks the billing address id as defined. A null argument is then sent as an
     * explicit null instead of being left out.
     */
    public final Builder billingAddressId(String billingAddressId) {
      this.billingAddressId = Input.fromNullable(billingAddressId);
      return this;
    }

    /**
     * Calling this with null still defines the input, so fulfillmentMethod is sent as an explicit
     * null rather than omitted.
     */
    public final Builder fulfillmentMethod(String fulfillmentMethod) {
      this.fulfillmentMethod = Input.fromNullable(fulfillmentMethod);
      return this;
    }

    /**
     * Same rule as the other optional setters: the input becomes defined on any call, and null is
     * sent as an explicit null.
     */
    public final Builder paymentMethod(String paymentMethod) {
      this.paymentMethod = Input.fromNullable(paymentMethod);
      return this;
    }

    public final Builder generateClickBoKey(boolean generateClickBoKey) {
      this.generateClickBoKey = generateClickBoKey;
      return this;
    }

    /**
     * Checks only the three reference ids. The optional Input fields cannot be null here, because
     * they start as Input.absent() and the setters assign only fromNullable results. For example,
     * builder().productId(1L).offerId("o").build() throws NullPointerException with the message
     * "shopId == null", and no query is created.
     */
    public final CheckoutCartQuery build() {
      Utils.checkNotNull(productId, "productId == null");
      Utils.checkNotNull(offerId, "offerId == null");
      Utils.checkNotNull(shopId, "shopId == null");
      return new CheckoutCartQuery(productId, offerId, shopId, merchantId, quantity, deliveryAddressId, billingAddressId, fulfillmentMethod, paymentMethod, generateClickBoKey);
    }
  }

  /**
   * Root of the response tree. It holds only the checkout_cart object, which may be null because
   * that field is declared optional, and unlike the nested classes it has no __typename.
   */
  public static final class Data implements Operation.Data {
    /**
     * A single entry describes checkout_cart. Its argument map links each of the seven arguments
     * to the query variable of the same name through kind Variable, and the runtime resolves those
     * names against the operation's variables. The true flag marks the field optional. The two
     * address id variables are missing here because they belong to addressSelection, whose own
     * entry in CheckoutCart lists them.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("checkout_cart", "checkout_cart", new UnmodifiableMapBuilder<String, Object>(7)
        .put("productId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "productId")
        .build())
        .put("offerId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offerId")
        .build())
        .put("shopId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "shopId")
        .build())
        .put("merchantId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "merchantId")
        .build())
        .put("quantity", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "quantity")
        .build())
        .put("fulfillmentMethod", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "fulfillmentMethod")
        .build())
        .put("paymentMethod", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "paymentMethod")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * May be null when the server returns no checkout_cart. Every method of this class checks for
     * null before using it.
     */
    final CheckoutCart checkoutCart;

    /**
     * Cache for toString(). It is volatile so that a string built by one thread is seen whole by
     * others. Two threads may both build it on first use, which only repeats the same work,
     * because the field it reads is final.
     */
    private volatile String $toString;

    /**
     * Cached hash value. It is meaningful only once $hashCodeMemoized is true.
     */
    private volatile int $hashCode;

    /**
     * Set after $hashCode is stored. Both fields are volatile, so a thread that reads true here
     * also sees the stored hash and never a stale zero.
     */
    private volatile boolean $hashCodeMemoized;

    /**
     * Accepts null for checkoutCart, since that field is optional. No check is done here, unlike
     * the __typename checks in the nested classes.
     */
    public Data(CheckoutCart checkoutCart) {
      this.checkoutCart = checkoutCart;
    }

    public final CheckoutCart getCheckoutCart() {
      return this.checkoutCart;
    }

    @Override
    public final ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public final void marshal(ResponseWriter writer) {
          // Writes null for the field when checkoutCart is null. Otherwise it hands the writer the
          // child's marshaller, which writes the child's fields inside the checkout_cart object.
          writer.writeObject($responseFields[0], checkoutCart != null ? checkoutCart.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused after that. The nested toString of checkoutCart is
      // called only at that time, and its result becomes part of the cached string.
      if ($toString == null) {
        $toString = "Data{"
          + "checkout_cart=" + checkoutCart
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Two Data objects are equal when their checkoutCart values are equal or both null. The
      // identity check before it skips the field comparison when an object is compared with
      // itself.
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.checkoutCart == null) ? (that.checkoutCart == null) : this.checkoutCart.equals(that.checkoutCart);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts from 1, multiplies by 1000003, then XORs in the field's hash. With checkoutCart
      // null, the result is 1 * 1000003 ^ 0 = 1000003. Objects that compare equal always produce
      // the same value, which keeps equals and hashCode consistent.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (checkoutCart == null) ? 0 : checkoutCart.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns one response reader into a Data. Its child mapper is created once per DataMapper and
     * reused on every map() call.
     */
    public static final class DataMapper implements ResponseFieldMapper<Data> {
      final CheckoutCart.CheckoutCartMapper checkoutCartFieldMapper = new CheckoutCart.CheckoutCartMapper();

      @Override
      public final Data map(ResponseReader reader) {
        // The nested ObjectReader receives a reader for the checkout_cart object, and the child
        // mapper builds a CheckoutCart from the fields it finds there. The result may be null,
        // since the field is optional.
        final CheckoutCart checkoutCart = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CheckoutCart>() {
          @Override
          public CheckoutCart read(ResponseReader reader) {
            return checkoutCartFieldMapper.map(reader);
          }
        });
        return new Data(checkoutCart);
      }
    }
  }

  /**
   * Value for the checkout_cart field: five nested objects and a phone number, all optional, plus
   * a __typename that must be present.
   */
  public static final class CheckoutCart {
    /**
     * Both map() and marshaller() use the index order here, so a new field must be added at the
     * same index in both. __typename is the only entry marked non-optional (false).
     * addressSelection carries the two address id arguments, each bound by name to the variable of
     * the same name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("info", "info", null, true, Collections.emptyList()),
      ResponseField.forObject("product", "product", null, true, Collections.emptyList()),
      ResponseField.forObject("offer", "offer", null, true, Collections.emptyList()),
      ResponseField.forObject("shopInfo", "shopInfo", null, true, Collections.emptyList()),
      ResponseField.forObject("addressSelection", "addressSelection", new UnmodifiableMapBuilder<String, Object>(2)
        .put("deliveryAddressId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "deliveryAddressId")
        .build())
        .put("billingAddressId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "billingAddressId")
        .build())
      .build(), true, Collections.emptyList()),
      ResponseField.forString("phoneNumber", "phoneNumber", null, true, Collections.emptyList())
    };

    /**
     * The constructor guarantees it is non-null, so equals and hashCode use it without a null
     * check.
     */
    final String __typename;

    final Info info;

    final Product2 product;

    final Offer2 offer;

    final ShopInfo2 shopInfo;

    final AddressSelection addressSelection;

    final String phoneNumber;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Throws NullPointerException with the message "__typename == null" when the response lacks a
     * type name. Every other argument is stored as given, null included.
     */
    public CheckoutCart(String __typename, Info info, Product2 product, Offer2 offer,
        ShopInfo2 shopInfo, AddressSelection addressSelection, String phoneNumber) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.info = info;
      this.product = product;
      this.offer = offer;
      this.shopInfo = shopInfo;
      this.addressSelection = addressSelection;
      this.phoneNumber = phoneNumber;
    }

    public final Info getInfo() {
      return this.info;
    }

    public final Product2 getProduct() {
      return this.product;
    }

    public final Offer2 getOffer() {
      return this.offer;
    }

    public final ShopInfo2 getShopInfo() {
      return this.shopInfo;
    }

    public final AddressSelection getAddressSelection() {
      return this.addressSelection;
    }

    public final String getPhoneNumber() {
      return this.phoneNumber;
    }

    /**
     * Writes the seven fields in index order. Each nested object goes through its own marshaller,
     * or is written as null when absent, so the writer sees the same shape that the mapper read.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], info != null ? info.marshaller() : null);
          writer.writeObject($responseFields[2], product != null ? product.marshaller() : null);
          writer.writeObject($responseFields[3], offer != null ? offer.marshaller() : null);
          writer.writeObject($responseFields[4], shopInfo != null ? shopInfo.marshaller() : null);
          writer.writeObject($responseFields[5], addressSelection != null ? addressSelection.marshaller() : null);
          writer.writeString($responseFields[6], phoneNumber);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Nested objects appear through their own cached toString, so the first call on a cart may
        // also trigger the first toString call on each of its children.
        $toString = "Checkout_cart{"
          + "__typename=" + __typename + ", "
          + "info=" + info + ", "
          + "product=" + product + ", "
          + "offer=" + offer + ", "
          + "shopInfo=" + shopInfo + ", "
          + "addressSelection=" + addressSelection + ", "
          + "phoneNumber=" + phoneNumber
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CheckoutCart) {
        CheckoutCart that = (CheckoutCart) o;
        // __typename is compared directly because the constructor guarantees it is present. Every
        // other field uses a null-safe comparison, so two carts that lack the same parts still
        // compare equal.
        return this.__typename.equals(that.__typename)
         && ((this.info == null) ? (that.info == null) : this.info.equals(that.info))
         && ((this.product == null) ? (that.product == null) : this.product.equals(that.product))
         && ((this.offer == null) ? (that.offer == null) : this.offer.equals(that.offer))
         && ((this.shopInfo == null) ? (that.shopInfo == null) : this.shopInfo.equals(that.shopInfo))
         && ((this.addressSelection == null) ? (that.addressSelection == null) : this.addressSelection.equals(that.addressSelection))
         && ((this.phoneNumber == null) ? (that.phoneNumber == null) : this.phoneNumber.equals(that.phoneNumber));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field step multiplies by 1000003, then XORs in that field's hash, using 0 for a null
      // field, and int overflow wraps silently. For a cart whose __typename is "A" (hash 65), the
      // first step gives 1000003 ^ 65 = 999938. Each following null field then multiplies the
      // running value by 1000003 and XORs in 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (info == null) ? 0 : info.hashCode();
        h *= 1000003;
        h ^= (product == null) ? 0 : product.hashCode();
        h *= 1000003;
        h ^= (offer == null) ? 0 : offer.hashCode();
        h *= 1000003;
        h ^= (shopInfo == null) ? 0 : shopInfo.hashCode();
        h *= 1000003;
        h ^= (addressSelection == null) ? 0 : addressSelection.hashCode();
        h *= 1000003;
        h ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper for each nested object type. They are created together with this mapper and
     * reused, so mapping many carts does not create new child mappers.
     */
    public static final class CheckoutCartMapper implements ResponseFieldMapper<CheckoutCart> {
      final Info.InfoMapper infoFieldMapper = new Info.InfoMapper();

      final Product2.ProductMapper productFieldMapper = new Product2.ProductMapper();

      final Offer2.OfferMapper offerFieldMapper = new Offer2.OfferMapper();

      final ShopInfo2.ShopInfoMapper shopInfoFieldMapper = new ShopInfo2.ShopInfoMapper();

      final AddressSelection.AddressSelectionMapper addressSelectionFieldMapper = new AddressSelection.AddressSelectionMapper();

      /**
       * Reads the fields through the descriptors in $responseFields, in index order, and passes
       * the results to the constructor. A missing __typename makes the constructor throw, which
       * stops the mapping of the whole response.
       */
      public final CheckoutCart map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Info info = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Info>() {
          @Override
          public Info read(ResponseReader reader) {
            return infoFieldMapper.map(reader);
          }
        });
        final Product2 product = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Product2>() {
          @Override
          public Product2 read(ResponseReader reader) {
            return productFieldMapper.map(reader);
          }
        });
        final Offer2 offer = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Offer2>() {
          @Override
          public Offer2 read(ResponseReader reader) {
            return offerFieldMapper.map(reader);
          }
        });
        final ShopInfo2 shopInfo = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<ShopInfo2>() {
          @Override
          public ShopInfo2 read(ResponseReader reader) {
            return shopInfoFieldMapper.map(reader);
          }
        });
        // The address ids sent as variables affect only this nested field. They are not arguments
        // of checkout_cart itself, so the other parts of the cart do not depend on them.
        final AddressSelection addressSelection = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<AddressSelection>() {
          @Override
          public AddressSelection read(ResponseReader reader) {
            return addressSelectionFieldMapper.map(reader);
          }
        });
        final String phoneNumber = reader.readString($responseFields[6]);
        return new CheckoutCart(__typename, info, product, offer, shopInfo, addressSelection, phoneNumber);
      }
    }
  }

  /**
   * Holds the info sub-object of the cart: a status, an available quantity, a list of warning
   * strings and the nested calculate object.
   */
  public static final class Info {
    /**
     * availableQuantity is read as a long and productWarnings as a list of strings. Every entry
     * except __typename may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.emptyList()),
      ResponseField.forLong("availableQuantity", "availableQuantity", null, true, Collections.emptyList()),
      ResponseField.forList("productWarnings", "productWarnings", null, true, Collections.emptyList()),
      ResponseField.forObject("calculate", "calculate", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * Converted from the raw string by InfoStatus.safeValueOf during mapping, and written back as
     * its rawValue during marshalling. A round trip therefore writes the string form, not the
     * InfoStatus object.
     */
    final InfoStatus status;

    final Long availableQuantity;

    /**
     * Stored exactly as the reader returns it, and may be null. equals compares it through
     * List.equals, which compares the elements one by one in order.
     */
    final List<String> productWarnings;

    final Calculate calculate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Info(String __typename, InfoStatus status, Long availableQuantity,
        List<String> productWarnings, Calculate calculate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.status = status;
      this.availableQuantity = availableQuantity;
      this.productWarnings = productWarnings;
      this.calculate = calculate;
    }

    public final InfoStatus getStatus() {
      return this.status;
    }

    public final Long getAvailableQuantity() {
      return this.availableQuantity;
    }

    public final List<String> getProductWarnings() {
      return this.productWarnings;
    }

    public final Calculate getCalculate() {
      return this.calculate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes null when status is null, and otherwise the rawValue that the mapper turned
          // into InfoStatus. This keeps the written field a string, just as it was read.
          writer.writeString($responseFields[1], status != null ? status.rawValue : null);
          writer.writeLong($responseFields[2], availableQuantity);
          // The ListWriter runs once for each element of productWarnings. For a list of two
          // warnings, writeString runs twice, once per element, in list order.
          writer.writeList($responseFields[3], productWarnings, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeString(value);
            }
          });
          writer.writeObject($responseFields[4], calculate != null ? calculate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Info{"
          + "__typename=" + __typename + ", "
          + "status=" + status + ", "
          + "availableQuantity=" + availableQuantity + ", "
          + "productWarnings=" + productWarnings + ", "
          + "calculate=" + calculate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Info) {
        Info that = (Info) o;
        return this.__typename.equals(that.__typename)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.availableQuantity == null) ? (that.availableQuantity == null) : this.availableQuantity.equals(that.availableQuantity))
         && ((this.productWarnings == null) ? (that.productWarnings == null) : this.productWarnings.equals(that.productWarnings))
         && ((this.calculate == null) ? (that.calculate == null) : this.calculate.equals(that.calculate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With only __typename set, every later step multiplies by 1000003 and XORs in 0. Changing
      // any single optional field from null to a value therefore changes the result at that step,
      // and every later step carries the difference on.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (availableQuantity == null) ? 0 : availableQuantity.hashCode();
        h *= 1000003;
        h ^= (productWarnings == null) ? 0 : productWarnings.hashCode();
        h *= 1000003;
        h ^= (calculate == null) ? 0 : calculate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class InfoMapper implements ResponseFieldMapper<Info> {
      final Calculate.CalculateMapper calculateFieldMapper = new Calculate.CalculateMapper();

      /**
       * Reads the five fields in index order. The calculate sub-object is handed to the
       * CalculateMapper held by this mapper.
       */
      public final Info map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String statusStr = reader.readString($responseFields[1]);
        // The raw string is turned into InfoStatus only when present. A missing status stays
        // null instead of going to safeValueOf.
        final InfoStatus status = statusStr != null ? InfoStatus.safeValueOf(statusStr) : null;
        final Long availableQuantity = reader.readLong($responseFields[2]);
        // The ListReader runs for each item and returns that item as a string, so the resulting
        // list keeps the server's order. Two warnings come back as a two-element list in the same
        // order.
        final List<String> productWarnings = reader.readList($responseFields[3], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final Calculate calculate = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Calculate>() {
          @Override
          public Calculate read(ResponseReader reader) {
            return calculateFieldMapper.map(reader);
          }
        });
        return new Info(__typename, status, availableQuantity, productWarnings, calculate);
      }
    }
  }

  /**
   * Holds the calculate sub-object. Amount fields such as singleItemPrice, totalPrice,
   * paymentCosts and basePrice are kept as the strings read, and this class never parses them into
   * numbers.
   */
  public static final class Calculate {
    /**
     * Apart from __typename, phoneNumberMandatory is the only entry marked non-optional (false),
     * and the class holds it as a primitive boolean. paymentOptions is a list of objects, and
     * fulfillmentOptions is a single nested object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.emptyList()),
      ResponseField.forString("singleItemPrice", "singleItemPrice", null, true, Collections.emptyList()),
      ResponseField.forString("totalPrice", "totalPrice", null, true, Collections.emptyList()),
      ResponseField.forString("paymentMethod", "paymentMethod", null, true, Collections.emptyList()),
      ResponseField.forString("paymentCosts", "paymentCosts", null, true, Collections.emptyList()),
      ResponseField.forList("paymentOptions", "paymentOptions", null, true, Collections.emptyList()),
      ResponseField.forString("fulfillmentMethod", "fulfillmentMethod", null, true, Collections.emptyList()),
      ResponseField.forString("fulfillmentCosts", "fulfillmentCosts", null, true, Collections.emptyList()),
      ResponseField.forBoolean("fulfillmentIncludedInPayment", "fulfillmentIncludedInPayment", null, true, Collections.emptyList()),
      ResponseField.forBoolean("phoneNumberMandatory", "phoneNumberMandatory", null, false, Collections.emptyList()),
      ResponseField.forObject("fulfillmentOptions", "fulfillmentOptions", null, true, Collections.emptyList()),
      ResponseField.forString("basePrice", "basePrice", null, true, Collections.emptyList()),
      ResponseField.forString("basePriceUnit", "basePriceUnit", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * Mapped through CalculateStatus.safeValueOf and written back as its rawValue, in the same way
     * as the status in Info.
     */
    final CalculateStatus status;

    final String singleItemPrice;

    final String totalPrice;

    final String paymentMethod;

    final String paymentCosts;

    /**
     * May be null. When present, each element was built by PaymentOptionMapper, and marshaller()
     * relies on that when it casts each element.
     */
    final List<PaymentOption> paymentOptions;

    final String fulfillmentMethod;

    final String fulfillmentCosts;

    /**
     * Boxed, so null stays a third state separate from false. equals and hashCode handle that null
     * case.
     */
    final Boolean fulfillmentIncludedInPayment;

    /**
     * Primitive, because its schema entry is non-optional. equals compares it with ==, and
     * hashCode and the marshaller box it first.
     */
    final boolean phoneNumberMandatory;

    final FulfillmentOptions fulfillmentOptions;

    final String basePrice;

    final String basePriceUnit;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Calculate(String __typename, CalculateStatus status, String singleItemPrice,
        String totalPrice, String paymentMethod, String paymentCosts,
        List<PaymentOption> paymentOptions, String fulfillmentMethod, String fulfillmentCosts,
        Boolean fulfillmentIncludedInPayment, boolean phoneNumberMandatory,
        FulfillmentOptions fulfillmentOptions, String basePrice, String basePriceUnit) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.status = status;
      this.singleItemPrice = singleItemPrice;
      this.totalPrice = totalPrice;
      this.paymentMethod = paymentMethod;
      this.paymentCosts = paymentCosts;
      this.paymentOptions = paymentOptions;
      this.fulfillmentMethod = fulfillmentMethod;
      this.fulfillmentCosts = fulfillmentCosts;
      this.fulfillmentIncludedInPayment = fulfillmentIncludedInPayment;
      this.phoneNumberMandatory = phoneNumberMandatory;
      this.fulfillmentOptions = fulfillmentOptions;
      this.basePrice = basePrice;
      this.basePriceUnit = basePriceUnit;
    }

    public final CalculateStatus getStatus() {
      return this.status;
    }

    public final String getSingleItemPrice() {
      return this.singleItemPrice;
    }

    public final String getTotalPrice() {
      return this.totalPrice;
    }

    public final String getPaymentMethod() {
      return this.paymentMethod;
    }

    public final String getPaymentCosts() {
      return this.paymentCosts;
    }

    public final List<PaymentOption> getPaymentOptions() {
      return this.paymentOptions;
    }

    public final String getFulfillmentMethod() {
      return this.fulfillmentMethod;
    }

    public final String getFulfillmentCosts() {
      return this.fulfillmentCosts;
    }

    public final Boolean getFulfillmentIncludedInPayment() {
      return this.fulfillmentIncludedInPayment;
    }

    public final boolean getPhoneNumberMandatory() {
      return this.phoneNumberMandatory;
    }

    public final FulfillmentOptions getFulfillmentOptions() {
      return this.fulfillmentOptions;
    }

    public final String getBasePrice() {
      return this.basePrice;
    }

    public final String getBasePriceUnit() {
      return this.basePriceUnit;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], status != null ? status.rawValue : null);
          writer.writeString($responseFields[2], singleItemPrice);
          writer.writeString($responseFields[3], totalPrice);
          writer.writeString($responseFields[4], paymentMethod);
          writer.writeString($responseFields[5], paymentCosts);
          // Each element is cast to PaymentOption and written as a nested object through its own
          // marshaller. The cast assumes the list holds only PaymentOption values, as it does for
          // any list that CalculateMapper builds.
          writer.writeList($responseFields[6], paymentOptions, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((PaymentOption) value).marshaller());
            }
          });
          writer.writeString($responseFields[7], fulfillmentMethod);
          writer.writeString($responseFields[8], fulfillmentCosts);
          writer.writeBoolean($responseFields[9], fulfillmentIncludedInPayment);
          // Boxed because writeBoolean takes a Boolean. The primitive cannot be null, so this
          // field is always written as true or false.
          writer.writeBoolean($responseFields[10], Boolean.valueOf(phoneNumberMandatory));
          writer.writeObject($responseFields[11], fulfillmentOptions != null ? fulfillmentOptions.marshaller() : null);
          writer.writeString($responseFields[12], basePrice);
          writer.writeString($responseFields[13], basePriceUnit);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Calculate{"
          + "__typename=" + __typename + ", "
          + "status=" + status + ", "
          + "singleItemPrice=" + singleItemPrice + ", "
          + "totalPrice=" + totalPrice + ", "
          + "paymentMethod=" + paymentMethod + ", "
          + "paymentCosts=" + paymentCosts + ", "
          + "paymentOptions=" + paymentOptions + ", "
          + "fulfillmentMethod=" + fulfillmentMethod + ", "
          + "fulfillmentCosts=" + fulfillmentCosts + ", "
          + "fulfillmentIncludedInPayment=" + fulfillmentIncludedInPayment + ", "
          + "phoneNumberMandatory=" + phoneNumberMandatory + ", "
          + "fulfillmentOptions=" + fulfillmentOptions + ", "
          + "basePrice=" + basePrice + ", "
          + "basePriceUnit=" + basePriceUnit
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Calculate) {
        Calculate that = (Calculate) o;
        return this.__typename.equals(that.__typename)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.singleItemPrice == null) ? (that.singleItemPrice == null) : this.singleItemPrice.equals(that.singleItemPrice))
         && ((this.totalPrice == null) ? (that.totalPrice == null) : this.totalPrice.equals(that.totalPrice))
         && ((this.paymentMethod == null) ? (that.paymentMethod == null) : this.paymentMethod.equals(that.paymentMethod))
         && ((this.paymentCosts == null) ? (that.paymentCosts == null) : this.paymentCosts.equals(that.paymentCosts))
         && ((this.paymentOptions == null) ? (that.paymentOptions == null) : this.paymentOptions.equals(that.paymentOptions))
         && ((this.fulfillmentMethod == null) ? (that.fulfillmentMethod == null) : this.fulfillmentMethod.equals(that.fulfillmentMethod))
         && ((this.fulfillmentCosts == null) ? (that.fulfillmentCosts == null) : this.fulfillmentCosts.equals(that.fulfillmentCosts))
         && ((this.fulfillmentIncludedInPayment == null) ? (that.fulfillmentIncludedInPayment == null) : this.fulfillmentIncludedInPayment.equals(that.fulfillmentIncludedInPayment))
         && this.phoneNumberMandatory == that.phoneNumberMandatory
         && ((this.fulfillmentOptions == null) ? (that.fulfillmentOptions == null) : this.fulfillmentOptions.equals(that.fulfillmentOptions))
         && ((this.basePrice == null) ? (that.basePrice == null) : this.basePrice.equals(that.basePrice))
         && ((this.basePriceUnit == null) ? (that.basePriceUnit == null) : this.basePriceUnit.equals(that.basePriceUnit));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (singleItemPrice == null) ? 0 : singleItemPrice.hashCode();
        h *= 1000003;
        h ^= (totalPrice == null) ? 0 : totalPrice.hashCode();
        h *= 1000003;
        h ^= (paymentMethod == null) ? 0 : paymentMethod.hashCode();
        h *= 1000003;
        h ^= (paymentCosts == null) ? 0 : paymentCosts.hashCode();
        h *= 1000003;
        h ^= (paymentOptions == null) ? 0 : paymentOptions.hashCode();
        h *= 1000003;
        h ^= (fulfillmentMethod == null) ? 0 : fulfillmentMethod.hashCode();
        h *= 1000003;
        h ^= (fulfillmentCosts == null) ? 0 : fulfillmentCosts.hashCode();
        h *= 1000003;
        h ^= (fulfillmentIncludedInPayment == null) ? 0 : fulfillmentIncludedInPayment.hashCode();
        h *= 1000003;
        // Boolean.valueOf(...).hashCode() gives 1231 for true and 1237 for false, the standard
        // Boolean hash values. Flipping only this flag therefore changes the running value at this
        // step by XOR with a different constant.
        h ^= Boolean.valueOf(phoneNumberMandatory).hashCode();
        h *= 1000003;
        h ^= (fulfillmentOptions == null) ? 0 : fulfillmentOptions.hashCode();
        h *= 1000003;
        h ^= (basePrice == null) ? 0 : basePrice.hashCode();
        h *= 1000003;
        h ^= (basePriceUnit == null) ? 0 : basePriceUnit.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class CalculateMapper implements ResponseFieldMapper<Calculate> {
      final PaymentOption.PaymentOptionMapper paymentOptionFieldMapper = new PaymentOption.PaymentOptionMapper();

      final FulfillmentOptions.FulfillmentOptionsMapper fulfillmentOptionsFieldMapper = new FulfillmentOptions.FulfillmentOptionsMapper();

      /**
       * Reads all fourteen fields in index order and passes them to the constructor in the same
       * order. The two nested parts are handed to the mappers that this CalculateMapper holds.
       */
      public final Calculate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String statusStr = reader.readString($responseFields[1]);
        // The raw status string is converted to CalculateStatus only when present; otherwise
        // status stays null.
        final CalculateStatus status = statusStr != null ? CalculateStatus.safeValueOf(statusStr) : null;
        final String singleItemPrice = reader.readString($responseFields[2]);
        final String totalPrice = reader.readString($responseFields[3]);
        final String paymentMethod = reader.readString($responseFields[4]);
        final String paymentCosts = reader.readString($responseFields[5]);
        // Each list entry is read as an object through the paymentOptionFieldMapper instance held
        // by this class.
        final List<PaymentOption> paymentOptions = reader.readList($responseFields[6], new ResponseReader.ListReader<PaymentOption>() {
          @Override
          public PaymentOption read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<PaymentOption>() {
              @Override
              public PaymentOption read(ResponseReader reader) {
                return paymentOptionFieldMapper.map(reader);
              }
            });
          }
        });
        final String fulfillmentMethod = reader.readString($responseFields[7]);
        final String fulfillmentCosts = reader.readString($responseFields[8]);
        // Kept as a Boolean, so a null in the response stays null instead of turning into false.
        final Boolean fulfillmentIncludedInPayment = reader.readBoolean($responseFields[9]);
        // readBoolean returns a Boolean, which is unboxed here. The field is declared
        // non-optional, so a response that leaves it null fails at this point with
        // NullPointerException.
        final boolean phoneNumberMandatory = reader.readBoolean($responseFields[10]);
        final FulfillmentOptions fulfillmentOptions = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<FulfillmentOptions>() {
          @Override
          public FulfillmentOptions read(ResponseReader reader) {
            return fulfillmentOptionsFieldMapper.map(reader);
          }
        });
        final String basePrice = reader.readString($responseFields[12]);
        final String basePriceUnit = reader.readString($responseFields[13]);
        return new Calculate(__typename, status, singleItemPrice, totalPrice, paymentMethod, paymentCosts, paymentOptions, fulfillmentMethod, fulfillmentCosts, fulfillmentIncludedInPayment, phoneNumberMandatory, fulfillmentOptions, basePrice, basePriceUnit);
      }
    }
  }

  /**
   * Element type of Calculate.paymentOptions: a costCode and an amount, both optional strings,
   * plus the required __typename.
   */
  public static final class PaymentOption {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("costCode", "costCode", null, true, Collections.emptyList()),
      ResponseField.forString("amount", "amount", null, true, Collections.emptyList())
    };

    final String __typename;

    final String costCode;

    final String amount;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public PaymentOption(String __typename, String costCode, String amount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.costCode = costCode;
      this.amount = amount;
    }

    public final String getCostCode() {
      return this.costCode;
    }

    public final String getAmount() {
      return this.amount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], costCode);
          writer.writeString($responseFields[2], amount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PaymentOption{"
          + "__typename=" + __typename + ", "
          + "costCode=" + costCode + ", "
          + "amount=" + amount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PaymentOption) {
        PaymentOption that = (PaymentOption) o;
        return this.__typename.equals(that.__typename)
         && ((this.costCode == null) ? (that.costCode == null) : this.costCode.equals(that.costCode))
         && ((this.amount == null) ? (that.amount == null) : this.amount.equals(that.amount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For __typename "A", costCode null and amount null: 1000003 ^ 65 = 999938. That value is
      // then multiplied by 1000003 twice more, wrapping in int arithmetic, with XOR 0 after each
      // step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (costCode == null) ? 0 : costCode.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : amount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no child mappers and holds no state. The single instance kept by CalculateMapper is
     * reused for every list item.
     */
    public static final class PaymentOptionMapper implements ResponseFieldMapper<PaymentOption> {
      public PaymentOption map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String costCode = reader.readString($responseFields[1]);
        final String amount = reader.readString($responseFields[2]);
        return new PaymentOption(__typename, costCode, amount);
      }
    }
  }

  /**
   * Holds three optional strings from calculate.fulfillmentOptions. They are read and written in
   * the order forwarding, twoManHandling, disposal.
   */
  public static final class FulfillmentOptions {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("forwarding", "forwarding", null, true, Collections.emptyList()),
      ResponseField.forString("twoManHandling", "twoManHandling", null, true, Collections.emptyList()),
      ResponseField.forString("disposal", "disposal", null, true, Collections.emptyList())
    };

    final String __typename;

    final String forwarding;

    final String twoManHandling;

    final String disposal;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public FulfillmentOptions(String __typename, String forwarding, String twoManHandling,
        String disposal) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.forwarding = forwarding;
      this.twoManHandling = twoManHandling;
      this.disposal = disposal;
    }

    public final String getForwarding() {
      return this.forwarding;
    }

    public final String getTwoManHandling() {
      return this.twoManHandling;
    }

    public final String getDisposal() {
      return this.disposal;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], forwarding);
          writer.writeString($responseFields[2], twoManHandling);
          writer.writeString($responseFields[3], disposal);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "FulfillmentOptions{"
          + "__typename=" + __typename + ", "
          + "forwarding=" + forwarding + ", "
          + "twoManHandling=" + twoManHandling + ", "
          + "disposal=" + disposal
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FulfillmentOptions) {
        FulfillmentOptions that = (FulfillmentOptions) o;
        return this.__typename.equals(that.__typename)
         && ((this.forwarding == null) ? (that.forwarding == null) : this.forwarding.equals(that.forwarding))
         && ((this.twoManHandling == null) ? (that.twoManHandling == null) : this.twoManHandling.equals(that.twoManHandling))
         && ((this.disposal == null) ? (that.disposal == null) : this.disposal.equals(that.disposal));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (forwarding == null) ? 0 : forwarding.hashCode();
        h *= 1000003;
        h ^= (twoManHandling == null) ? 0 : twoManHandling.hashCode();
        h *= 1000003;
        h ^= (disposal == null) ? 0 : disposal.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class FulfillmentOptionsMapper implements ResponseFieldMapper<FulfillmentOptions> {
      /**
       * Reads the four fields in index order. Only a missing __typename makes the constructor
       * throw; the other three may be null.
       */
      public FulfillmentOptions map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String forwarding = reader.readString($responseFields[1]);
        final String twoManHandling = reader.readString($responseFields[2]);
        final String disposal = reader.readString($responseFields[3]);
        return new FulfillmentOptions(__typename, forwarding, twoManHandling, disposal);
      }
    }
  }

  /**
   * Wraps the product field. Its only data besides __typename is the optional details object,
   * which ProductDetailsMapper maps.
   */
  public static final class Product2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("details", "details", null, true, Collections.emptyList())
    };

    final String __typename;

    final ProductDetails details;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Product2(String __typename, ProductDetails details) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.details = details;
    }

    public final ProductDetails getDetails() {
      return this.details;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], details != null ? details.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Product{"
          + "__typename=" + __typename + ", "
          + "details=" + details
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Product2) {
        Product2 that = (Product2) o;
        return this.__typename.equals(that.__typename)
         && ((this.details == null) ? (that.details == null) : this.details.equals(that.details));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (details == null) ? 0 : details.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates its ProductDetailsMapper once and uses it for every product read through this
     * mapper.
     */
    public static final class ProductMapper implements ResponseFieldMapper<Product2> {
      final ProductDetails.ProductDetailsMapper productDetailsFieldMapper = new ProductDetails.ProductDetailsMapper();

      public final Product2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final ProductDetails details = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<ProductDetails>() {
          @Override
          public ProductDetails read(ResponseReader reader) {
            // The productDetailsFieldMapper instance held by this class is used here.
            return productDetailsFieldMapper.map(reader);
          }
        });
        return new Product2(__typename, details);
      }
    }
  }

  /**
   * manufacturerId is a custom scalar mapped through CustomType.LONG, and productType is converted
   * to VariationType. The other fields are plain optional strings.
   */
  public static final class ProductDetails {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.emptyList()),
      ResponseField.forCustomType("manufacturerId", "manufacturerId", null, true, CustomType.LONG, Collections.emptyList()),
      ResponseField.forString("productType", "productType", null, true, Collections.emptyList())
    };

    final String __typename;

    final String imageUrl;

    final String name;

    final Long manufacturerId;

    /**
     * Converted from the string with VariationType.fromValue and written back through its value
     * field. So, unlike the status types, it goes through value rather than rawValue.
     */
    final VariationType productType;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ProductDetails(String __typename, String imageUrl, String name, Long manufacturerId,
        VariationType productType) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.imageUrl = imageUrl;
      this.name = name;
      this.manufacturerId = manufacturerId;
      this.productType = productType;
    }

    public final String getImageUrl() {
      return this.imageUrl;
    }

    public final String getName() {
      return this.name;
    }

    public final Long getManufacturerId() {
      return this.manufacturerId;
    }

    public final VariationType getProductType() {
      return this.productType;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], imageUrl);
          writer.writeString($responseFields[2], name);
          // The descriptor is cast to CustomTypeField because forCustomType created one at this
          // index. Moving entries in $responseFields so that index 3 holds another kind of field
          // would make this cast fail.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], (Object) manufacturerId);
          writer.writeString($responseFields[4], productType != null ? productType.value : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Details{"
          + "__typename=" + __typename + ", "
          + "imageUrl=" + imageUrl + ", "
          + "name=" + name + ", "
          + "manufacturerId=" + manufacturerId + ", "
          + "productType=" + productType
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProductDetails) {
        ProductDetails that = (ProductDetails) o;
        return this.__typename.equals(that.__typename)
         && ((this.imageUrl == null) ? (that.imageUrl == null) : this.imageUrl.equals(that.imageUrl))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.manufacturerId == null) ? (that.manufacturerId == null) : this.manufacturerId.equals(that.manufacturerId))
         && ((this.productType == null) ? (that.productType == null) : this.productType.equals(that.productType));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (manufacturerId == null) ? 0 : manufacturerId.hashCode();
        h *= 1000003;
        h ^= (productType == null) ? 0 : productType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class ProductDetailsMapper implements ResponseFieldMapper<ProductDetails> {
      public ProductDetails map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // readCustomType returns the value produced for CustomType.LONG, and the cast assumes that
        // value is a Long. An adapter that produced any other type would fail here with
        // ClassCastException.
        final Long manufacturerId = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String productTypeStr = reader.readString($responseFields[4]);
        // productType is converted only when the string is present. VariationType is written back
        // through its value field, not rawValue.
        final VariationType productType = productTypeStr != null ? VariationType.fromValue(productTypeStr) : null;
        return new ProductDetails(__typename, imageUrl, name, manufacturerId, productType);
      }
    }
  }

  /**
   * Holds the offer part of the cart: a leadoutUrl, an optional details object, and
   * checkoutClickBoKey, which the server includes only when the query ran with generateClickBoKey
   * true.
   */
  public static final class Offer2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("leadoutUrl", "leadoutUrl", null, true, Collections.emptyList()),
      ResponseField.forString("checkoutClickBoKey", "checkoutClickBoKey", null, true, Arrays.asList(new ResponseField.Condition[]{ResponseField.Condition.booleanCondition("generateClickBoKey", false)})),
      ResponseField.forObject("details", "details", null, true, Collections.emptyList())
    };

    final String __typename;

    final String leadoutUrl;

    final String checkoutClickBoKey;

    final OfferDetails details;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Offer2(String __typename, String leadoutUrl, String checkoutClickBoKey,
        OfferDetails details) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.leadoutUrl = leadoutUrl;
      this.checkoutClickBoKey = checkoutClickBoKey;
      this.details = details;
    }

    public final String getLeadoutUrl() {
      return this.leadoutUrl;
    }

    public final String getCheckoutClickBoKey() {
      return this.checkoutClickBoKey;
    }

    public final OfferDetails getDetails() {
      return this.details;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], leadoutUrl);
          writer.writeString($responseFields[2], checkoutClickBoKey);
          writer.writeObject($responseFields[3], details != null ? details.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Offer{"
          + "__typename=" + __typename + ", "
          + "leadoutUrl=" + leadoutUrl + ", "
          + "checkoutClickBoKey=" + checkoutClickBoKey + ", "
          + "details=" + details
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Offer2) {
        Offer2 that = (Offer2) o;
        return this.__typename.equals(that.__typename)
         && ((this.leadoutUrl == null) ? (that.leadoutUrl == null) : this.leadoutUrl.equals(that.leadoutUrl))
         && ((this.checkoutClickBoKey == null) ? (that.checkoutClickBoKey == null) : this.checkoutClickBoKey.equals(that.checkoutClickBoKey))
         && ((this.details == null) ? (that.details == null) : this.details.equals(that.details));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (leadoutUrl == null) ? 0 : leadoutUrl.hashCode();
        h *= 1000003;
        h ^= (checkoutClickBoKey == null) ? 0 : checkoutClickBoKey.hashCode();
        h *= 1000003;
        h ^= (details == null) ? 0 : details.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class OfferMapper implements ResponseFieldMapper<Offer2> {
      final OfferDetails.OfferDetailsMapper offerDetailsFieldMapper = new OfferDetails.OfferDetailsMapper();

      public final Offer2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String leadoutUrl = reader.readString($responseFields[1]);
        // Read with the descriptor that carries the generateClickBoKey condition, so this read is
        // tied to the same variable that controls the @include in the query text.
        final String checkoutClickBoKey = reader.readString($responseFields[2]);
        final OfferDetails details = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<OfferDetails>() {
          @Override
          public OfferDetails read(ResponseReader reader) {
            return offerDetailsFieldMapper.map(reader);
          }
        });
        return new Offer2(__typename, leadoutUrl, checkoutClickBoKey, details);
      }
    }
  }

  /**
   * deliveryStatus is converted to DeliveryStatus through safeValueOf and written back through
   * rawValue. freeReturnDays is a plain long, and categoryId is a custom LONG scalar like
   * manufacturerId.
   */
  public static final class OfferDetails {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.emptyList()),
      ResponseField.forString("deliveryStatus", "deliveryStatus", null, true, Collections.emptyList()),
      ResponseField.forString("deliveryString", "deliveryString", null, true, Collections.emptyList()),
      ResponseField.forLong("freeReturnDays", "freeReturnDays", null, true, Collections.emptyList()),
      ResponseField.forCustomType("categoryId", "categoryId", null, true, CustomType.LONG, Collections.emptyList())
    };

    final String __typename;

    final String name;

    final DeliveryStatus deliveryStatus;

    final String deliveryString;

    final Long freeReturnDays;

    final Long categoryId;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public OfferDetails(String __typename, String name, DeliveryStatus deliveryStatus,
        String deliveryString, Long freeReturnDays, Long categoryId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.deliveryStatus = deliveryStatus;
      this.deliveryString = deliveryString;
      this.freeReturnDays = freeReturnDays;
      this.categoryId = categoryId;
    }

    public final String getName() {
      return this.name;
    }

    public final DeliveryStatus getDeliveryStatus() {
      return this.deliveryStatus;
    }

    public final String getDeliveryString() {
      return this.deliveryString;
    }

    public final Long getFreeReturnDays() {
      return this.freeReturnDays;
    }

    public final Long getCategoryId() {
      return this.categoryId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], deliveryStatus != null ? deliveryStatus.rawValue : null);
          writer.writeString($responseFields[3], deliveryString);
          writer.writeLong($responseFields[4], freeReturnDays);
          // Same cast rule as for manufacturerId: index 5 must stay the forCustomType entry for
          // categoryId, or the cast to CustomTypeField fails.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], (Object) categoryId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Details1{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "deliveryStatus=" + deliveryStatus + ", "
          + "deliveryString=" + deliveryString + ", "
          + "freeReturnDays=" + freeReturnDays + ", "
          + "categoryId=" + categoryId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OfferDetails) {
        OfferDetails that = (OfferDetails) o;
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.deliveryStatus == null) ? (that.deliveryStatus == null) : this.deliveryStatus.equals(that.deliveryStatus))
         && ((this.deliveryString == null) ? (that.deliveryString == null) : this.deliveryString.equals(that.deliveryString))
         && ((this.freeReturnDays == null) ? (that.freeReturnDays == null) : this.freeReturnDays.equals(that.freeReturnDays))
         && ((this.categoryId == null) ? (that.categoryId == null) : this.categoryId.equals(that.categoryId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (deliveryStatus == null) ? 0 : deliveryStatus.hashCode();
        h *= 1000003;
        h ^= (deliveryString == null) ? 0 : deliveryString.hashCode();
        h *= 1000003;
        h ^= (freeReturnDays == null) ? 0 : freeReturnDays.hashCode();
        h *= 1000003;
        h ^= (categoryId == null) ? 0 : categoryId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class OfferDetailsMapper implements ResponseFieldMapper<OfferDetails> {
      public OfferDetails map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String deliveryStatusStr = reader.readString($responseFields[2]);
        // Only a non-null string is passed to DeliveryStatus.safeValueOf, so a missing value stays
        // null.
        final DeliveryStatus deliveryStatus = deliveryStatusStr != null ? DeliveryStatus.safeValueOf(deliveryStatusStr) : null;
        final String deliveryString = reader.readString($responseFields[3]);
        final Long freeReturnDays = reader.readLong($responseFields[4]);
        // The cast assumes the CustomType.LONG adapter yields a Long, as with manufacturerId. Any
        // other result type fails here with ClassCastException.
        final Long categoryId = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        return new OfferDetails(__typename, name, deliveryStatus, deliveryString, freeReturnDays, categoryId);
      }
    }
  }

  /**
   * Holds a shop name and logo URL, a rating count and value, a certification flag, and the nested
   * legal document links. The numeric and flag fields are boxed, so each of them can be null.
   */
  public static final class ShopInfo2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("shopName", "shopName", null, true, Collections.emptyList()),
      ResponseField.forString("ipcShopLogoURL", "ipcShopLogoURL", null, true, Collections.emptyList()),
      ResponseField.forLong("ratingCount", "ratingCount", null, true, Collections.emptyList()),
      ResponseField.forDouble("ratingValue", "ratingValue", null, true, Collections.emptyList()),
      ResponseField.forBoolean("certifiedForOnTimeDelivery", "certifiedForOnTimeDelivery", null, true, Collections.emptyList()),
      ResponseField.forObject("legalDocumentUrls", "legalDocumentUrls", null, true, Collections.emptyList())
    };

    final String __typename;

    final String shopName;

    final String ipcShopLogoURL;

    final Long ratingCount;

    /**
     * Compared with Double.equals in equals. Double.equals compares bit patterns, so 0.0 and -0.0
     * count as different here, while two NaN values count as equal.
     */
    final Double ratingValue;

    final Boolean certifiedForOnTimeDelivery;

    final LegalDocumentUrls legalDocumentUrls;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ShopInfo2(String __typename, String shopName, String ipcShopLogoURL, Long ratingCount,
        Double ratingValue, Boolean certifiedForOnTimeDelivery, LegalDocumentUrls legalDocumentUrls) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.shopName = shopName;
      this.ipcShopLogoURL = ipcShopLogoURL;
      this.ratingCount = ratingCount;
      this.ratingValue = ratingValue;
      this.certifiedForOnTimeDelivery = certifiedForOnTimeDelivery;
      this.legalDocumentUrls = legalDocumentUrls;
    }

    public final String getShopName() {
      return this.shopName;
    }

    public final String getIpcShopLogoURL() {
      return this.ipcShopLogoURL;
    }

    public final LegalDocumentUrls getLegalDocumentUrls() {
      return this.legalDocumentUrls;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], shopName);
          writer.writeString($responseFields[2], ipcShopLogoURL);
          writer.writeLong($responseFields[3], ratingCount);
          writer.writeDouble($responseFields[4], ratingValue);
          writer.writeBoolean($responseFields[5], certifiedForOnTimeDelivery);
          writer.writeObject($responseFields[6], legalDocumentUrls != null ? legalDocumentUrls.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ShopInfo{"
          + "__typename=" + __typename + ", "
          + "shopName=" + shopName + ", "
          + "ipcShopLogoURL=" + ipcShopLogoURL + ", "
          + "ratingCount=" + ratingCount + ", "
          + "ratingValue=" + ratingValue + ", "
          + "certifiedForOnTimeDelivery=" + certifiedForOnTimeDelivery + ", "
          + "legalDocumentUrls=" + legalDocumentUrls
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ShopInfo2) {
        ShopInfo2 that = (ShopInfo2) o;
        return this.__typename.equals(that.__typename)
         && ((this.shopName == null) ? (that.shopName == null) : this.shopName.equals(that.shopName))
         && ((this.ipcShopLogoURL == null) ? (that.ipcShopLogoURL == null) : this.ipcShopLogoURL.equals(that.ipcShopLogoURL))
         && ((this.ratingCount == null) ? (that.ratingCount == null) : this.ratingCount.equals(that.ratingCount))
         && ((this.ratingValue == null) ? (that.ratingValue == null) : this.ratingValue.equals(that.ratingValue))
         && ((this.certifiedForOnTimeDelivery == null) ? (that.certifiedForOnTimeDelivery == null) : this.certifiedForOnTimeDelivery.equals(that.certifiedForOnTimeDelivery))
         && ((this.legalDocumentUrls == null) ? (that.legalDocumentUrls == null) : this.legalDocumentUrls.equals(that.legalDocumentUrls));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (shopName == null) ? 0 : shopName.hashCode();
        h *= 1000003;
        h ^= (ipcShopLogoURL == null) ? 0 : ipcShopLogoURL.hashCode();
        h *= 1000003;
        h ^= (ratingCount == null) ? 0 : ratingCount.hashCode();
        h *= 1000003;
        h ^= (ratingValue == null) ? 0 : ratingValue.hashCode();
        h *= 1000003;
        h ^= (certifiedForOnTimeDelivery == null) ? 0 : certifiedForOnTimeDelivery.hashCode();
        h *= 1000003;
        h ^= (legalDocumentUrls == null) ? 0 : legalDocumentUrls.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class ShopInfoMapper implements ResponseFieldMapper<ShopInfo2> {
      final LegalDocumentUrls.LegalDocumentUrlsMapper legalDocumentUrlsFieldMapper = new LegalDocumentUrls.LegalDocumentUrlsMapper();

      /**
       * Reads the seven fields in index order. ratingCount comes from readLong and ratingValue
       * from readDouble, and both stay null when absent.
       */
      public final ShopInfo2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String shopName = reader.readString($responseFields[1]);
        final String ipcShopLogoURL = reader.readString($responseFields[2]);
        final Long ratingCount = reader.readLong($responseFields[3]);
        final Double ratingValue = reader.readDouble($responseFields[4]);
        final Boolean certifiedForOnTimeDelivery = reader.readBoolean($responseFields[5]);
        final LegalDocumentUrls legalDocumentUrls = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<LegalDocumentUrls>() {
          @Override
          public LegalDocumentUrls read(ResponseReader reader) {
            return legalDocumentUrlsFieldMapper.map(reader);
          }
        });
        return new ShopInfo2(__typename, shopName, ipcShopLogoURL, ratingCount, ratingValue, certifiedForOnTimeDelivery, legalDocumentUrls);
      }
    }
  }

  /**
   * Six optional link strings from shopInfo.legalDocumentUrls, plus the required __typename. They
   * are mapped and written in declaration order.
   */
  public static final class LegalDocumentUrls {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("generalTerms", "generalTerms", null, true, Collections.emptyList()),
      ResponseField.forString("siteInfo", "siteInfo", null, true, Collections.emptyList()),
      ResponseField.forString("privacyPolicy", "privacyPolicy", null, true, Collections.emptyList()),
      ResponseField.forString("cancellationPolicy", "cancellationPolicy", null, true, Collections.emptyList()),
      ResponseField.forString("batteryRegulationInfo", "batteryRegulationInfo", null, true, Collections.emptyList()),
      ResponseField.forString("elektroGInfo", "elektroGInfo", null, true, Collections.emptyList())
    };

    final String __typename;

    final String generalTerms;

    final String siteInfo;

    final String privacyPolicy;

    final String cancellationPolicy;

    final String batteryRegulationInfo;

    final String elektroGInfo;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public LegalDocumentUrls(String __typename, String generalTerms, String siteInfo,
        String privacyPolicy, String cancellationPolicy, String batteryRegulationInfo,
        String elektroGInfo) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.generalTerms = generalTerms;
      this.siteInfo = siteInfo;
      this.privacyPolicy = privacyPolicy;
      this.cancellationPolicy = cancellationPolicy;
      this.batteryRegulationInfo = batteryRegulationInfo;
      this.elektroGInfo = elektroGInfo;
    }

    public final String getGeneralTerms() {
      return this.generalTerms;
    }

    public final String getPrivacyPolicy() {
      return this.privacyPolicy;
    }

    public final String getCancellationPolicy() {
      return this.cancellationPolicy;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], generalTerms);
          writer.writeString($responseFields[2], siteInfo);
          writer.writeString($responseFields[3], privacyPolicy);
          writer.writeString($responseFields[4], cancellationPolicy);
          writer.writeString($responseFields[5], batteryRegulationInfo);
          writer.writeString($responseFields[6], elektroGInfo);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LegalDocumentUrls{"
          + "__typename=" + __typename + ", "
          + "generalTerms=" + generalTerms + ", "
          + "siteInfo=" + siteInfo + ", "
          + "privacyPolicy=" + privacyPolicy + ", "
          + "cancellationPolicy=" + cancellationPolicy + ", "
          + "batteryRegulationInfo=" + batteryRegulationInfo + ", "
          + "elektroGInfo=" + elektroGInfo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LegalDocumentUrls) {
        LegalDocumentUrls that = (LegalDocumentUrls) o;
        return this.__typename.equals(that.__typename)
         && ((this.generalTerms == null) ? (that.generalTerms == null) : this.generalTerms.equals(that.generalTerms))
         && ((this.siteInfo == null) ? (that.siteInfo == null) : this.siteInfo.equals(that.siteInfo))
         && ((this.privacyPolicy == null) ? (that.privacyPolicy == null) : this.privacyPolicy.equals(that.privacyPolicy))
         && ((this.cancellationPolicy == null) ? (that.cancellationPolicy == null) : this.cancellationPolicy.equals(that.cancellationPolicy))
         && ((this.batteryRegulationInfo == null) ? (that.batteryRegulationInfo == null) : this.batteryRegulationInfo.equals(that.batteryRegulationInfo))
         && ((this.elektroGInfo == null) ? (that.elektroGInfo == null) : this.elektroGInfo.equals(that.elektroGInfo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class LegalDocumentUrlsMapper implements ResponseFieldMapper<LegalDocumentUrls> {
      /**
       * Reads only plain strings and holds no child mappers. A missing __typename is the only
       * input that makes the constructor throw.
       */
      public LegalDocumentUrls map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String generalTerms = reader.readString($responseFields[1]);
        final String siteInfo = reader.readString($responseFields[2]);
        final String privacyPolicy = reader.readString($responseFields[3]);
        final String cancellationPolicy = reader.readString($responseFields[4]);
        final String batteryRegulationInfo = reader.readString($responseFields[5]);
        final String elektroGInfo = reader.readString($responseFields[6]);
        return new LegalDocumentUrls(__typename, generalTerms, siteInfo, privacyPolicy, cancellationPolicy, batteryRegulationInfo, elektroGInfo);
      }
    }
  }

  /**
   * Result of the addressSelection field, which the query calls with the two address id variables.
   * It holds at most one delivery address, one billing address, and the optional userHasAddresses
   * flag.
   */
  public static final class AddressSelection {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("deliveryAddress", "deliveryAddress", null, true, Collections.emptyList()),
      ResponseField.forObject("billingAddress", "billingAddress", null, true, Collections.emptyList()),
      ResponseField.forBoolean("userHasAddresses", "userHasAddresses", null, true, Collections.emptyList())
    };

    final String __typename;

    final DeliveryAddress deliveryAddress;

    final BillingAddress billingAddress;

    final Boolean userHasAddresses;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public AddressSelection(String __typename, DeliveryAddress deliveryAddress,
        BillingAddress billingAddress, Boolean userHasAddresses) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deliveryAddress = deliveryAddress;
      this.billingAddress = billingAddress;
      this.userHasAddresses = userHasAddresses;
    }

    public final DeliveryAddress getDeliveryAddress() {
      return this.deliveryAddress;
    }

    public final BillingAddress getBillingAddress() {
      return this.billingAddress;
    }

    public final Boolean getUserHasAddresses() {
      return this.userHasAddresses;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], deliveryAddress != null ? deliveryAddress.marshaller() : null);
          writer.writeObject($responseFields[2], billingAddress != null ? billingAddress.marshaller() : null);
          writer.writeBoolean($responseFields[3], userHasAddresses);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AddressSelection{"
          + "__typename=" + __typename + ", "
          + "deliveryAddress=" + deliveryAddress + ", "
          + "billingAddress=" + billingAddress + ", "
          + "userHasAddresses=" + userHasAddresses
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AddressSelection) {
        AddressSelection that = (AddressSelection) o;
        return this.__typename.equals(that.__typename)
         && ((this.deliveryAddress == null) ? (that.deliveryAddress == null) : this.deliveryAddress.equals(that.deliveryAddress))
         && ((this.billingAddress == null) ? (that.billingAddress == null) : this.billingAddress.equals(that.billingAddress))
         && ((this.userHasAddresses == null) ? (that.userHasAddresses == null) : this.userHasAddresses.equals(that.userHasAddresses));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (deliveryAddress == null) ? 0 : deliveryAddress.hashCode();
        h *= 1000003;
        h ^= (billingAddress == null) ? 0 : billingAddress.hashCode();
        h *= 1000003;
        h ^= (userHasAddresses == null) ? 0 : userHasAddresses.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class AddressSelectionMapper implements ResponseFieldMapper<AddressSelection> {
      final DeliveryAddress.DeliveryAddressMapper deliveryAddressFieldMapper = new DeliveryAddress.DeliveryAddressMapper();

      final BillingAddress.BillingAddressMapper billingAddressFieldMapper = new BillingAddress.BillingAddressMapper();

      /**
       * Reads __typename, both addresses and the flag in index order. Each address object goes to
       * its own mapper, and that mapper reads the address fields through the fragment.
       */
      public final AddressSelection map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final DeliveryAddress deliveryAddress = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<DeliveryAddress>() {
          @Override
          public DeliveryAddress read(ResponseReader reader) {
            return deliveryAddressFieldMapper.map(reader);
          }
        });
        final BillingAddress billingAddress = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<BillingAddress>() {
          @Override
          public BillingAddress read(ResponseReader reader) {
            return billingAddressFieldMapper.map(reader);
          }
        });
        final Boolean userHasAddresses = reader.readBoolean($responseFields[3]);
        return new AddressSelection(__typename, deliveryAddress, billingAddress, userHasAddresses);
      }
    }
  }

  /**
   * An address whose data all comes from the addressFields fragment. It keeps its own __typename
   * and a DeliveryAddressFragments holder, which must not be null.
   */
  public static final class DeliveryAddress {
    /**
     * The second entry describes a fragment, not a data field. It is keyed on __typename and lists
     * Address as its type condition, and map() reads it with readConditional rather than a plain
     * read.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Address"))
    };

    final String __typename;

    final DeliveryAddress.DeliveryAddressFragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public DeliveryAddress(String __typename, DeliveryAddress.DeliveryAddressFragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // fragments is required, so no DeliveryAddress can exist without address fields.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public final DeliveryAddress.DeliveryAddressFragments getFragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment's fields are written straight into this writer, not as a nested object.
          // This matches how a fragment spread merges its fields into the enclosing selection.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeliveryAddress{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeliveryAddress) {
        DeliveryAddress that = (DeliveryAddress) o;
        // fragments is compared without a null check because the constructor has already rejected
        // null.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class DeliveryAddressMapper implements ResponseFieldMapper<DeliveryAddress> {
      /**
       * map() reads the addressFields fragment with the mapper held by this factory instance.
       */
      final DeliveryAddressFragments.DeliveryAddressFragmentsFactory deliveryAddressFragmentsFactory = new DeliveryAddressFragments.DeliveryAddressFragmentsFactory();

      public final DeliveryAddress map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reader gives the callback the object's type name as conditionalType, together with a
        // reader on the same object. The fragment mapper therefore reads the address fields at the
        // same level as __typename.
        final DeliveryAddressFragments fragments = (DeliveryAddressFragments) reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<DeliveryAddressFragments>() {
          @Override
          public DeliveryAddressFragments read(String conditionalType, ResponseReader reader) {
            // The addressFields fragment is only read for matching types
            AddressFields addressFields = AddressFields.POSSIBLE_TYPES.contains(conditionalType) ? deliveryAddressFragmentsFactory.addressFieldsFieldMapper.map(reader) : null;
            // If the type name is not in AddressFields.POSSIBLE_TYPES, addressFields is null and
            // this check throws NullPointerException with the message "addressFields == null". An
            // address that does not match therefore stops the whole response mapping instead of
            // producing an empty fragment.
            return new DeliveryAddressFragments(Utils.checkNotNull(addressFields, "addressFields == null"));
          }
        });
        return new DeliveryAddress(__typename, fragments);
      }
    }

    /**
     * Holder for the single fragment spread on this selection. Its constructor rejects null, so
     * every instance carries address fields.
     */
    public static final class DeliveryAddressFragments {
      final AddressFields addressFields;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public DeliveryAddressFragments(AddressFields addressFields) {
        this.addressFields = Utils.checkNotNull(addressFields, "addressFields == null");
      }

      public final AddressFields getAddressFields() {
        return this.addressFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final AddressFields $addressFields = addressFields;
            // addressFields was checked in the constructor, so this branch runs for every instance
            // built through it. The fields go into the writer that DeliveryAddress passed in.
            if ($addressFields != null) {
              $addressFields.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "addressFields=" + addressFields
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof DeliveryAddressFragments) {
          DeliveryAddressFragments that = (DeliveryAddressFragments) o;
          return this.addressFields.equals(that.addressFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= addressFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Holds a single AddressFieldsMapper. It is created once per factory, and therefore once per
       * DeliveryAddressMapper, and reused for every delivery address that mapper reads.
       */
      public static final class DeliveryAddressFragmentsFactory {
        final AddressFields.AddressFieldsMapper addressFieldsFieldMapper = new AddressFields.AddressFieldsMapper();
      }
    }
  }

  /**
   * Same shape as DeliveryAddress, read from addressSelection.billingAddress. It has its own
   * mapper, fragments holder and factory types, so the two cannot be swapped even though both wrap
   * AddressFields.
   */
  public static final class BillingAddress {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Address"))
    };

    final String __typename;

    final BillingAddress.BillingAddressFragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public BillingAddress(String __typename, BillingAddress.BillingAddressFragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Like the delivery address, a billing address cannot be built without its fragments holder.
      // A null makes this check throw NullPointerException with the message "fragments == null".
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public final BillingAddress.BillingAddressFragments getFragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment's fields are flattened into this writer right after __typename, not
          // nested under a field of their own.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "BillingAddress{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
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
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class BillingAddressMapper implements ResponseFieldMapper<BillingAddress> {
      /**
       * map() reads the addressFields fragment with the mapper held by this factory instance.
       */
      final BillingAddressFragments.BillingAddressFragmentsFactory billingAddressFragmentsFactory = new BillingAddressFragments.BillingAddressFragmentsFactory();

      public final BillingAddress map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final BillingAddressFragments fragments = (BillingAddressFragments) reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<BillingAddressFragments>() {
          @Override
          public BillingAddressFragments read(String conditionalType, ResponseReader reader) {
            // The addressFields fragment is only read for matching types
            AddressFields addressFields = AddressFields.POSSIBLE_TYPES.contains(conditionalType) ? billingAddressFragmentsFactory.addressFieldsFieldMapper.map(reader) : null;
            // As with the delivery address, a type name outside AddressFields.POSSIBLE_TYPES
            // leaves addressFields null, and this check throws, ending the mapping of the
            // response.
            return new BillingAddressFragments(Utils.checkNotNull(addressFields, "addressFields == null"));
          }
        });
        return new BillingAddress(__typename, fragments);
      }
    }

    public static final class BillingAddressFragments {
      final AddressFields addressFields;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public BillingAddressFragments(AddressFields addressFields) {
        // Rejects null, so equals and hashCode below can call addressFields directly without a
        // null check.
        this.addressFields = Utils.checkNotNull(addressFields, "addressFields == null");
      }

      public final AddressFields getAddressFields() {
        return this.addressFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final AddressFields $addressFields = addressFields;
            if ($addressFields != null) {
              $addressFields.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "addressFields=" + addressFields
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof BillingAddressFragments) {
          BillingAddressFragments that = (BillingAddressFragments) o;
          return this.addressFields.equals(that.addressFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // The hash depends only on addressFields: 1000003 XOR that object's hash. Two holders
          // with equal address fields therefore hash alike.
          h ^= addressFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Holds the AddressFieldsMapper used for billing addresses. It is created once per
       * BillingAddressMapper and shared by every billing address that mapper reads.
       */
      public static final class BillingAddressFragmentsFactory {
        final AddressFields.AddressFieldsMapper addressFieldsFieldMapper = new AddressFields.AddressFieldsMapper();
      }
    }
  }
}
