/*
 * Tests the order history screen for a signed-in user and for a guest, using the backend server
 * the Servers rule starts for each test. Signed in, the rows and status counts come from the
 * backend. As a guest, only the sign-in prompt shows and no history query is sent. The screen is
 * reached either by showing OrderHistoryFragment directly or through the account tab.
 */
package de.zalmebex.android.feature.orders;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.orders.history.OrderHistoryFragment;
import de.zalmebex.android.feature.account.AccountTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The order history of the signed-in user, from the GraphQL stand-in, newest first, with
 * counts by status; not signed in, the screen asks to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {
    @Rule
    public final OrdersTestSupport.Servers servers = new OrdersTestSupport.Servers();

    /**
     * The fragment is shown through the navigation controller after setup, so any sign-in done
     * before this call is already in effect when it loads.
     */
    private static MainActivity openOrderHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getNavigationController().showFragment(new OrderHistoryFragment());
        return activity;
    }

    @Test
    public void signedInUserSeesOrdersNewestFirst() throws Exception {
        AccountTestSupport.signInDirectly();
        MainActivity activity = openOrderHistory();

        // Idling runs the pending fragment transaction, so the list can be looked up once here.
        // Looked up any earlier, it could still be null, and the lambda below would throw.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.order_history_list);
        waitUntil("orders shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Laid out by hand so the two rows exist as child views; without it getChildAt returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 0 is the newest order; the next two asserts tie "In progress" to it and
        // "Completed" to the older one.
        assertEquals("Kettle Steel 1.7 l", ((TextView) list.getChildAt(0).findViewById(R.id.order_title)).getText().toString());
        assertEquals("In progress", ((TextView) list.getChildAt(0).findViewById(R.id.order_status)).getText().toString());
        assertEquals("Completed", ((TextView) list.getChildAt(1).findViewById(R.id.order_status)).getText().toString());
        TextView counts = activity.findViewById(R.id.order_history_counts);
        // The counts line always names all four statuses, zeros included, in this order.
        assertEquals("1 in progress, 1 completed, 0 cancelled, 0 submitted", counts.getText().toString());
        // Signed in, the sign-in prompt stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.order_history_account).getVisibility());
    }

    @Test
    public void myAccountTabOpensTheOrders() throws Exception {
        AccountTestSupport.signInDirectly();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.design.widget.BottomNavigationView) activity.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.navigation_my_zalmebex);
        waitUntil("my account shown", () -> activity.findViewById(R.id.my_item_orders) != null
                && activity.findViewById(R.id.my_item_orders).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.my_item_orders).performClick();
        waitUntil("orders shown", () -> {
            RecyclerView list = activity.findViewById(R.id.order_history_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
    }

    @Test
    public void guestIsAskedToSignIn() {
        // No sign-in here, so the fragment takes its guest path.
        MainActivity activity = openOrderHistory();
        waitUntil("prompt shown", () -> activity.findViewById(R.id.order_history_account) != null
                && activity.findViewById(R.id.order_history_account).getVisibility() == View.VISIBLE);
        TextView text = activity.findViewById(R.id.order_history_account_text);
        // The prompt text is set after the prompt becomes visible, so it is polled separately.
        waitUntil("no orders text", () -> activity.getString(R.string.order_history_no_orders).equals(text.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.order_history_list).getVisibility());
        activity.findViewById(R.id.order_history_login).performClick();
        // Only the class name of the started activity is compared, so LoginActivity need not be on
        // the test's import path.
        assertEquals("de.zalmebex.android.feature.account.login.LoginActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Proves the guest path never asks the backend for a history.
        assertFalse(servers.backend.getReceivedOperations().contains("OrderHistoryQuery"));
    }
}
