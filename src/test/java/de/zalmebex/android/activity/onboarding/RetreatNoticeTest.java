/*
 * Robolectric tests of the end-of-service notice and of the onboarding country chooser. showNotice
 * opens the notice on a launched MainActivity, commits it and checks that it is showing and cannot
 * be cancelled. The tests then press its buttons and check which activity was started and whether
 * the activity finishes. The onboarding tests seed the default shared preferences before launching
 * OnboardingActivity and read the stored site id afterwards.
 */
package de.zalmebex.android.activity.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.preferences.PreferencesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.RetreatDialogFragment;

/**
 * The end-of-service notice over the start screen leads to the language (country) change;
 * the onboarding lets the user choose the country.
 */
@RunWith(RobolectricTestRunner.class)
public class RetreatNoticeTest {

    private static View showNotice(MainActivity activity) {
        // showEndOfServiceDialog must return true for the app's remote config, or the test fails
        // before any lookup.
        assertTrue(RetreatDialogFragment.showEndOfServiceDialog(activity, IPCApplication.get().getRemoteConfig()));
        // The dialog fragment is added in a transaction. Executing it and idling the looper make
        // the fragment findable by its tag and its dialog visible.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        RetreatDialogFragment notice = (RetreatDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("EndOfServiceDialog");
        assertNotNull(notice);
        assertTrue(notice.getDialog().isShowing());
        // A non-cancelable dialog cannot be dismissed by back or by a tap outside, so only its
        // buttons close it.
        assertFalse(notice.isCancelable());
        return notice.getView();
    }

    @Test
    public void theNoticeLeadsToTheLanguageChangeInTheSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View notice = showNotice(activity);
        assertEquals(activity.getString(R.string.retreat_message),
                ((TextView) notice.findViewById(R.id.retreat_message)).getText().toString());
        // before the deadline the notice can still be closed
        assertEquals(View.VISIBLE, notice.findViewById(R.id.close_button).getVisibility());

        notice.findViewById(R.id.changeLanguage).performClick();

        // The settings screen is started for a result, which the shadow records as the next
        // activity started for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PreferencesActivity.class.getName(), started.intent.getComponent().getClassName());
        // the fragment's request code 4 (the upper bits name the fragment)
        assertEquals(4, started.requestCode & 0xffff);
        // Opening the settings also finishes the activity behind the notice.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheNoticeClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        showNotice(activity).findViewById(R.id.close_button).performClick();
        // Closing finishes the activity and starts no other screen.
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theNoticeIsNotActiveWithoutAStatusOrConfiguration() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Neither a null config nor the test application's config marks the retreat as active or
        // as done.
        assertFalse(RetreatDialogFragment.isRetreatActive(activity, null));
        assertFalse(RetreatDialogFragment.isRetreatActive(activity, IPCApplication.get().getRemoteConfig()));
        assertFalse(RetreatDialogFragment.isRetreatDone(null));
        assertFalse(RetreatDialogFragment.isRetreatDone(IPCApplication.get().getRemoteConfig()));
    }

    @Test
    public void theForcedLanguageChooserStoresTheChosenCountry() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // commit writes the preferences synchronously before the activity reads them. Site 1 with
        // forceLanguageChooser set keeps the chooser open even though a country is already chosen.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("site_id", "1").putBoolean("forceLanguageChooser", true).commit();
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertFalse(activity.isFinishing());

        ListView sites = activity.findViewById(R.id.onboarding_sites);
        // The list offers six sites; the loop finds United Kingdom by its label and keeps the last
        // match.
        assertEquals(6, sites.getAdapter().getCount());
        int uk = -1;
        for (int i = 0; i < sites.getAdapter().getCount(); i++) {
            if ("United Kingdom".equals(sites.getAdapter().getItem(i))) {
                uk = i;
            }
        }
        assertTrue(uk >= 0);
        // Choosing the UK stores site id "3" as a string, clears the force flag, sets the app's
        // site id to 3 and moves on to MainActivity.
        shadowOf(sites).performItemClick(uk);

        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(context).getString("site_id", null));
        // With a default of true, this assertion fails if the flag was removed instead of being
        // stored as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("forceLanguageChooser", true));
        assertEquals(3L, IPCApplication.get().getSiteId());
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAChosenCountryTheOnboardingGoesStraightToTheStart() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Without the force flag, a stored site id skips the chooser: the activity finishes at
        // once, starts MainActivity, and the app reads site 2.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("site_id", "2").commit();
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2L, IPCApplication.get().getSiteId());
    }
}
