package de.zalmebex.android.feature.checkout;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.stub.graphql.AppBackendStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CheckoutDatabase;
import unnamed.CheckoutOrder;

/**
 * J36: the native checkout against the GraphQL stand-in: from the order history's "buy again"
 * (native checkout enabled) the cart is calculated, the order placed and the success screen
 * shown; an unknown offer ends on the error screen; an invalid phone number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCheckoutTest {
    private static final String EMAIL = "kim.berger@example.com";

    private AppBackendStubServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppBackendStubServer.startAndConfigure();
        CheckoutDatabase.reset();
        Map<String, Object> config = new HashMap<>(FirebaseRemoteConfig.getInstance().getAll());
        config.put("AMA_enable_native_checkout", "true");
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        IPCApplication.getInstance().signIn(new Account(EMAIL, "de.zalmebex"));
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(AppBackendStubServer.URL_PROPERTY);
        CheckoutDatabase.reset();
    }

    private static CheckoutFragment openCheckout(Intent intent) {
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        CheckoutFragment fragment = (CheckoutFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(fragment);
        return fragment;
    }

    private static void waitForCart(CheckoutFragment fragment) {
        waitUntil("cart calculated", () -> fragment.submit != null && fragment.submit.isEnabled());
    }

    @Test
    public void buyAgainChecksOutNativelyAndShowsTheSuccessScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_SHOW_ORDERS)).setup().get();
        waitUntil("orders shown", () -> {
            RecyclerView list = main.findViewById(R.id.order_history_list);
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
        assertEquals(3, fragment.paymentOptions.getChildCount());

        fragment.phone.setText("030 1234567");
        fragment.submit.performClick();

        waitUntil("payment return", () -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent result = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CheckoutResultActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull("checkout ended with " + result.getStringExtra("error") + " " + backend.getReceivedOperations(), result.getData());
        String hashId = result.getData().getQueryParameter("orderHashId");
        assertNotNull(hashId);
        CheckoutOrder stored = CheckoutDatabase.get(RuntimeEnvironment.getApplication()).checkoutOrderDao().findOrderByHashId(hashId);
        assertNotNull(stored);
        assertEquals("SUBMITTED", stored.status);

        CheckoutResultActivity success = Robolectric.buildActivity(CheckoutResultActivity.class, result).setup().get();
        waitUntil("order placed", () -> {
            android.widget.TextView title = success.findViewById(R.id.order_success_title);
            return title != null && success.getString(R.string.order_success_title).equals(title.getText().toString());
        });
    }

    @Test
    public void failingCartShowsTheErrorScreen() {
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
        int operations = backend.getReceivedOperations().size();

        fragment.phone.setText("12ab");
        fragment.submit.performClick();

        assertEquals(View.VISIBLE, fragment.phoneError.getVisibility());
        assertEquals(operations, backend.getReceivedOperations().size());
        assertNull(shadowOf(fragment.getActivity()).peekNextStartedActivity());
        assertFalse(fragment.getActivity().isFinishing());
    }
}
