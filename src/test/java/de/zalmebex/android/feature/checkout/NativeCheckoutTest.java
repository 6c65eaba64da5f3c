/*
 * Robolectric tests of the native checkout against a GraphQL backend stub and a REST stub, each
 * started per test by a JUnit rule. Before each test the remote config defaults gain
 * AMA_enable_native_checkout set to "true", and a user is signed in directly. A test builds
 * CheckoutActivity from an Intent, takes the CheckoutFragment held in android.R.id.content and
 * waits until the cart calculation enables submit before acting on its views. A placed order ends
 * in a started Intent for CheckoutResultActivity whose data carries orderHashId. That id is then
 * looked up in the local CheckoutDatabase and, where the test needs it, in the backend stub's
 * order details.
 */
package de.zalmebex.android.feature.checkout;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.account.AccountTestSupport;
import de.zalmebex.android.feature.orders.OrdersTestSupport;
import de.zalmebex.stub.graphql.AppBackendData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AssociationAction;
import unnamed.CheckoutDatabase;
import unnamed.CheckoutOrder;
import unnamed.CheckoutOrderDao;
import unnamed.PaymentMethod;
import unnamed.UserDetailsQuery;

/**
 * The native checkout against the GraphQL stand-in: from the order history's "buy again"
 * (native checkout enabled) the cart is calculated, the order placed and the success screen
 * shown; an unknown offer ends on the error screen; an invalid phone number is refused. A guest
 * enters e-mail and address; the chosen fulfilment is calculated and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCheckoutTest {
    /**
     * The e-mail the guest types, and the caller under which the backend stub's order details are
     * read.
     */
    private static final String EMAIL = "kim.berger@example.com";

    @Rule
    public final OrdersTestSupport.Servers servers = new OrdersTestSupport.Servers();
    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Before
    public void startRestAndSignIn() throws Exception {
        // Starts from all current config values so only the native checkout flag changes when the
        // map is set as the defaults.
        Map<String, Object> config = new HashMap<>(FirebaseRemoteConfig.getInstance().getAll());
        config.put("AMA_enable_native_checkout", "true");
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        AccountTestSupport.signInDirectly();
    }

    private static CheckoutFragment openCheckout(Intent intent) {
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        // The activity puts its CheckoutFragment into android.R.id.content; a null here means the
        // activity did not create it.
        CheckoutFragment fragment = (CheckoutFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(fragment);
        return fragment;
    }

    private static void waitForCart(CheckoutFragment fragment) {
        // submit is null until the fragment's view exists and stays disabled until the cart is
        // calculated, so both are checked.
        waitUntil("cart calculated", () -> fragment.submit != null && fragment.submit.isEnabled());
    }

    /** Places the order and gives the payment's return link (to the success screen). */
    private Intent buyNow(CheckoutFragment fragment) {
        fragment.submit.performClick();
        // peekNextStartedActivity leaves the Intent queued while polling; getNextStartedActivity
        // then consumes it.
        waitUntil("payment return", () -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent result = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // A null data link means the checkout ended in an error; the message then shows the error
        // extra and the operations the backend received.
        assertNotNull("checkout ended with " + result.getStringExtra("error") + " " + servers.backend.getReceivedOperations(), result.getData());
        return result;
    }

    private static void type(CheckoutActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Blocks on the first user-details answer and is true if any of the account's addresses has
     * exactly this street.
     */
    private static boolean accountHasStreet(String street) {
        for (UserDetailsQuery.Address address : IPCApplication.get().component.userDetailsRepository().fetchUserDetails()
                .blockingFirst().data().getUserdetails().getAddresses()) {
            if (street.equals(address.getFragments().getAddressFields().getStreet())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aGuestEntersEMailAndAddressAndTheOrderAndAddressesJoinTheAccountAtSignIn() throws Exception {
        // Signing out after the setup's sign-in makes this checkout run as a guest without the
        // account's saved data.
        IPCApplication.get().signOut();
        CheckoutFragment fragment = openCheckout(OrdersTestSupport.buyFromPriceAlert());
        waitForCart(fragment);
        // none of the stand-in user's data: the address step instead of an address, no phone number
        assertEquals(fragment.getString(R.string.checkout_address_enter), fragment.addressPlaceholder.getText().toString());
        assertEquals("", fragment.billingAddress.getText().toString());
        assertEquals("", fragment.phone.getText().toString());

        // The phone is filled first so that only the missing e-mail blocks the submit and sets the
        // e-mail error.
        fragment.phone.setText("040 123456");
        fragment.submit.performClick();
        assertEquals(fragment.getString(R.string.checkout_email_missing), String.valueOf(fragment.email.getError()));
        fragment.email.setText(EMAIL);

        // the address step: an empty street is refused, a complete address goes into the order
        CheckoutActivity activity = (CheckoutActivity) fragment.getActivity();
        // The placeholder opens the address form; its save button exists only once that form is
        // shown.
        fragment.addressPlaceholder.performClick();
        waitUntil("address form", () -> activity.findViewById(R.id.address_save) != null);
        type(activity, R.id.address_first_name, "Jo");
        type(activity, R.id.address_last_name, "Guest");
        type(activity, R.id.address_postal_code, "20095");
        type(activity, R.id.address_city, "Hamburg");
        // The first save lacks the street and must be refused with an error naming it; the second
        // save with "Ring 1" is accepted.
        activity.findViewById(R.id.address_save).performClick();
        TextView error = activity.findViewById(R.id.address_form_error);
        waitUntil("street refused", () -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.getText().toString(), error.getText().toString().contains("street"));
        type(activity, R.id.address_street, "Ring 1");
        activity.findViewById(R.id.address_save).performClick();
        // Waits for both the address in the order and submit enabled again, because the saved
        // address changes the cart and it is calculated anew.
        waitUntil("address in the order", () -> fragment.billingAddress.getText().toString().contains("Ring 1") && fragment.submit.isEnabled());

        Intent result = buyNow(fragment);
        String hashId = result.getData().getQueryParameter("orderHashId");
        CheckoutOrderDao orders = CheckoutDatabase.get(RuntimeEnvironment.getApplication()).checkoutOrderDao();
        // The locally stored order for the returned hash id belongs to product 1001, the product
        // of the price-alert purchase.
        assertEquals(1001L, orders.findOrderByHashId(hashId).productId);
        CheckoutResultActivity success = Robolectric.buildActivity(CheckoutResultActivity.class, result).setup().get();
        waitUntil("order placed with the product's image", () -> success.findViewById(R.id.order_success_image).getVisibility() == View.VISIBLE
                && success.getString(R.string.order_success_title).equals(((TextView) success.findViewById(R.id.order_success_title)).getText().toString()));

        // signed in with that e-mail address, the order and the address are the account's
        AccountTestSupport.signInDirectly();
        waitUntil("order associated", () -> orders.findOrderByHashId(hashId).associationSuccessful);
        waitUntil("address at the account", () -> accountHasStreet("Ring 1"));
    }

    @Test
    public void aRecalculationShowsTheFulfilmentOnceAndChosenTwoManHandlingIsSentAndPriced() {
        // the kettle is only forwarded: another payment method calculates again, the line stays single
        CheckoutFragment kettle = openCheckout(CheckoutActivity.newIntent(RuntimeEnvironment.getApplication(), "offer-200", 0L, 1002L, 502L));
        waitForCart(kettle);
        // The payment option views are tagged with their PaymentMethod; picking the one for cost
        // code "cbc" calculates the cart again with a new price.
        kettle.paymentOptions.findViewWithTag(PaymentMethod.fromCostCode("cbc")).performClick();
        waitUntil("recalculated", () -> kettle.prices.getText().toString().contains("EUR 44.99"));
        // After the recalculation the fulfilment still reads forwarding once, not a repeated line.
        assertEquals(kettle.getString(R.string.checkout_forwarding), kettle.fulfillment.getText().toString());

        // the espresso machine also offers two-man handling and disposal
        CheckoutFragment espresso = openCheckout(OrdersTestSupport.buyFromPriceAlert());
        waitForCart(espresso);
        // Three fulfilment options: the plain one plus two-man handling and disposal.
        assertEquals(3, espresso.fulfillmentOptions.getChildCount());
        espresso.fulfillmentOptions.findViewWithTag(AssociationAction.TWO_MAN).performClick();
        // Choosing two-man handling recalculates the total, which must reach EUR 208.90 before the
        // order is placed.
        waitUntil("two-man handling calculated", () -> espresso.prices.getText().toString().contains("EUR 208.90"));
        espresso.phone.setText("030 1234567");
        String hashId = buyNow(espresso).getData().getQueryParameter("orderHashId");

        // Reads the placed order straight from the backend stub's data as that caller; shipping
        // costs of EUR 19.90 show the chosen handling was sent and priced.
        Map<String, Object> order = new HashMap<>();
        order.put("orderHashId", hashId);
        order.put(AppBackendData.CALLER, EMAIL);
        Map<?, ?> details = (Map<?, ?>) servers.backend.getData().orderDetails(order).get("orderDetails");
        assertEquals("EUR 19.90", ((Map<?, ?>) details.get("priceInfo")).get("shippingCosts"));
    }

    @Test
    public void buyAgainChecksOutNativelyAndShowsTheSuccessScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_SHOW_ORDERS)).setup().get();
        waitUntil("orders shown", () -> {
            RecyclerView list = main.findViewById(R.id.order_history_list);
            // The order history is ready once it shows exactly the two orders of the signed-in
            // user.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = main.findViewById(R.id.order_history_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.order_buy_again).performClick();

        waitUntil("checkout opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());

        CheckoutFragment fragment = openCheckout(checkout);
        waitForCart(fragment);
        assertEquals("Kettle Steel 1.7 l", fragment.productName.getText().toString());
        assertTrue(fragment.prices.getText().toString(), fragment.prices.getText().toString().contains("EUR 43.49"));
        assertTrue(fragment.billingAddress.getText().toString().contains("Hauptstrasse 5"));
        // Three payment options must be offered before ordering.
        assertEquals(3, fragment.paymentOptions.getChildCount());

        fragment.phone.setText("030 1234567");
        fragment.submit.performClick();

        waitUntil("payment return", () -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent result = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CheckoutResultActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull("checkout ended with " + result.getStringExtra("error") + " " + servers.backend.getReceivedOperations(), result.getData());
        String hashId = result.getData().getQueryParameter("orderHashId");
        assertNotNull(hashId);
        CheckoutOrder stored = CheckoutDatabase.get(RuntimeEnvironment.getApplication()).checkoutOrderDao().findOrderByHashId(hashId);
        assertNotNull(stored);
        // The local record must be SUBMITTED for the kettle, product 1002, bought again from the
        // first row.
        assertEquals("SUBMITTED", stored.status);
        assertEquals(1002L, stored.productId);

        CheckoutResultActivity success = Robolectric.buildActivity(CheckoutResultActivity.class, result).setup().get();
        waitUntil("order placed", () -> {
            android.widget.TextView title = success.findViewById(R.id.order_success_title);
            return title != null && success.getString(R.string.order_success_title).equals(title.getText().toString());
        });
    }

    @Test
    public void failingCartShowsTheErrorScreen() {
        // The backend stub does not know offer-999, so the cart fails and the activity starts the
        // result screen with the error extra and finishes itself.
        CheckoutFragment fragment = openCheckout(CheckoutActivity.newIntent(RuntimeEnvironment.getApplication(), "offer-999", 999L, 1002L, 502L));
        waitUntil("error screen opened", () -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent error = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CheckoutResultActivity.class.getName(), error.getComponent().getClassName());
        assertEquals("CART_INFO_STATUS_OFFER_NOT_FOUND", error.getStringExtra("error"));
        assertTrue(fragment.getActivity().isFinishing());

        CheckoutResultActivity screen = Robolectric.buildActivity(CheckoutResultActivity.class, error).setup().get();
        assertNotNull(screen.findViewById(R.id.checkout_error_message));
    }

    @Test
    public void invalidPhoneNumberIsRefused() {
        CheckoutFragment fragment = openCheckout(CheckoutActivity.newIntent(RuntimeEnvironment.getApplication(), "offer-200", 0L, 1002L, 502L));
        waitForCart(fragment);
        // Counting the backend operations before the submit proves that the invalid number was
        // refused locally without sending any request.
        int operations = servers.backend.getReceivedOperations().size();

        fragment.phone.setText("12ab");
        fragment.submit.performClick();

        assertEquals(View.VISIBLE, fragment.phoneError.getVisibility());
        assertEquals(operations, servers.backend.getReceivedOperations().size());
        assertNull(shadowOf(fragment.getActivity()).peekNextStartedActivity());
        assertFalse(fragment.getActivity().isFinishing());
    }

    @Test
    public void anUnreachableBackendAtSubmitShowsTheError() {
        CheckoutFragment fragment = openCheckout(CheckoutActivity.newIntent(RuntimeEnvironment.getApplication(), "offer-200", 0L, 1002L, 502L));
        waitForCart(fragment);
        // Stopping the backend after the cart was calculated makes only the submit fail, which
        // must show the generic error and start no result screen.
        servers.backend.stop();

        fragment.phone.setText("030 1234567");
        fragment.submit.performClick();

        waitUntil("the error", () -> fragment.errorText.getVisibility() == View.VISIBLE);
        assertEquals(fragment.getString(R.string.checkout_error_generic), fragment.errorText.getText().toString());
        assertNull(shadowOf(fragment.getActivity()).peekNextStartedActivity());
    }
}
