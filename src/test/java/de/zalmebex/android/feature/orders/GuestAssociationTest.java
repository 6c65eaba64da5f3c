/*
 * Checks that a completed guest order is attached to the account when the user signs in, and then
 * counts in the order history. The Servers rule supplies the backend and sign-in servers and
 * empties the checkout database around the test. The order is submitted and completed directly in
 * the backend's data, and the matching local PLACED row is inserted before sign-in. Sign-in then
 * finds the row as one to associate under EMAIL.
 */
package de.zalmebex.android.feature.orders;

import static de.zalmebex.android.feature.orders.OrdersTestSupport.submitGuestOrder;
import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.account.AccountTestSupport;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import unnamed.CheckoutDatabase;
import unnamed.CheckoutOrder;
import unnamed.CheckoutOrderDao;

/**
 * An order placed as a guest with the account's e-mail is attached to the account at sign-in
 * and then shows in the order history.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestAssociationTest {
    /**
     * One address serves as the order's e-mail, the local row's e-mail and the key of
     * getOrdersToAssociate, so the three must stay equal.
     */
    private static final String EMAIL = "kim.berger@example.com";
    @Rule
    public final OrdersTestSupport.Servers servers = new OrdersTestSupport.Servers();

    @Test
    public void guestOrderJoinsTheAccountAtSignIn() throws Exception {
        String hashId = submitGuestOrder(servers.backend, "offer-100", 1, EMAIL);
        // Completing in the backend puts the order into the backend's placed orders, which the
        // history request below then returns.
        servers.backend.getData().orderSheetComplete(Collections.singletonMap("orderHashId", hashId));
        CheckoutOrderDao dao = CheckoutDatabase.get(RuntimeEnvironment.getApplication()).checkoutOrderDao();
        // Inserted before signing in, so the association that sign-in starts already finds this
        // row.
        dao.insertOrder(new CheckoutOrder("PLACED", hashId, null, 1L, 1001L, 0L, EMAIL, false, false));

        AccountTestSupport.signInDirectly();

        // associationFinished is polled first because the association is asynchronous. Only then
        // is its success flag meaningful.
        waitUntil("order associated", () -> dao.findOrderByHashId(hashId).associationFinished);
        assertTrue(dao.findOrderByHashId(hashId).associationSuccessful);
        assertTrue(dao.getOrdersToAssociate(EMAIL).isEmpty());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_SHOW_ORDERS)).setup().get();
        // The other history tests see two orders for a signed-in user. Three here means the
        // associated guest order is included.
        waitUntil("three orders", () -> {
            RecyclerView list = activity.findViewById(R.id.order_history_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        // AssociateOrder must be the very first operation the backend received, i.e. the
        // association runs before the history is fetched.
        assertEquals("AssociateOrder", servers.backend.getReceivedOperations().get(0));
    }
}
