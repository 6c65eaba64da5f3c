/*
 * Opens the support form for order ord-2 from its details screen and checks its reasons, its
 * character count and its submit rules against the backend server. openSupportOfOrder2 signs in,
 * shows the details and taps support. It then waits until the form's presenter holds the order
 * details, since submitting earlier would not send. A question with a message creates a
 * CreateTicket operation; one without a message stays on the form with an error.
 */
package de.zalmebex.android.feature.orders;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.orders.details.OrderDetailsFragment;
import de.zalmebex.android.feature.orders.support.OrderSupportFragment;
import de.zalmebex.android.feature.account.AccountTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.OrderSupportPresenter;

/**
 * The support form of an order, opened from its details, offers the reasons of its mode and
 * creates a ticket at the GraphQL stand-in; a question needs a message.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSupportTest {
    @Rule
    public final OrdersTestSupport.Servers servers = new OrdersTestSupport.Servers();

    /**
     * Signs in first, because the details and the support form are loaded for the signed-in
     * account.
     */
    private static MainActivity openSupportOfOrder2() throws Exception {
        AccountTestSupport.signInDirectly();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getNavigationController().showFragment(OrderDetailsFragment.newInstance("ord-2"));
        waitUntil("details shown", () -> activity.findViewById(R.id.order_details_content) != null
                && activity.findViewById(R.id.order_details_content).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.order_details_support).performClick();
        waitUntil("form shown", () -> activity.findViewById(R.id.order_support_form) != null
                && activity.findViewById(R.id.order_support_form).getVisibility() == View.VISIBLE);
        // the form sends only once the order's details (customer, e-mail) have reached it
        OrderSupportFragment support = (OrderSupportFragment) activity.getNavigationController().getCurrentFragment();
        waitUntil("order details loaded", () -> detailsLoaded(support));
        return activity;
    }

    private static boolean detailsLoaded(OrderSupportFragment support) {
        try {
            // Reads the presenter's private orderDetails field; non-null means the details
            // arrived. If the field is renamed, the NoSuchFieldException surfaces as an
            // AssertionError that fails the test.
            java.lang.reflect.Field details = OrderSupportPresenter.class.getDeclaredField("orderDetails");
            details.setAccessible(true);
            return details.get(support.getPresenter()) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void questionCreatesATicket() throws Exception {
        MainActivity activity = openSupportOfOrder2();
        RadioGroup reasons = activity.findViewById(R.id.order_support_reasons);
        // The order's mode is expected to offer exactly three reasons, the first being Delivery.
        assertEquals(3, reasons.getChildCount());
        assertEquals("Delivery", ((RadioButton) reasons.getChildAt(0)).getText().toString());
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        ((EditText) activity.findViewById(R.id.order_support_comment)).setText("When will it arrive?");
        // "When will it arrive?" is 20 characters: four words of 4, 4, 2 and 7 plus three spaces.
        // The counter updates from a text listener, hence the wait.
        waitUntil("count", () -> "20 characters".equals(((TextView) activity.findViewById(R.id.order_support_count)).getText().toString()));
        activity.findViewById(R.id.order_support_submit).performClick();

        TextView sent = activity.findViewById(R.id.order_support_sent);
        waitUntil("ticket sent", () -> sent.getVisibility() == View.VISIBLE);
        // The confirmation names the order, here ord-2.
        assertEquals(activity.getString(R.string.order_support_sent, "ord-2"), sent.getText().toString());
        assertTrue(servers.backend.getReceivedOperations().contains("CreateTicket"));
    }

    @Test
    public void questionWithoutMessageIsNotSent() throws Exception {
        MainActivity activity = openSupportOfOrder2();
        RadioGroup reasons = activity.findViewById(R.id.order_support_reasons);
        ((RadioButton) reasons.getChildAt(1)).setChecked(true);
        activity.findViewById(R.id.order_support_submit).performClick();

        // getError returns a CharSequence. String.valueOf turns a missing error into "null", so
        // the assert fails with a readable value instead of throwing.
        assertEquals(activity.getString(R.string.order_support_comment_required),
                String.valueOf(((EditText) activity.findViewById(R.id.order_support_comment)).getError()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_support_form).getVisibility());
        // Nothing reached the backend, so validation happens before any request.
        assertFalse(servers.backend.getReceivedOperations().contains("CreateTicket"));
    }
}
