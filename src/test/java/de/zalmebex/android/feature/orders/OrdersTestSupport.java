/*
 * Shared fixtures for the order tests: a JUnit rule that runs the backend and sign-in servers with
 * an empty checkout database, and two ways of creating test state. submitGuestOrder writes an
 * order sheet straight into the backend's data and returns its hash id. buyFromPriceAlert runs
 * LeadoutForwardActivity with price-alert extras and returns the checkout intent it starts. Only
 * static members are used; the class is never instantiated.
 */
package de.zalmebex.android.feature.orders;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import de.zalmebex.android.feature.notifications.LeadoutForwardActivity;
import de.zalmebex.android.model.CheckoutInfo;
import de.zalmebex.android.model.ShopInfo;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.stub.account.SignInStubServer;
import de.zalmebex.stub.graphql.AppBackendStubServer;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.CheckoutDatabase;

/**
 * Test data of the orders and checkouts in the GraphQL stand-in.
 */
public final class OrdersTestSupport {
    /**
     * Private, so the static helpers are the only way in.
     */
    private OrdersTestSupport() {
    }

    /**
     * The GraphQL and sign-in stand-ins the app is pointed at, with an empty checkout database,
     * for each test.
     */
    public static final class Servers extends ExternalResource {
        /**
         * Public so tests can reach the backend's data and its list of received operations.
         */
        public AppBackendStubServer backend;
        private SignInStubServer signIn;

        @Override
        protected void before() throws Exception {
            backend = AppBackendStubServer.startAndConfigure();
            signIn = SignInStubServer.startAndConfigure();
            // Reset after both servers start, so every test begins with no stored checkout orders.
            CheckoutDatabase.reset();
        }

        @Override
        protected void after() {
            backend.stop();
            signIn.stop();
            // Both URL properties are cleared after the servers stop, so no later test reaches a
            // stopped server through them.
            System.clearProperty(SignInStubServer.URL_PROPERTY);
            System.clearProperty(AppBackendStubServer.URL_PROPERTY);
            CheckoutDatabase.reset();
        }
    }

    /**
     * A guest's order sheet submitted to the stand-in (payment pending): its hash id.
     */
    @SuppressWarnings("unchecked")
    public static String submitGuestOrder(AppBackendStubServer backend, String offerId, long quantity, String email) {
        // One map is used for both delivery and billing, so the two addresses are always
        // identical.
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("firstName", "Jo");
        address.put("lastName", "Guest");
        address.put("street", "Ring 1");
        address.put("postalCode", "20095");
        address.put("city", "Hamburg");
        address.put("country", "DE");
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("offerId", offerId);
        // Stored as a long in the request map, since the parameter is a long.
        request.put("quantity", quantity);
        request.put("deliveryAddress", address);
        request.put("billingAddress", address);
        request.put("phoneNumber", "040 123456");
        request.put("email", email);
        Map<String, Object> variables = new LinkedHashMap<>();
        variables.put("request", request);
        // Calls the backend's data handler directly, not through the app. The result is keyed by
        // the operation name; a missing key makes this throw NullPointerException on the next
        // line.
        Map<String, Object> result = (Map<String, Object>) backend.getData().orderSheetSubmit(variables).get("singleStepOrderSheetSubmit");
        return (String) result.get("orderHashId");
    }

    /**
     * The "buy" of a price alert (the extras PriceWatcherNotifier gives it) for the stand-in's
     * espresso machine offer: the checkout it opens (native or web).
     */
    public static Intent buyFromPriceAlert() {
        // Only the fields the forwarding activity reads here are filled: product id, checkout link
        // and shop id.
        Offer offer = new Offer();
        offer.setProductId(1001L);
        CheckoutInfo checkout = new CheckoutInfo();
        checkout.setLink("http://localhost/checkout/offer-100");
        offer.setCheckoutInfo(checkout);
        ShopInfo shop = new ShopInfo();
        shop.setId(501L);
        offer.setShopInfo(shop);
        // The extras mirror a price alert's buy button, and use_checkout asks for the checkout
        // route instead of a plain leadout.
        Intent alert = new Intent(RuntimeEnvironment.getApplication(), LeadoutForwardActivity.class)
                .putExtra("offer", Parcels.wrap(offer)).putExtra("use_checkout", true).putExtra("tracking_label", "notification_pw_button");
        LeadoutForwardActivity forward = Robolectric.buildActivity(LeadoutForwardActivity.class, alert).setup().get();
        // Advancing the main looper's clock by 200 ms runs delayed posts due within that span;
        // waitUntil then covers any later asynchronous step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitUntil("checkout opened", () -> shadowOf(forward).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so callers get it once.
        return shadowOf(forward).getNextStartedActivity();
    }
}
