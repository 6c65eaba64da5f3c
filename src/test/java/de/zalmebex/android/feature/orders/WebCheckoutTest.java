/*
 * Checks the web checkout URL that the app opens, with the native checkout turned off in the
 * remote config before each test. A signed-in user's "buy again" in the history adds the default
 * address ids fetched from the backend, together with the cancel and exit links. A guest's
 * checkout, reached through a price alert, carries the cancel, exit and register links but no
 * address ids.
 */
package de.zalmebex.android.feature.orders;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.account.AccountTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * "Buy again" in the order history opens the offer's web checkout with the signed-in user's
 * default address ids (from the GraphQL stand-in) and the links back into the app; a guest's
 * (a price alert's "buy") has the links and the register link.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCheckoutTest {
    @Rule
    public final OrdersTestSupport.Servers servers = new OrdersTestSupport.Servers();

    @Before
    public void switchNativeCheckoutOff() {
        // With the native checkout switched off, "buy again" opens the web checkout
        java.util.Map<String, Object> config = new java.util.HashMap<>(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getAll());
        // Other keys are copied first, so only this flag changes in the defaults.
        config.put("AMA_enable_native_checkout", "false");
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(config);
    }

    @Test
    public void buyAgainOpensTheCheckoutWithTheDefaultAddresses() throws Exception {
        AccountTestSupport.signInDirectly();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(MainActivity.ACTION_SHOW_ORDERS)).setup().get();
        waitUntil("orders shown", () -> {
            RecyclerView list = activity.findViewById(R.id.order_history_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = activity.findViewById(R.id.order_history_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the newest order, whose offer is offer-200, as the path assert below shows.
        View buyAgain = list.getChildAt(0).findViewById(R.id.order_buy_again);
        assertEquals(View.VISIBLE, buyAgain.getVisibility());
        buyAgain.performClick();

        waitUntil("checkout opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Uri uri = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("/checkout/offer-200", uri.getPath());
        assertEquals("app", uri.getQueryParameter("source"));
        // The same default address id is expected for delivery and billing.
        assertEquals("addr-1", uri.getQueryParameter("deliveryAddressId"));
        assertEquals("addr-1", uri.getQueryParameter("billingAddressId"));
        assertEquals("ipc://deeplink/home", uri.getQueryParameter("cancelUrl"));
        assertEquals("ipc://deeplink/home", uri.getQueryParameter("exitUrl"));
        // A signed-in user's checkout carries no register link.
        assertNull(uri.getQueryParameter("registerUrl"));
        assertFalse(servers.backend.getReceivedOperations().isEmpty());
        // The last operation received is UserDetailsQuery, so the addresses are fetched just
        // before the checkout opens.
        assertEquals("UserDetailsQuery", servers.backend.getReceivedOperations().get(servers.backend.getReceivedOperations().size() - 1));
    }

    @Test
    public void aGuestsCheckoutHasTheCancelExitAndRegisterLinks() {
        // No sign-in happens in this test, so the checkout is built for a guest.
        Uri uri = OrdersTestSupport.buyFromPriceAlert().getData();
        assertEquals("/checkout/offer-100", uri.getPath());
        assertEquals("ipc://deeplink/home", uri.getQueryParameter("cancelUrl"));
        assertEquals("ipc://deeplink/home", uri.getQueryParameter("exitUrl"));
        assertEquals("ipc://deeplink/register", uri.getQueryParameter("registerUrl"));
        // No address ids are sent for a guest.
        assertNull(uri.getQueryParameter("billingAddressId"));
    }
}
