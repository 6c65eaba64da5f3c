/*
 * Builds the main settings from preferences_main. The site list is filled from site_to_locales and
 * the remote configuration, and the current site is preselected. The price watcher category is
 * kept only when the autopw_enable flag is set, and the About row is bound to replace this
 * fragment. A site change goes through onSiteChosen, which checks the id with isKnownSite, writes
 * it itself and restarts the app.
 */
package de.zalmebex.android.feature.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.preferences.preference.StyledFragmentPreference;

import unnamed.AboutFragment;
import unnamed.AppUtils;
import unnamed.BasePreferencesFragment;
import unnamed.OptionsPair;
import unnamed.RemoteConfig;

/**
 * The main settings: the country (site) of the app, the automatic price watcher, and the entry of
 * the About pages. A new site is stored as the preference {@code site_id} (which AppUtils.getSiteId
 * reads) and applied by starting the app over at its start page.
 */
public class PreferencesFragment extends BasePreferencesFragment {

    public static final String KEY_SITE = "site_id";

    public static final String KEY_AUTO_PRICE_WATCHER = "use_autopw";

    public static final String KEY_ABOUT = "pref_about";

    /**
     * The key of the preference group removed when the remote flag is off; it is package-private
     * rather than public.
     */
    static final String KEY_CATEGORY_PRICE_WATCHER = "pref_category_price_watcher";

    public PreferencesFragment() {
        super(R.string.preferences_title);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_main, rootKey);
        Context context = getContext();
        RemoteConfig remoteConfig = IPCApplication.get().getRemoteConfig();

        ListPreference site = (ListPreference) findPreference(KEY_SITE);
        OptionsPair<CharSequence[], CharSequence[]> sites = AppUtils.buildSiteOptions(context,
                getResources().getStringArray(R.array.site_to_locales), remoteConfig);
        // Labels and values come from the same OptionsPair, so the label at index i stays paired
        // with the site id at index i.
        site.setEntries(sites.getLabels());
        site.setEntryValues(sites.getValues());
        // The value is the site id as a string, matching the entry values; setSummary comes after
        // it so that getEntry returns the label of the current site, or null if that id is not
        // among the values.
        site.setValue(String.valueOf(AppUtils.getSiteId(context)));
        site.setSummary(site.getEntry());
        // The listener's boolean decides whether the ListPreference stores the value itself;
        // onSiteChosen returns true only when the current site is chosen again.
        site.setOnPreferenceChangeListener((preference, newValue) -> onSiteChosen(String.valueOf(newValue)));

        // the automatic price watcher is offered only where the remote configuration enables it
        if (!remoteConfig.getBoolean("autopw_enable")) {
            Preference category = findPreference(KEY_CATEGORY_PRICE_WATCHER);
            if (category != null) {
                getPreferenceScreen().removePreference(category);
            }
        } else {
            // This branch expects the use_autopw preference to exist when the flag is on.
            // Returning true lets the switch store its new value, and every toggle also sends a
            // heartbeat.
            findPreference(KEY_AUTO_PRICE_WATCHER).setOnPreferenceChangeListener((preference, newValue) -> {
                trackHeartbeat();
                return true;
            });
        }

        StyledFragmentPreference about = (StyledFragmentPreference) findPreference(KEY_ABOUT);
        // This fragment is passed as the parent, so tapping About shows AboutFragment in this
        // fragment's container.
        about.setFragment(new AboutFragment(), this);
    }

    /**
     * Takes a site of {@code R.array.site_to_locales} only; the chosen one is stored at once and the
     * app starts over with it.
     *
     * @return false when the site is unknown (nothing is stored)
     */
    boolean onSiteChosen(String siteId) {
        // An unknown id is rejected, and both the stored value and the selection stay as they
        // were.
        if (!isKnownSite(getResources().getStringArray(R.array.site_to_locales), siteId)) {
            return false;
        }
        // Choosing the site already in use is accepted without a restart.
        if (siteId.equals(String.valueOf(AppUtils.getSiteId(getContext())))) {
            return true;
        }
        // commit writes synchronously, so the new site is on disk before the task is cleared and
        // MainActivity reads it.
        getPreferenceManager().getSharedPreferences().edit().putString(KEY_SITE, siteId).commit();
        trackHeartbeat();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent restart = new Intent(activity, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity of the task, so
            // MainActivity starts as the only root and nothing built for the old site stays open.
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(restart);
            activity.finish();
        }
        // stored above already
        return false;
    }

    /**
     * True when the id is the first part of one of the "siteId|locale" entries.
     */
    static boolean isKnownSite(String[] siteToLocales, String siteId) {
        // A null or empty id is never known, whatever the entries contain.
        if (siteId == null || siteId.isEmpty()) {
            return false;
        }
        for (String entry : siteToLocales) {
            int separator = entry.indexOf('|');
            // separator > 0 skips entries with no '|' or with '|' first; the whole prefix is
            // compared, so for an entry such as "7|xx" the id "7" matches but "77" does not.
            if (separator > 0 && entry.substring(0, separator).equals(siteId)) {
                return true;
            }
        }
        return false;
    }
}
