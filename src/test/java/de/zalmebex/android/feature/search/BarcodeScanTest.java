/*
 * Covers both scan entry points and the cancelled path. Robolectric records started activities
 * instead of running them. Each test therefore takes the scanner intent from the activity's shadow
 * and feeds a result back with receiveResult, as the scanner would. RESULT_OK with EXTRA_CODE must
 * produce a search history row marked as scanned, and RESULT_CANCELED must leave the history
 * empty.
 */
package de.zalmebex.android.feature.search;

import static de.zalmebex.android.feature.search.SearchTestSupport.findRow;
import static de.zalmebex.android.feature.search.SearchTestSupport.idle;
import static de.zalmebex.android.feature.search.SearchTestSupport.launch;
import static de.zalmebex.android.feature.search.SearchTestSupport.openSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.activity.ScannerActivity;
import de.zalmebex.android.fragments.AbstractSearchResultFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The scan buttons of the search screen and of the start page open the scanner; the code it
 * hands back is searched and kept in the history as scanned.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    /**
     * A fresh stubbed server per test answers the search the scanned code starts.
     */
    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Test
    public void aScannedCodeBecomesASearchMarkedAsScanned() {
        MainActivity activity = launch();
        SearchFragment fragment = openSearch(activity, null);

        View scanButton = fragment.getView().findViewById(R.id.search_scan);
        // performClick works on hidden views too, so visibility is checked separately.
        assertEquals(View.VISIBLE, scanButton.getVisibility());
        scanButton.performClick();

        ShadowActivity shadow = shadowOf(activity);
        // This removes the recorded start request and returns null if the click started nothing,
        // which the next assertion catches.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(ScannerActivity.class.getName(), started.intent.getComponent().getClassName());

        // receiveResult delivers the code to the activity's onActivityResult for the same request
        // intent, just as a finished scanner would.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(ScannerActivity.EXTRA_CODE, "4006381333931"));
        // The history write and the search run through the main looper, so idle has to run before
        // the row is looked up.
        idle();

        assertNotNull(findRow("4006381333931"));
        assertTrue(findRow("4006381333931").isScanned());
    }

    @Test
    public void theStartPageScanButtonSearchesTheScannedCodeMarkedAsScanned() {
        // This test keeps the controller because the start page's scan button doesn't open the
        // scanner directly. It sends ACTION_START_SCAN back to MainActivity, and only
        // controller.newIntent delivers that intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.action_scan).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent startScan = shadow.getNextStartedActivity();
        assertEquals(MainActivity.ACTION_START_SCAN, startScan.getAction());

        // The scanner's start request is recorded only after this delivery, so the lookup below
        // depends on this step.
        controller.newIntent(startScan);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(ScannerActivity.EXTRA_CODE, "4006381333931"));
        idle();

        assertTrue(findRow("4006381333931").isScanned());
        // The fragment now in the content container must be a result screen whose query is exactly
        // the scanned code.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        assertEquals("4006381333931", ((AbstractSearchResultFragment) shown).getSearchRequest().getQuery());
    }

    @Test
    public void aCancelledScanLeavesTheHistoryAlone() {
        MainActivity activity = launch();
        SearchFragment fragment = openSearch(activity, null);
        fragment.getView().findViewById(R.id.search_scan).performClick();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // A cancelled scan returns no data intent, so null is passed in the way the platform
        // would.
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();

        // Checking the whole history, and not one term, catches a row written with any value.
        assertTrue(SearchTestSupport.store().getSearchRows().isEmpty());
    }
}
