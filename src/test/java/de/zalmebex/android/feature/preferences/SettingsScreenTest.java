/*
 * Tests PreferencesActivity: choosing a country, refusing sites the app does not list, hiding the
 * automatic price alert, and moving between the settings, About and terms pages. Robolectric does
 * not run fragment transactions on its own, so every check of the visible page goes through
 * shown(). Changes are made through callChangeListener, which runs the fragment's own listener
 * without persisting the value itself. What the fragment did is then read back from the default
 * shared preferences, IPCApplication and the started intents.
 */
package de.zalmebex.android.feature.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.preference.ListPreference;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import unnamed.AboutFragment;
import unnamed.TermsFragment;

/**
 * The settings screen lists the countries of the app, stores and applies a new one, and opens
 * the About pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * setup() runs create, start and resume, so the first fragment transaction is already
     * committed.
     */
    private static PreferencesActivity open() {
        return Robolectric.buildActivity(PreferencesActivity.class).setup().get();
    }

    /**
     * Runs pending transactions and idles the looper, so a replacement started by a click is
     * complete before content_frame is read.
     */
    private static Fragment shown(PreferencesActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void aNewCountryIsStoredAndTheAppStartsOverWithIt() {
        PreferencesActivity activity = open();
        PreferencesFragment settings = (PreferencesFragment) shown(activity);
        assertEquals(activity.getString(R.string.preferences_title), activity.getTitle().toString());

        ListPreference site = (ListPreference) settings.findPreference(PreferencesFragment.KEY_SITE);
        // Six site values are listed; "1" is selected, and its entry reads Deutschland.
        assertEquals(6, site.getEntryValues().length);
        assertEquals("1", site.getValue());
        assertEquals("Deutschland", site.getSummary().toString());
        assertTrue(Arrays.asList(site.getEntries()).contains("United Kingdom"));

        // The listener returns false even though the value is accepted. The asserts below show the
        // fragment stores site_id and applies it itself.
        assertFalse(site.callChangeListener("3"));

        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(activity).getString("site_id", null));
        assertEquals(3L, IPCApplication.get().getSiteId());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the restarted MainActivity the only activity, and this one finishes.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSiteThatIsNotOneOfTheAppsIsRefused() {
        PreferencesActivity activity = open();
        PreferencesFragment settings = (PreferencesFragment) shown(activity);
        ListPreference site = (ListPreference) settings.findPreference(PreferencesFragment.KEY_SITE);

        assertFalse(site.callChangeListener("99"));
        // An unknown id and an empty value are both refused before anything is stored or started.
        assertFalse(site.callChangeListener(""));

        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("site_id"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Entries are "id|locale", and the whole id is compared: "2" is refused although it occurs
        // in "12|de_AT", and "12" is accepted.
        assertFalse(PreferencesFragment.isKnownSite(new String[] {"1|de_DE", "12|de_AT"}, "2"));
        assertTrue(PreferencesFragment.isKnownSite(new String[] {"1|de_DE", "12|de_AT"}, "12"));
    }

    @Test
    public void theAutomaticPriceAlertIsOfferedOnlyWhenTheRemoteConfigurationEnablesIt() {
        PreferencesFragment settings = (PreferencesFragment) shown(open());
        // With the default remote config in this test, the preference is removed, so the lookup
        // returns null.
        assertEquals(null, settings.findPreference(PreferencesFragment.KEY_AUTO_PRICE_WATCHER));
    }

    @Test
    public void aboutOpensAndItsTermsPageShowsInAWebView() {
        PreferencesActivity activity = open();
        PreferencesFragment settings = (PreferencesFragment) shown(activity);

        // Clicking About replaces the settings page; shown() then runs that transaction.
        settings.findPreference(PreferencesFragment.KEY_ABOUT).performClick();
        AboutFragment about = (AboutFragment) shown(activity);
        assertEquals(activity.getString(R.string.about_title), activity.getTitle().toString());
        assertNotNull(about.findPreference(activity.getString(R.string.preference_imprint_key)));

        about.findPreference(activity.getString(R.string.preference_terms_key)).performClick();
        Fragment page = shown(activity);
        assertTrue(page instanceof TermsFragment);
        assertEquals(activity.getString(R.string.terms), activity.getTitle().toString());
        // The terms page holds a WebView, looked up in the fragment's own view.
        assertNotNull(page.getView().findViewById(R.id.webview));

        // up goes back to About, then to the settings
        activity.onSupportNavigateUp();
        assertTrue(shown(activity) instanceof AboutFragment);
        activity.onSupportNavigateUp();
        assertTrue(shown(activity) instanceof PreferencesFragment);
    }
}
