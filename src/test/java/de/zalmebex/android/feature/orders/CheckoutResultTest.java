/*
 * Drives CheckoutResultActivity through view intents built from its SUCCESS_URL or ERROR_URL and
 * checks the screen and the result code it returns. Each test gets its own AppBackendStubServer
 * and an empty CheckoutDatabase, both before and after, so orders from one test never reach
 * another. Orders are created straight in the backend's data with submitGuestOrder. A local
 * CheckoutOrder row is inserted where the screen must update one. waitUntil then polls until the
 * asynchronous completion has reached the views.
 */
package de.zalmebex.android.feature.orders;

import static de.zalmebex.android.feature.orders.OrdersTestSupport.submitGuestOrder;
import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.feature.checkout.CheckoutResultActivity;
import de.zalmebex.android.feature.checkout.error.CheckoutErrorFragment;
import de.zalmebex.stub.graphql.AppBackendStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CheckoutDatabase;
import unnamed.CheckoutOrder;
import unnamed.CheckoutOrderDao;

/**
 * The payment's return link completes the order at the GraphQL stand-in and shows it; a
 * failed completion shows the checkout error, whose button leads back to the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutResultTest {
    /**
     * Replaced for every test by startBackend, so each test sees only the orders it submits
     * itself.
     */
    private AppBackendStubServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppBackendStubServer.startAndConfigure();
        // Emptied after the server starts, so no stored checkout order left by an earlier test
        // class can be found by hash id.
        CheckoutDatabase.reset();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // The property is cleared along with stopping the server, so a later test never inherits
        // this test's server setting.
        System.clearProperty(AppBackendStubServer.URL_PROPERTY);
        CheckoutDatabase.reset();
    }

    /**
     * The URL becomes the intent's data, as a payment page's return link would. setup() runs
     * create, start and resume, so the views exist when this returns.
     */
    private static CheckoutResultActivity open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return Robolectric.buildActivity(CheckoutResultActivity.class, intent).setup().get();
    }

    @Test
    public void returnLinkCompletesAndShowsTheOrder() {
        String hashId = submitGuestOrder(backend, "offer-200", 1, "jo.guest@example.com");
        CheckoutOrderDao dao = CheckoutDatabase.get(RuntimeEnvironment.getApplication()).checkoutOrderDao();
        // The local row starts as SUBMITTED under the guest e-mail. The asserts below expect
        // completion to turn it into PLACED and to list the hash id among the orders still to
        // associate with that e-mail.
        dao.insertOrder(new CheckoutOrder("SUBMITTED", hashId, null, 1L, 0L, 0L, "jo.guest@example.com", false, false));

        CheckoutResultActivity activity = open(CheckoutResultActivity.SUCCESS_URL + "?orderHashId=" + hashId);

        TextView title = activity.findViewById(R.id.order_success_title);
        // Completion runs off the main thread, so the title is polled until it equals the success
        // string instead of being read at once.
        waitUntil("order placed", () -> activity.getString(R.string.order_success_title).equals(title.getText().toString()));
        assertEquals(activity.getString(R.string.order_success_placed, hashId),
                ((TextView) activity.findViewById(R.id.order_success_message)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_success_orders).getVisibility());
        assertEquals("PLACED", dao.findOrderByHashId(hashId).status);
        assertEquals(java.util.Collections.singletonList(hashId), dao.getOrdersToAssociate("jo.guest@example.com"));
    }

    @Test
    public void failedCompletionShowsTheErrorAndLeadsBackToTheCart() {
        // the kettle offer has one piece left: a second order of it cannot be reserved
        String first = submitGuestOrder(backend, "offer-200", 1, "jo.guest@example.com");
        String second = submitGuestOrder(backend, "offer-200", 1, "jo.guest@example.com");
        // Completing the first order in the backend's data takes the only piece, so the app's
        // later completion of the second order fails at reservation. No local row is needed for
        // that path.
        backend.getData().orderSheetComplete(java.util.Collections.singletonMap("orderHashId", first));

        CheckoutResultActivity activity = open(CheckoutResultActivity.SUCCESS_URL + "?orderHashId=" + second);

        // The error views exist only once the failed completion has shown CheckoutErrorFragment;
        // until then findViewById returns null.
        waitUntil("error shown", () -> activity.findViewById(R.id.checkout_error_message) != null);
        TextView message = activity.findViewById(R.id.checkout_error_message);
        assertEquals(activity.getString(R.string.checkout_error_offer_reservation), message.getText().toString());
        TextView button = activity.findViewById(R.id.checkout_error_button);
        assertEquals(activity.getString(R.string.checkout_error_close), button.getText().toString());
        // The close button must both finish the activity and hand RESULT_CART back to the caller,
        // as the next two asserts check.
        button.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(CheckoutErrorFragment.RESULT_CART, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void paymentFailureOffersAnotherPayment() {
        // No backend call is involved: the error code in the query string alone picks the provider
        // message and the change-payment button.
        CheckoutResultActivity activity = open(CheckoutResultActivity.ERROR_URL + "?error=COMPLETE_STATUS_PAYMENT_PROVIDER_FAILED");
        TextView button = activity.findViewById(R.id.checkout_error_button);
        assertNotNull(button);
        assertEquals(activity.getString(R.string.checkout_error_payment_provider),
                ((TextView) activity.findViewById(R.id.checkout_error_message)).getText().toString());
        assertEquals(activity.getString(R.string.checkout_error_change_payment), button.getText().toString());
        // Back, not the button, is used here, and the result is still expected to be
        // RESULT_PAYMENT. Leaving by back therefore also sends the user to another payment.
        activity.onBackPressed();
        assertEquals(CheckoutErrorFragment.RESULT_PAYMENT, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }
}
