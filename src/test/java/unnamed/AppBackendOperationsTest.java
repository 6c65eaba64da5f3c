package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.response.CustomTypeAdapter;
import com.apollographql.apollo.response.CustomTypeValue;
import com.apollographql.apollo.rx2.Rx2Apollo;

import de.zalmebex.stub.graphql.AppBackendStubServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One test per operation family (terms, user details, checkout, orders, support) against the
 * stand-in backend through the app's Apollo client setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBackendOperationsTest {
    private AppBackendStubServer server;
    private ApolloClient client;

    @Before
    public void startBackend() throws Exception {
        server = AppBackendStubServer.startAndConfigure();
        Service service = Services.forEndpoint(new ApolloServiceModule().getServiceEndpoint());
        client = new AppBackendClientWrapper(new ApolloClientHolder(ApolloClient.builder()
                .serverUrl(service.getBaseUrl())
                .okHttpClient(new OkHttpClient())
                .addCustomTypeAdapter(CustomType.LONG, new CustomTypeAdapter<Long>() {
                    @Override
                    public Long decode(CustomTypeValue value) {
                        return new java.math.BigDecimal(String.valueOf(value.value)).longValueExact();
                    }

                    @Override
                    public CustomTypeValue encode(Long value) {
                        return new CustomTypeValue.GraphQLNumber(value);
                    }
                })
                .build())).getClient();
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(AppBackendStubServer.URL_PROPERTY);
    }

    @SuppressWarnings("unchecked")
    private static <D> D data(ApolloCall<?> call) {
        Response<?> response = Rx2Apollo.from(call).blockingFirst();
        assertFalse(String.valueOf(response.errors()), response.hasErrors());
        return (D) response.data();
    }

    @Test
    public void acceptingTermsChangesUserDetails() {
        UserDetailsQuery.Data before = data(client.query(new UserDetailsQuery()));
        assertEquals(Boolean.FALSE, before.userdetails.acceptedTerms);
        assertEquals(1, before.userdetails.addresses.size());

        AcceptTermsAndTriggerDoiMutation.Data accepted = data(client.mutate(
                AcceptTermsAndTriggerDoiMutation.builder().email("kim.berger@example.com").build()));
        assertEquals(Boolean.TRUE, accepted.getTriggerDoiMail());

        AcceptedTermsQuery.Data after = data(client.query(new AcceptedTermsQuery()));
        assertEquals(Boolean.TRUE, after.getUserdetails().getAcceptedTerms());

        CheckUserNameQuery.Data used = data(client.query(new CheckUserNameQuery("anna.schulz@example.com")));
        assertEquals(DiscountCodeStatus.USED, used.getCheckUserName());
    }

    @Test
    public void checkoutCartIsCalculatedFromTheOffer() {
        CheckoutCartQuery.Data cart = data(client.query(new CheckoutCartQuery(1001L, "offer-100", 501L, Input.<String>absent(), 2,
                Input.<String>absent(), Input.<String>absent(), Input.<String>absent(), Input.fromNullable("cbc"), true)));
        assertEquals(InfoStatus.SUCCESS, cart.checkoutCart.info.status);
        assertEquals("384.40", cart.checkoutCart.info.calculate.totalPrice);
    }

    @Test
    public void submittedAndCompletedOrderShowsInHistoryAndTakesATicket() {
        Address2 address = Address2.builder().setFirstName("Kim").setLastName("Berger").setStreet("Hauptstrasse 5")
                .setPostalCode("10115").setCity("Berlin").setCountry("DE").build();
        OrderRequest request = OrderRequest.builder().setOfferId("offer-200").setQuantity(1).setShippingCosts("3.50")
                .setBillingAddress(address).setDeliveryAddress(address).setPhoneNumber("+49 30 1234567")
                .setPaymentProviderRequestData(PaymentProviderData.builder().setSuccessUrl("http://localhost/ok").build())
                .setFulfillmentInfo(FulfillmentOptionsInput.builder().build())
                .setPaymentRequest(PaymentRequest.builder().setShopId(502L).setTotalAmount("43.49").build())
                .setPaymentMethod(PaymentMethod.PAYPAL.toApolloGraphQlObject("0.00")).build();
        OrderSheetSubmitMutation.Data submitted = data(client.mutate(new OrderSheetSubmitMutation(request)));
        String hashId = submitted.singleStepOrderSheetSubmit.orderHashId;
        assertNotNull(hashId);
        assertEquals(CartStatus.VALID, submitted.singleStepOrderSheetSubmit.validation.cartStatus);

        OrderSheetCompleteMutation.Data completed = data(client.mutate(new OrderSheetCompleteMutation(hashId)));
        assertEquals(OrderStatus.PLACED, completed.getOrderSheetComplete().getOrderManagerResponse().getStatus());

        OrderHistoryQuery.Data history = data(client.query(new OrderHistoryQuery(Input.fromNullable(0L), Input.fromNullable(5L))));
        assertEquals(Long.valueOf(3L), history.getOrderHistory().getCount());
        assertEquals(hashId, history.getOrderHistory().getItems().get(0).getHashId());

        CreateTicketMutation.Data ticket = data(client.mutate(new CreateTicketMutation(hashId, SupportReason.QUESTION_DELIVERY,
                "kim.berger@example.com", "Kim Berger", Input.fromNullable("When will it arrive?"), Input.<String>absent(), Input.<Long>absent())));
        assertNotNull(ticket.getCreateTicket());

        OrderDetailsQuery.Data details = data(client.query(new OrderDetailsQuery(hashId)));
        assertEquals(hashId, details.orderDetails.hashId);
        assertEquals(1, details.orderDetails.tickets.size());
        assertTrue(details.orderDetails.orderDetailsModel.timelineCheckpoints.size() > 0);
    }
}
