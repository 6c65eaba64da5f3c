/*
 * Robolectric tests start MainActivity with ACTION_SHOW_BARGAINS and check the bargains screen
 * against the REST stub that RestStubRule provides for each test. The shown titles are compared in
 * order with the stub catalogue's bargains sorted by "date". The e-mail deals switch is checked
 * against the stub's opt-in state for a signed-in account, and the retry path by stopping and then
 * restarting the stub. Every check waits with waitUntil, because loading runs off the test thread.
 */
package de.zalmebex.android.feature.bargains;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.fragments.HomeFragment;
import de.zalmebex.stub.rest.Catalogue;
import de.zalmebex.stub.rest.RestStubSetup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SmartLockController;

/**
 * The bargains widget's title (intent action SHOW_BARGAINS) opens the bargains list, newest
 * first, from the REST stand-in, on top of the start page that back returns to.
 */
@RunWith(RobolectricTestRunner.class)
public class BargainsScreenTest {
    /**
     * Its server field is public and is replaced in the retry test, so code reading rest.server
     * afterwards talks to the restarted server.
     */
    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Test
    public void showBargainsListsTheNewestBargains() {
        Intent intent = new Intent(MainActivity.ACTION_SHOW_BARGAINS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.bargains_list);
        waitUntil("bargains shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Robolectric does not lay views out by itself; an exact 1080 by 4000 pass creates the
        // child rows, and only rows that fit in that height exist, so the comparison below assumes
        // every bargain fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        List<String> expected = new ArrayList<>();
        // Each bargain is an Object array whose first element is its Catalogue.Product; page 0
        // sorted by "date" is the order the screen must show.
        for (Object[] bargain : rest.server.getCatalogue().bargains(0, "date")) {
            expected.add(((Catalogue.Product) bargain[0]).title);
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(expected, shown);
        TextView saving = list.getChildAt(0).findViewById(R.id.saving);
        // The first row's saving must read like "-25%": a minus sign, digits and a percent sign;
        // the actual text is the failure message.
        assertTrue(saving.getText().toString(), saving.getText().toString().matches("-\\d+%"));
        assertEquals(activity.getString(R.string.bargains_title), activity.getTitle().toString());

        // The first back press returns to the start page beneath the list; only the second, from
        // the start page, finishes the activity.
        activity.onBackPressed();
        waitUntil("start page shown", () -> activity.getNavigationController().getCurrentFragment() instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a new MainActivity on each call so the switch reflects the stub's state at that
     * moment, and waits until it is visible, since it appears only once that state is loaded.
     */
    private static SwitchCompat openedSubscription() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_SHOW_BARGAINS)).setup().get();
        SwitchCompat subscription = activity.findViewById(R.id.bargains_email_subscription);
        waitUntil("subscription state shown", () -> subscription.getVisibility() == View.VISIBLE);
        return subscription;
    }

    @Test
    public void signedInTheListShowsTheDealsSubscriptionOfTheStandIn() {
        String email = "kim.berger@example.com";
        IPCApplication.get().signIn(new Account(email, SmartLockController.ACCOUNT_TYPE));
        // The subscription check below runs for site 1, so the account must have landed on that
        // site.
        assertEquals(1L, IPCApplication.get().getSiteId());
        assertFalse(openedSubscription().isChecked());

        // Opting the address in directly at the stub and then opening a fresh screen must turn the
        // switch on, and its label must name the address.
        rest.server.getCatalogue().optIn(email, "test");
        SwitchCompat subscription = openedSubscription();
        waitUntil("subscribed", subscription::isChecked);
        assertTrue(subscription.getText().toString().contains(email));
    }

    @Test
    public void aFailedLoadShowsRetryAndRetryLoadsAgain() throws Exception {
        // Stopping the stub before the activity is built makes the very first load fail and brings
        // up the retry container.
        rest.server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_SHOW_BARGAINS)).setup().get();
        View retry = activity.findViewById(R.id.bargains_retry_container);
        waitUntil("retry shown", () -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.bargains_loading).getVisibility());

        // The new server is stored in the rule so the rule's cleanup and the retry both use it;
        // the click then loads again and hides the retry container.
        rest.server = RestStubSetup.start(RuntimeEnvironment.getApplication());
        activity.findViewById(R.id.bargains_retry).performClick();
        RecyclerView list = activity.findViewById(R.id.bargains_list);
        waitUntil("bargains shown", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, retry.getVisibility());
    }

}
