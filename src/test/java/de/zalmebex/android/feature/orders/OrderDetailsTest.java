/*
 * Opens the order history of a signed-in user, taps its second row and checks every field of the
 * details screen against the backend server's data. The list is measured and laid out by hand so
 * that its rows exist as child views to click. Waits cover the history load and then the details
 * load. The tracking button is checked last, through the intent it starts.
 */
package de.zalmebex.android.feature.orders;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.account.AccountTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * A tap on an order of the history opens its details from the GraphQL stand-in: product,
 * number, prices, addresses, payment status, timeline and the parcel tracking, whose link opens
 * the carrier's page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
    @Rule
    public final OrdersTestSupport.Servers servers = new OrdersTestSupport.Servers();

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tapOnAnOrderShowsItsDetails() throws Exception {
        AccountTestSupport.signInDirectly();
        // ACTION_SHOW_ORDERS makes MainActivity open the order history directly, without
        // navigating through the tabs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_SHOW_ORDERS)).setup().get();
        waitUntil("orders shown", () -> {
            RecyclerView list = activity.findViewById(R.id.order_history_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = activity.findViewById(R.id.order_history_list);
        // Robolectric does not lay out views on its own. Measuring and laying out at a fixed 1080
        // by 1920 makes the RecyclerView bind its rows, so getChildAt returns views instead of
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 1 is the older of the two orders (the history is newest first), whose details carry
        // the number ord-1.
        list.getChildAt(1).performClick();

        waitUntil("details shown", () -> activity.findViewById(R.id.order_details_content) != null
                && activity.findViewById(R.id.order_details_content).getVisibility() == View.VISIBLE);
        assertEquals("Espresso machine Barista 2", text(activity, R.id.order_details_product));
        assertEquals(activity.getString(R.string.order_details_number, "ord-1"), text(activity, R.id.order_details_number));
        // The pattern accepts 190,00 to 199,99 with any one character before the euro sign. It
        // matches for example "Total: 199,99 €" whatever space the number formatting puts there.
        // The text is the failure message.
        assertTrue(text(activity, R.id.order_details_total), text(activity, R.id.order_details_total).matches("Total: 19\\d,\\d\\d.€"));
        assertTrue(text(activity, R.id.order_details_shipping_address), text(activity, R.id.order_details_shipping_address).startsWith("Kim Berger\nHauptstrasse 5\n10115 Berlin"));
        // For this order only the shipping address is expected; the billing block is hidden
        // entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.order_details_billing_address).getVisibility());
        assertEquals(activity.getString(R.string.order_details_tracking, "TRKord-1"), text(activity, R.id.order_details_tracking));
        assertEquals(activity.getString(R.string.payment_status_paid), text(activity, R.id.order_details_status));
        // The timeline text is expected to start with the placed entry and then the in-transit
        // entry, one per line.
        assertTrue(text(activity, R.id.order_details_timeline), text(activity, R.id.order_details_timeline)
                .startsWith(activity.getString(R.string.timeline_order_placed_title) + "\n" + activity.getString(R.string.timeline_in_transit_title)));

        activity.findViewById(R.id.order_details_track).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so a second call
        // would not return it again.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost/tracking/TRKord-1", opened.getDataString());
    }
}
