/*
 * Drives the app's GraphQL operations end to end through the Apollo client the app itself builds,
 * against a local backend that a test rule starts, after signing in. Every call goes through
 * data(), which blocks for the first response, fails the test on any GraphQL error and returns the
 * typed payload. Several tests chain calls whose later reads depend on the server state that
 * earlier writes in the same test left behind, so the order of steps inside each test matters. One
 * test skips Apollo and sends a raw HTTP POST to see how the server answers a document the
 * generated operations could not produce.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.rx2.Rx2Apollo;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.feature.account.AccountTestSupport;
import de.zalmebex.android.feature.orders.OrdersTestSupport;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's GraphQL operations, one test per family, through the client the app builds
 * (ApolloClientProvider, reached through the application's component) against the graphql-java
 * stand-in of the app backend (AppBackendStubServer), whose URL the app reads from its setting,
 * signed in as the stand-in's user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBackendGraphQlTest {
    /**
     * JUnit creates a new test instance, and so a new rule object, for every test method; the rule
     * starts the servers that the client talks to, and one test reads the operations the backend
     * recorded.
     */
    @Rule
    public final OrdersTestSupport.Servers servers = new OrdersTestSupport.Servers();
    private ApolloClient client;

    @Before
    public void startBackend() throws Exception {
        // Sign-in comes before the client is fetched and used, so every backend call below runs as
        // the signed-in user.
        AccountTestSupport.signInDirectly();
        // The client comes from the application's component rather than being built here, so the
        // tests exercise the app's own setup of it.
        client = IPCApplication.get().component.apolloClientHolder().getClient();
    }

    /**
     * Returns the data as whatever type the caller expects; when the result is dereferenced
     * directly, as in data(...).field, Java infers D as Object, which is why many call sites cast
     * first.
     */
    @SuppressWarnings("unchecked")
    private static <D> D data(ApolloCall<?> call) {
        // Rx2Apollo turns the call into an Observable, and blockingFirst waits on the test thread
        // for its first emission, so each step finishes before the next one starts.
        Response<?> response = Rx2Apollo.from(call).blockingFirst();
        // GraphQL errors arrive inside an otherwise successful response, so they must be checked
        // explicitly; the errors list becomes the assertion message.
        assertFalse(String.valueOf(response.errors()), response.hasErrors());
        return (D) response.data();
    }

    /**
     * Searches the user's addresses one by one for the id and returns null when none has it, which
     * the delete step relies on to show that the address is gone.
     */
    private static AddressFields address(UserDetailsQuery.Data details, String id) {
        for (UserDetailsQuery.Address address : details.userdetails.addresses) {
            if (address.fragments.addressFields.id.equals(id)) {
                return address.fragments.addressFields;
            }
        }
        return null;
    }

    /**
     * Starts with one address, then creates, reads back, updates, validates and deletes, and each
     * step reads the state that the previous one left.
     */
    @Test
    public void userDetailsAndAddressesAreCreatedUpdatedAndDeleted() {
        UserDetailsQuery.Data before = data(client.query(new UserDetailsQuery()));
        assertEquals(1, before.userdetails.addresses.size());
        assertEquals(Boolean.TRUE, before.userdetails.verifiedEmail);

        // No id is set, so the server assigns one, and the later steps use it to find the same
        // address.
        CreateOrUpdateAddressMutation.Data created = data(client.mutate(CreateOrUpdateAddressMutation.builder()
                .firstName("Jonas").lastName("Weber").salutation(Gender.MALE).street("Ringstrasse 9")
                .postalCode("80331").city("Muenchen").country("DE").build()));
        String id = created.createOrUpdateAddress.id;
        assertEquals(ProcessingResult.SUCCESS, created.createOrUpdateAddress.validation.fragments.validationResultFields.status);
        AddressFields read = ((AddressQuery.Data) data(client.query(new AddressQuery(id)))).address.fragments.addressFields;
        assertEquals(Gender.MALE, read.salutation);
        assertEquals("Muenchen", read.city);

        // Passing the id updates that address instead of creating another; marking it as the
        // default delivery address must take the flag away from addr-1, as checked below.
        CreateOrUpdateAddressMutation.Data updated = data(client.mutate(CreateOrUpdateAddressMutation.builder().id(id)
                .firstName("Jonas").lastName("Weber").street("Ringstrasse 9").postalCode("80331").city("Augsburg")
                .country("DE").defaultDeliveryAddress(true).build()));
        assertEquals(id, updated.createOrUpdateAddress.id);
        UserDetailsQuery.Data after = data(client.query(new UserDetailsQuery()));
        assertEquals("Augsburg", address(after, id).city);
        assertEquals(Boolean.TRUE, address(after, id).defaultDeliveryAddress);
        assertEquals(Boolean.FALSE, address(after, "addr-1").defaultDeliveryAddress);

        // The postal code "8#" and the three-letter country "DEU" are expected to fail validation,
        // with two errors reported.
        ValidateAddressQuery.Data invalid = data(client.query(ValidateAddressQuery.builder().setFirstName("Jonas")
                .setLastName("Weber").setStreet("Ringstrasse 9").setPostalCode("8#").setCity("Augsburg").setCountry("DEU").build()));
        ValidationResultFields validation = invalid.validateAddress.fragments.validationResultFields;
        assertEquals(ProcessingResult.FAILURE, validation.status);
        assertEquals(2, validation.errors.size());

        assertEquals(Boolean.TRUE, ((DeleteAddressMutation.DeleteAddressData) data(client.mutate(new DeleteAddressMutation(id)))).deleteAddress);
        assertNull(address(data(client.query(new UserDetailsQuery())), id));
        // Once the address that held the default is deleted, addr-1 must be the default again, so
        // the flag is not simply lost along with the deleted entry.
        assertEquals(Boolean.TRUE, address(data(client.query(new UserDetailsQuery())), "addr-1").defaultDeliveryAddress);
    }

    @Test
    public void acceptingTermsIsReadBackAndTriggersTheOptInMail() {
        // Terms start out unaccepted, so the true read after the mutation shows that the write
        // reached the server.
        assertEquals(Boolean.FALSE, ((AcceptedTermsQuery.Data) data(client.query(new AcceptedTermsQuery()))).userdetails.acceptedTerms);
        assertEquals(Boolean.TRUE, ((AcceptTermsMutation.Data) data(client.mutate(new AcceptTermsMutation()))).userAcceptedTerms);
        assertEquals(Boolean.TRUE, ((AcceptedTermsQuery.Data) data(client.query(new AcceptedTermsQuery()))).userdetails.acceptedTerms);

        AcceptTermsAndTriggerDoiMutation.Data doi = data(client.mutate(
                AcceptTermsAndTriggerDoiMutation.builder().email("kim.berger@example.com").build()));
        assertEquals(Boolean.TRUE, doi.userAcceptedTerms);
        assertEquals(Boolean.TRUE, doi.triggerDoiMail);
        // The backend records the names of the operations it receives, in order; the last one must
        // be the combined mutation.
        assertEquals("AcceptTermsAndTriggerDoiMutation", last(servers.backend.getReceivedOperations()));
    }

    @Test
    public void userNamesAreCheckedAgainstTheAccounts() {
        // The same query returns three states: USED for an address that belongs to an account,
        // FREE for an unknown one and INVALID for a string that is not an e-mail address.
        assertEquals(DiscountCodeStatus.USED, ((CheckUserNameQuery.Data) data(client.query(new CheckUserNameQuery("anna.schulz@example.com")))).checkUserName);
        assertEquals(DiscountCodeStatus.FREE, ((CheckUserNameQuery.Data) data(client.query(new CheckUserNameQuery("new.user@example.com")))).checkUserName);
        assertEquals(DiscountCodeStatus.INVALID, ((CheckUserNameQuery.Data) data(client.query(new CheckUserNameQuery("no-mail")))).checkUserName);
    }

    @Test
    public void phoneNumberIsStoredAndShownInTheCart() {
        CreateOrUpdatePhoneNrMutation.Data phone = data(client.mutate(new CreateOrUpdatePhoneNrMutation("+49 (30) 123-4567")));
        // The stored number keeps only the plus sign and the digits: the spaces, parentheses and
        // hyphen of "+49 (30) 123-4567" are dropped.
        assertEquals("+49301234567", phone.createOrUpdatePhoneNumber);
        // Text that holds no number is refused with a null result, and the number stored before
        // remains the one the cart shows below.
        assertNull(((CreateOrUpdatePhoneNrMutation.Data) data(client.mutate(new CreateOrUpdatePhoneNrMutation("call me")))).createOrUpdatePhoneNumber);

        // The checkout cart reads back the number that the mutation stored.
        CheckoutCartQuery.Data cart = data(client.query(cart("offer-200", 1002L, 502L, 1, false)));
        assertEquals("+49301234567", cart.checkoutCart.phoneNumber);
    }

    @Test
    public void landingPageTeasersOfASiteAndOnePage() {
        // Site 1 has two teasers in a fixed order; the first carries a badge and bottom text
        // alignment, and the second has no badge.
        LandingPageTeasersQuery.Data all = data(client.query(new LandingPageTeasersQuery(1L)));
        List<LandingPageTeasersQuery.LandingPageTeaser> teasers = all.landingPageTeasers;
        assertEquals(2, teasers.size());
        LandingPageTeaserFields first = teasers.get(0).fragments.landingPageTeaserFields;
        assertEquals(Long.valueOf(11L), first.id);
        assertEquals("New", first.badge.title);
        assertEquals(VerticalAlignment.BOTTOM, first.textVerticalAlignment);
        assertNull(teasers.get(1).fragments.landingPageTeaserFields.badge);

        // A single teaser is looked up by site and page key: site 2 has "winter-tyres", while site
        // 1 has no such page and gives null.
        LandingPageTeaserQuery.LandingPageTeaserData one = data(client.query(new LandingPageTeaserQuery(2L, "winter-tyres")));
        assertEquals("Winter tyres", one.landingPageTeaser.fragments.landingPageTeaserFields.title);
        assertNull(((LandingPageTeaserQuery.LandingPageTeaserData) data(client.query(new LandingPageTeaserQuery(1L, "winter-tyres")))).landingPageTeaser);
    }

    /**
     * Builds the checkout cart query from its positional arguments; absent inputs are left out of
     * the request's variables, while Input.fromNullable("cbc") sends that value.
     */
    private static CheckoutCartQuery cart(String offerId, long productId, long shopId, long quantity, boolean clickBoKey) {
        return new CheckoutCartQuery(productId, offerId, shopId, Input.<String>absent(), quantity, Input.<String>absent(),
                Input.<String>absent(), Input.<String>absent(), Input.fromNullable("cbc"), clickBoKey);
    }

    @Test
    public void checkoutCartIsCalculatedAndTheOrderSubmittedAndCompleted() {
        // Quantity 2 with the click flag set succeeds, returns a click key and preselects addr-1
        // as the delivery address; the same offer with quantity 9 is rejected by the calculation
        // as REQUESTED_QUANTITY_INVALID.
        CheckoutCartQuery.Data cart = data(client.query(cart("offer-100", 1001L, 501L, 2, true)));
        assertEquals(InfoStatus.SUCCESS, cart.checkoutCart.info.status);
        assertEquals("EUR 384.40", cart.checkoutCart.info.calculate.totalPrice);
        assertNotNull(cart.checkoutCart.offer.checkoutClickBoKey);
        assertEquals("addr-1", cart.checkoutCart.addressSelection.deliveryAddress.fragments.addressFields.id);
        assertEquals(CalculateStatus.REQUESTED_QUANTITY_INVALID,
                ((CheckoutCartQuery.Data) data(client.query(cart("offer-100", 1001L, 501L, 9, false)))).checkoutCart.info.calculate.status);

        // Submitting returns the hash id that identifies the order in the complete and associate
        // steps below.
        OrderSheetSubmitMutation.Data submitted = data(client.mutate(new OrderSheetSubmitMutation(orderRequest("offer-200"))));
        String hashId = submitted.singleStepOrderSheetSubmit.orderHashId;
        assertNotNull(hashId);
        assertEquals(CartStatus.VALID, submitted.singleStepOrderSheetSubmit.validation.cartStatus);
        assertEquals(OrderStatus.SUBMITTED, submitted.singleStepOrderSheetSubmit.orderManagerResponse.status);

        OrderSheetCompleteMutation.Data completed = data(client.mutate(new OrderSheetCompleteMutation(hashId)));
        assertEquals(OrderStatus.PLACED, completed.orderSheetComplete.orderManagerResponse.status);
        // Completing the same order twice is refused: the first call places it, and the second
        // reports SYSTEM_FAILED.
        OrderSheetCompleteMutation.Data again = data(client.mutate(new OrderSheetCompleteMutation(hashId)));
        assertEquals(OrderStatus.SYSTEM_FAILED, again.orderSheetComplete.orderManagerResponse.status);
        // After the order for offer-200 is placed, the cart for that offer reports nothing left
        // available.
        assertEquals(Long.valueOf(0L), ((CheckoutCartQuery.Data) data(client.query(cart("offer-200", 1002L, 502L, 1, false)))).checkoutCart.info.availableQuantity);

        // a guest order goes to the account it is associated with
        assertEquals(OperationStatus.SUCCESS, ((AssociateOrder.Data) data(client.mutate(AssociateOrder.newBuilder()
                .orderHashIds(Arrays.asList(hashId)).email("kim.berger@example.com").build()))).associateOrder);
    }

    /**
     * Builds an order for one unit of the offer, with the same address for billing and delivery
     * and PayPal as the payment method.
     */
    private static OrderRequest orderRequest(String offerId) {
        AddressInput address = AddressInput.builder().setFirstName("Kim").setLastName("Berger").setStreet("Hauptstrasse 5")
                .setPostalCode("10115").setCity("Berlin").setCountry("DE").build();
        return OrderRequest.builder().setOfferId(offerId).setQuantity(1).setShippingCosts("3.50")
                .setBillingAddress(address).setDeliveryAddress(address).setPhoneNumber("+49 30 1234567")
                .setPaymentProviderRequestData(PaymentProviderData.builder().setSuccessUrl("http://localhost/ok").build())
                .setFulfillmentInfo(FulfillmentOptionsInput.builder().build())
                .setPaymentRequest(PaymentRequest.builder().setShopId(502L).setTotalAmount("43.49").build())
                .setPaymentMethod(PaymentMethod.PAYPAL.toApolloGraphQlObject("0.00")).build();
    }

    @Test
    public void ordersAndOrderDetailsWithTimelineAndTickets() {
        // Two orders exist and come newest first, so ord-2 leads the list; with a first argument
        // of 1 and the second left absent, only one item comes back.
        OrderHistoryQuery.Data history = data(client.query(new OrderHistoryQuery(Input.fromNullable(0L), Input.fromNullable(5L))));
        assertEquals(Long.valueOf(2L), history.orderHistory.count);
        assertEquals("ord-2", history.orderHistory.items.get(0).hashId);
        assertEquals(TransactionStatus.PROCESSING, history.orderHistory.items.get(0).status);
        assertEquals(1, ((OrderHistoryQuery.Data) data(client.query(new OrderHistoryQuery(Input.fromNullable(1L), Input.<Long>absent()))))
                .orderHistory.items.size());

        // ord-1 is a finished order: its third timeline checkpoint is reached and marked as a
        // success, and the support button offers a return.
        OrderDetailsQuery.Data done = data(client.query(new OrderDetailsQuery("ord-1")));
        assertEquals("EUR 193.90", done.orderDetails.priceInfo.grossPrice);
        assertEquals(SupportReason.QUESTION_DELIVERY, done.orderDetails.tickets.get(0).fragments.ticketFields.ipcType);
        assertEquals(OrderAction.RETURN, done.orderDetails.orderDetailsModel.supportButtonState);
        List<OrderDetailsQuery.TimelineCheckpoint> timeline = done.orderDetails.orderDetailsModel.timelineCheckpoints;
        assertEquals(3, timeline.size());
        assertEquals(ReachedState.REACHED, timeline.get(2).checkpointType);
        assertEquals(Boolean.TRUE, timeline.get(2).successCheckpoint);

        // ord-2 is still open, so its last checkpoint is not reached; an unknown hash id gives
        // null order details rather than a GraphQL error.
        OrderDetailsQuery.Data open = data(client.query(new OrderDetailsQuery("ord-2")));
        assertEquals(ReachedState.NOT_REACHED, open.orderDetails.orderDetailsModel.timelineCheckpoints.get(2).checkpointType);
        assertNull(((OrderDetailsQuery.Data) data(client.query(new OrderDetailsQuery("no-such-order")))).orderDetails);
    }

    @Test
    public void aTicketIsCreatedOnAnOrder() {
        // Creates a ticket on ord-2 with a message, reads it back through the order's details,
        // then shows that an unknown order gets no ticket.
        CreateTicketMutation.Data ticket = data(client.mutate(new CreateTicketMutation("ord-2", SupportReason.QUESTION_DELIVERY,
                "kim.berger@example.com", "Kim Berger", Input.fromNullable("When will it arrive?"), Input.<String>absent(), Input.<Long>absent())));
        assertNotNull(ticket.createTicket.id);

        // The new ticket appears on the order with the same id and the status SC_NEW.
        OrderDetailsQuery.Data details = data(client.query(new OrderDetailsQuery("ord-2")));
        assertEquals(1, details.orderDetails.tickets.size());
        TicketFields fields = details.orderDetails.tickets.get(0).fragments.ticketFields;
        assertEquals(ticket.createTicket.id, fields.id);
        assertEquals(SupportCaseStatus.SC_NEW, fields.status);
        // An unknown order gives a null ticket without any GraphQL error, since data() would fail
        // the test on errors.
        assertNull(((CreateTicketMutation.Data) data(client.mutate(new CreateTicketMutation("no-such-order", SupportReason.QUESTION_OTHER,
                "kim.berger@example.com", "Kim Berger", Input.<String>absent(), Input.<String>absent(), Input.<Long>absent())))).createTicket);
    }

    @Test
    public void aDocumentOutsideTheSchemaIsAnsweredWithErrors() throws Exception {
        // A plain OkHttp client posts the JSON body directly, because a query asking for a field
        // outside the schema cannot be built as a generated operation; the answer is read as raw
        // text.
        String body = new OkHttpClient().newCall(new Request.Builder().url(servers.backend.getUrl())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"query\":\"query Q { userdetails { password } }\"}"))
                .build()).execute().body().string();
        // The server answers with an errors entry that names the unknown field, in place of data.
        assertTrue(body, body.contains("\"errors\"") && body.contains("password"));
    }

    /**
     * Returns the most recent entry; an empty list throws IndexOutOfBoundsException.
     */
    private static String last(List<String> names) {
        return names.get(names.size() - 1);
    }
}
