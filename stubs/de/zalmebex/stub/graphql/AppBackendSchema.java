/*
 * Part of the stand-in for the app backend's GraphQL server (see AppBackendStubServer): its
 * schema, written from the documents of the app's operations (the queryDocument() strings of
 * AcceptedTermsQuery, AddressQuery, CheckUserNameQuery, CheckoutCartQuery, LandingPageTeaserQuery,
 * LandingPageTeasersQuery, OrderDetailsQuery, OrderHistoryQuery, UserDetailsQuery,
 * ValidateAddressQuery and of the mutations AcceptTermsMutation, AcceptTermsAndTriggerDoiMutation,
 * CreateOrUpdateAddressMutation, CreateOrUpdatePhoneNrMutation, CreateTicketMutation,
 * DeleteAddressMutation, AssociateOrder, OrderSheetSubmitMutation, OrderSheetCompleteMutation),
 * with the scalar and enum types their generated classes read and write, and the wiring of its
 * root fields to the data an AppBackendData holds (graphql-java).
 */
package de.zalmebex.stub.graphql;

import graphql.GraphQL;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The schema ({@link #SDL}) and {@link #graphQL(AppBackendData)}, which wires each root field to
 * the operation of the data that computes it. Nested fields are read from the maps the data
 * returns (graphql-java's default property fetcher reads map keys).
 */
public final class AppBackendSchema {

    /** The schema in GraphQL SDL. Enum values are the raw values of the app's enums (Salutation is its Gender, TicketType its SupportReason). */
    public static final String SDL = """
            scalar Long

            type Query {
              userdetails: UserDetails
              address(id: String!): Address
              checkUserName(email: String!): DiscountCodeStatus
              validateAddress(firstName: String, lastName: String, salutation: Salutation, supplement: String, street: String,
                              postalCode: String, city: String, country: String, addressContext: AddressContext): ValidationResult
              checkout_cart(productId: Long!, offerId: String!, shopId: Long!, merchantId: String, quantity: Int!,
                            fulfillmentMethod: String, paymentMethod: String): CheckoutCart
              landingPageTeasers(siteId: Long!): [Teaser]
              landingPageTeaser(siteId: Long!, pageId: String!): Teaser
              orderHistory(offset: Int, limit: Int): OrderHistory
              orderDetails(orderHashId: String!): OrderDetails
            }

            type Mutation {
              userAcceptedTerms: Boolean
              triggerDoiMail(email: String): Boolean
              createOrUpdatePhoneNumber(phoneNumber: String!): String
              createOrUpdateAddress(id: String, firstName: String, lastName: String, salutation: Salutation, supplement: String,
                                    street: String, postalCode: String, city: String, country: String,
                                    defaultBillingAddress: Boolean, defaultDeliveryAddress: Boolean,
                                    addressContext: AddressContext): AddressResult
              deleteAddress(id: String!): Boolean
              associateOrder(orderHashIds: [String!], email: String!): OperationStatus
              createTicket(orderHashId: String!, type: TicketType!, email: String!, name: String!, phone: String,
                           description: String, shopId: Int): CreatedTicket
              singleStepOrderSheetSubmit(request: OrderSheetSubmitRequest!): OrderSheetSubmitResult
              orderSheetComplete(orderHashId: String!): OrderSheetCompleteResult
            }

            # ---- user, addresses, validation

            type UserDetails {
              acceptedTerms: Boolean
              verifiedEmail: Boolean
              addresses: [Address]
            }

            type Address {
              id: String
              uid: String
              lastName: String
              firstName: String
              salutation: Salutation
              supplement: String
              street: String
              postalCode: String
              city: String
              country: String
              defaultBillingAddress: Boolean
              defaultDeliveryAddress: Boolean
            }

            input AddressContext {
              shopId: Long
            }

            type ValidationResult {
              status: ProcessingResult
              errors: [ValidationError]
            }

            type ValidationError {
              field: String
              code: String
              message: String
            }

            type AddressResult {
              id: String
              validation: ValidationResult
            }

            # ---- landing pages

            type Teaser {
              id: Long
              title: String
              subtitle: String
              landingPageUrl: String
              textTheme: Theme
              imageUrl: String
              imageSmallUrl: String
              imageCopyright: String
              badge: Badge
              textVerticalAlignment: VerticalAlignment
              textHorizontalAlignment: HorizontalAlignment
            }

            type Badge {
              title: String
              color: String
            }

            # ---- checkout

            type CheckoutCart {
              info: CartInfo
              product: Product
              offer: Offer
              shopInfo: ShopInfo
              addressSelection(deliveryAddressId: String, billingAddressId: String): AddressSelection
              phoneNumber: String
            }

            type CartInfo {
              status: InfoStatus
              availableQuantity: Int
              productWarnings: [String]
              calculate: Calculation
            }

            type Calculation {
              status: CalculateStatus
              singleItemPrice: String
              totalPrice: String
              paymentMethod: String
              paymentCosts: String
              paymentOptions: [PaymentOption]
              fulfillmentMethod: String
              fulfillmentCosts: String
              fulfillmentIncludedInPayment: Boolean
              phoneNumberMandatory: Boolean!
              fulfillmentOptions: FulfillmentOptions
              basePrice: String
              basePriceUnit: String
            }

            type PaymentOption {
              costCode: String
              amount: String
            }

            type FulfillmentOptions {
              forwarding: String
              twoManHandling: String
              disposal: String
            }

            type Product {
              details: ProductDetails
            }

            type ProductDetails {
              imageUrl: String
              name: String
              manufacturerId: Long
              productType: VariationType
            }

            type Offer {
              leadoutUrl: String
              checkoutClickBoKey: String
              details: OfferDetails
            }

            type OfferDetails {
              name: String
              deliveryStatus: DeliveryStatus
              deliveryString: String
              freeReturnDays: Int
              categoryId: Long
            }

            type ShopInfo {
              address: ShopAddress
              shopId: Long
              shopName: String
              shopLogoURL: String
              ipcShopLogoURL: String
              ratingCount: Int
              ratingValue: Float
              certifiedForOnTimeDelivery: Boolean
              legalDocumentUrls: LegalDocumentUrls
            }

            type ShopAddress {
              street: String
              postalCode: String
              city: String
              country: String
            }

            type LegalDocumentUrls {
              generalTerms: String
              siteInfo: String
              privacyPolicy: String
              cancellationPolicy: String
              batteryRegulationInfo: String
              elektroGInfo: String
            }

            type AddressSelection {
              deliveryAddress: Address
              billingAddress: Address
              userHasAddresses: Boolean
            }

            input OrderSheetSubmitRequest {
              offerId: String
              quantity: Int!
              shippingCosts: String
              singleItemPrice: String
              billingAddress: AddressInput
              deliveryAddress: AddressInput
              addressContext: AddressContext
              email: String
              phoneNumber: String
              paymentProviderRequestData: PaymentProviderRequestData
              fulfillmentInfo: FulfillmentInfo
              voucher: VoucherInput
              paymentRequest: PaymentRequest
              paymentMethod: PaymentMethodInput
            }

            input AddressInput {
              salutation: Salutation
              firstName: String
              lastName: String
              street: String
              supplement: String
              postalCode: String
              city: String
              country: String
            }

            input PaymentProviderRequestData {
              baseUrl: String
              successUrl: String
              errorUrl: String
              cancelUrl: String
              shopId: Long
            }

            input FulfillmentInfo {
              providerName: String
              merchantDeliveryText: String
              fulfillmentType: FulfillmentType
              fulfillmentTime: ParcelSize
              selectedFulfillmentOptions: [ShippingOptionCost]
            }

            input ShippingOptionCost {
              option: FulfillmentService
              cost: String
            }

            input VoucherInput {
              code: String
              amount: String
            }

            input PaymentRequest {
              shopId: Int!
              merchantId: String
              orderReference: String
              totalAmount: String
            }

            input PaymentMethodInput {
              paymentMethodType: PaymentMethodType
              paymentMethodCost: String
            }

            type OrderSheetSubmitResult {
              orderHashId: String
              validation: OrderSheetValidation
              orderManagerResponse: OrderManagerResponse
            }

            type OrderSheetValidation {
              cartStatus: CartStatus
              deliveryAddressResponse: AddressResponse
              billingAddressResponse: AddressResponse
              phoneNumberStatus: PhoneNumberStatus
              generalErrors: [GeneralError]
            }

            type AddressResponse {
              addressStatus: PhoneNumberStatus
              errorsSeparated: [AddressError]
            }

            type AddressError {
              field: String
              code: String
              message: String
            }

            type GeneralError {
              field: String
              message: String
              rejectedValue: String
              objectName: String
            }

            type OrderManagerResponse {
              status: OrderStatus
              redirectUrl: String
              guestAccessToken: String
            }

            type OrderSheetCompleteResult {
              orderManagerResponse: OrderManagerResponse
            }

            # ---- orders and support

            type OrderHistory {
              count: Int
              items: [OrderHistoryItem]
            }

            type OrderHistoryItem {
              hashId: String!
              productId: Long
              status: TransactionStatus
              title: String
              imageUrl: String
              primaryPhone: String
              fulfillment: Fulfillment
              currentPrice: ProductPriceInfo
              tickets: [ZendeskTicket]
              orderHistoryItemModel: OrderHistoryItemModel
            }

            type OrderHistoryItemModel {
              simplifiedTimelineState: SimplifiedTimelineState
              showTimeline: Boolean
              showTicketStatus: Boolean
              showWaitForCallMessage: Boolean
              showDeliveredMessage: Boolean
              showRevokedMessage: Boolean
              showPurchaseAgain: Boolean
              purchaseAgainPrice: Int
            }

            type SimplifiedTimelineState {
              simplifiedState: OrderState
              trackingInfoState: Availability
              deliveryFailed: Boolean
            }

            type OrderDetails {
              hashId: String!
              priceInfo: PriceInfo
              creationTime: Long
              customerData: CustomerData
              paymentInfo: PaymentInfo
              paymentStatusDisplayTextKey: String
              extendedLineItems: [ExtendedLineItem]
              revocationTime: Long
              primaryEmail: String
              fulfillment: Fulfillment
              currentPrice: ProductPriceInfo
              tickets: [ZendeskTicket]
              orderDetailsModel: OrderDetailsModel
            }

            type PriceInfo {
              lineItemsPrice: String
              shippingCosts: String
              grossPrice: String
            }

            type CustomerData {
              phoneNumber: String
              shippingAddress: OrderDetailsAddress
              billingAddress: OrderDetailsAddress
              useBillingAsShipping: Boolean
            }

            type OrderDetailsAddress {
              firstName: String
              lastName: String
              addressLine1: String
              addressLine2: String
              postalCode: String
              city: String
              countryCode: String
            }

            type PaymentInfo {
              paymentMethodType: PaymentMethodType
              creditCardBrand: String
            }

            type ExtendedLineItem {
              productId: Long
              title: String
              imageUrl: String
              price: String
              quantity: Int
              shopInfo: ShopInfo
            }

            type Fulfillment {
              trackingNumber: String
              slug: String
              shipmentDeliveryTime: Long
              slugLogoName: String
              slugTrackingUrl: String
            }

            type ProductPriceInfo {
              checkoutUrl: String
              checkoutOfferId: String
              checkoutShopId: Long
              checkoutMerchantId: String
              categoryIds: [Long]
            }

            type ZendeskTicket {
              id: Long!
              ipcType: TicketType
              status: SupportCaseStatus
            }

            type CreatedTicket {
              id: Long!
            }

            type OrderDetailsModel {
              timelineCheckpoints: [TimelineCheckpoint]
              showWaitForCallMessage: Boolean
              showTimeline: Boolean
              showRatingButton: Boolean
              showDeliveryDate: Boolean
              supportButtonState: OrderAction
              timelineCollapsedByDefault: Boolean
            }

            type TimelineCheckpoint {
              titleKey: String
              descriptionKey: String
              checkpointTime: Long
              shipmentPickupDate: Long
              location: String
              mainCheckpoint: Boolean
              errorCheckpoint: Boolean
              successCheckpoint: Boolean
              currentCheckpoint: Boolean
              checkpointType: ReachedState
            }

            # ---- enums

            enum Salutation { UNKNOWN FEMALE MALE }
            enum ProcessingResult { SUCCESS FAILURE }
            enum DiscountCodeStatus { UNEXPECTED FREE USED INVALID }
            enum OperationStatus { SUCCESS PARTIAL FAILURE }
            enum Theme { LIGHT DARK }
            enum VerticalAlignment { TOP MIDDLE BOTTOM }
            enum HorizontalAlignment { LEFT SEMI_LEFT CENTER SEMI_RIGHT RIGHT }
            enum InfoStatus { SUCCESS NOT_FOUND }
            enum CalculateStatus { SUCCESS REQUIRED_PARAMETER_MISSING REQUESTED_OFFERIDENTIFIERS_INVALID
                                   REQUESTED_PAYMENT_METHOD_UNAVAILABLE REQUESTED_QUANTITY_INVALID OFFER_NOT_FOUND
                                   PRODUCT_NOT_FOUND SHOP_NOT_FOUND DEPENDENT_SERVICE_FAILED }
            enum VariationType { nonVaried main variant }
            enum DeliveryStatus { SHORT MEDIUM LONG PREORDER OTHER UNKNOWN DATE }
            enum FulfillmentType { FORWARDING POSTAL }
            enum ParcelSize { SHORT MEDIUM LONG UNKNOWN }
            enum FulfillmentService { FORWARDING PICKUP_SERVICE TWO_MAN_DELIVERY }
            enum PaymentMethodType { CreditCard PayPal Sofort CashOnDelivery CashInAdvance Dummy }
            enum CartStatus { VALID INVALID OFFER_NOT_FOUND }
            enum PhoneNumberStatus { VALID INVALID MISSING }
            enum OrderStatus { SUBMITTED PROCESSING COMPLETED REVOKED PLACED PAYMENT_PROVIDER_FAILED
                               OFFER_RESERVATION_FAILED SYSTEM_FAILED }
            enum TransactionStatus { PROCESSING COMPLETED REVOKED SUBMITTED }
            enum OrderState { STATE_ORDER_PROCESSING STATE_SHIPPING_PREPARING STATE_ON_THE_WAY STATE_DELIVERED }
            enum Availability { AVAILABLE NOT_YET_AVAILABLE UNAVAILABLE UNDEFINED }
            enum OrderAction { CANCEL RETURN HIDDEN }
            enum ReachedState { REACHED NOT_REACHED FADEOUT }
            enum TicketType { CANCEL_ORDER RETURN_WRONG_PRODUCT RETURN_BROKEN_PRODUCT RETURN_INCOMPLETE_PRODUCT
                              RETURN_MISTAKE RETURN_USED RETURN_OTHER QUESTION_DELIVERY QUESTION_REFUND QUESTION_OTHER }
            enum SupportCaseStatus { SC_NEW SC_OPEN SC_PENDING SC_HOLD SC_SOLVED SC_CLOSED }
            """;

    /** The app's custom scalar Long (CustomType.LONG): a JSON number; numeric strings are read too. */
    static final GraphQLScalarType LONG = GraphQLScalarType.newScalar()
            .name("Long")
            .description("64-bit integer")
            .coercing(new LongCoercing())
            .build();

    private AppBackendSchema() {
    }

    /** The executable schema on the given data. */
    public static GraphQL graphQL(AppBackendData data) {
        TypeRuntimeWiring.Builder query = TypeRuntimeWiring.newTypeWiring("Query")
                .dataFetcher("userdetails", root("userdetails", data::userDetails))
                .dataFetcher("address", root("address", data::address))
                .dataFetcher("checkUserName", root("checkUserName", data::checkUserName))
                .dataFetcher("validateAddress", root("validateAddress", data::validateAddress))
                .dataFetcher("checkout_cart", root("checkout_cart", data::checkoutCart))
                .dataFetcher("landingPageTeasers", root("landingPageTeasers", data::landingPageTeasers))
                .dataFetcher("landingPageTeaser", root("landingPageTeaser", data::landingPageTeaser))
                .dataFetcher("orderHistory", root("orderHistory", data::orderHistory))
                .dataFetcher("orderDetails", root("orderDetails", data::orderDetails));
        TypeRuntimeWiring.Builder mutation = TypeRuntimeWiring.newTypeWiring("Mutation")
                .dataFetcher("userAcceptedTerms", root("userAcceptedTerms", data::acceptTerms))
                .dataFetcher("triggerDoiMail", root("triggerDoiMail", data::triggerDoiMail))
                .dataFetcher("createOrUpdatePhoneNumber", root("createOrUpdatePhoneNumber", data::createOrUpdatePhoneNumber))
                .dataFetcher("createOrUpdateAddress", root("createOrUpdateAddress", data::createOrUpdateAddress))
                .dataFetcher("deleteAddress", root("deleteAddress", data::deleteAddress))
                .dataFetcher("associateOrder", root("associateOrder", data::associateOrder))
                .dataFetcher("createTicket", root("createTicket", data::createTicket))
                .dataFetcher("singleStepOrderSheetSubmit", root("singleStepOrderSheetSubmit", data::orderSheetSubmit))
                .dataFetcher("orderSheetComplete", root("orderSheetComplete", data::orderSheetComplete));
        // the address selection has arguments of its own
        TypeRuntimeWiring.Builder cart = TypeRuntimeWiring.newTypeWiring("CheckoutCart")
                .dataFetcher("addressSelection", env -> data.addressSelection(arguments(env)));
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(LONG)
                .type(query)
                .type(mutation)
                .type(cart)
                .build();
        GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(SDL), wiring);
        return GraphQL.newGraphQL(schema).build();
    }

    /** A root field: runs the data's operation on the field's arguments and takes the field from its result. */
    private static DataFetcher<Object> root(String field, Function<Map<String, Object>, Map<String, Object>> operation) {
        return env -> operation.apply(arguments(env)).get(field);
    }

    /** The field's arguments and the caller's account (AppBackendData.CALLER, from the request's context). */
    private static Map<String, Object> arguments(DataFetchingEnvironment env) {
        Map<String, Object> arguments = new LinkedHashMap<>(env.getArguments());
        arguments.put(AppBackendData.CALLER, env.getGraphQlContext().get(AppBackendData.CALLER));
        return arguments;
    }

    private static final class LongCoercing implements Coercing<Long, Long> {
        private static Long toLong(Object value) {
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            if (value instanceof String) {
                return new java.math.BigDecimal(((String) value).trim()).longValueExact();
            }
            throw new IllegalArgumentException("not a Long: " + value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public Long serialize(Object value) {
            try {
                return toLong(value);
            } catch (RuntimeException e) {
                throw new CoercingSerializeException(e.getMessage(), e);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public Long parseValue(Object value) {
            try {
                return toLong(value);
            } catch (RuntimeException e) {
                throw new CoercingParseValueException(e.getMessage(), e);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public Long parseLiteral(Object literal) {
            if (literal instanceof IntValue) {
                return ((IntValue) literal).getValue().longValueExact();
            }
            if (literal instanceof StringValue) {
                try {
                    return toLong(((StringValue) literal).getValue());
                } catch (RuntimeException e) {
                    throw new CoercingParseLiteralException(e.getMessage(), e);
                }
            }
            throw new CoercingParseLiteralException("not a Long literal: " + literal);
        }
    }
}
