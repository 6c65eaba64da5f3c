/*
 * Lets the user pick a site from a list built from the site_to_locales string array, stores the
 * choice in the default shared preferences and opens MainActivity in a new task. onCreate first
 * checks the stored site: if one exists and the force flag is not set, it goes straight to
 * openStart and builds no list. readSites turns each entry into a SiteOption. The list positions
 * map to the sites field, which the click handler uses to find the chosen site id for chooseSite.
 */
package de.zalmebex.android.activity.onboarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;

/**
 * First start and language change: the user picks the country (site) of the app. The choice is
 * stored as the preference {@code site_id} (read by AppUtils.getSiteId); then the start screen opens
 * on a fresh task. When a site is already chosen and no language change is forced (preference
 * {@code forceLanguageChooser}), the start screen opens at once.
 */
public class OnboardingActivity extends BaseActivity {

    public static final String PREF_FORCE_LANGUAGE_CHOOSER = "forceLanguageChooser";

    public static final String PREF_SITE_ID = "site_id";

    /**
     * Must stay in the same order as the names given to the list adapter, because a click looks up
     * its site by position.
     */
    private final List<SiteOption> sites = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_onboarding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.contains(PREF_SITE_ID) && !prefs.getBoolean(PREF_FORCE_LANGUAGE_CHOOSER, false)) {
            openStart();
            return;
        }
        setTitle(R.string.onboarding_choose_country);
        sites.addAll(readSites(getResources().getStringArray(R.array.site_to_locales)));
        List<String> names = new ArrayList<>();
        for (SiteOption site : sites) {
            names.add(site.country);
        }
        ListView list = (ListView) findViewById(R.id.onboarding_sites);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseSite(sites.get(position).siteId);
            }
        });
    }

    /**
     * Stores the chosen site, drops the forced language chooser and opens the start screen.
     */
    public void chooseSite(String siteId) {
        // Clearing the force flag here means the next start skips the chooser unless something
        // sets the flag again.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(PREF_SITE_ID, siteId)
                .putBoolean(PREF_FORCE_LANGUAGE_CHOOSER, false)
                .apply();
        openStart();
    }

    private void openStart() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so back from the
        // start screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The sites of entries "siteId|lang_COUNTRY", named by their country in its own language and
     * sorted by that name; malformed entries are skipped.
     */
    static List<SiteOption> readSites(String[] siteToLocales) {
        List<SiteOption> result = new ArrayList<>();
        for (String entry : siteToLocales) {
            // With a limit of 2, "7|fr_FR" gives "7" and "fr_FR"; an entry without a bar has only
            // one part and is skipped.
            String[] parts = entry.split("\\|", 2);
            if (parts.length != 2) {
                continue;
            }
            String[] localeParts = parts[1].split("_", 2);
            if (localeParts.length != 2) {
                continue;
            }
            Locale locale = new Locale(localeParts[0], localeParts[1]);
            // The country is named in the locale's own language: fr_FR gives "France" and de_DE
            // gives "Deutschland".
            result.add(new SiteOption(parts[0], locale.getDisplayCountry(locale)));
        }
        // Sorting ignores case. An empty input array gives an empty list, and entries with the
        // same country stay as separate options.
        Collections.sort(result, (a, b) -> a.country.compareToIgnoreCase(b.country));
        return result;
    }

    static final class SiteOption {
        final String siteId;
        final String country;

        SiteOption(String siteId, String country) {
            this.siteId = siteId;
            this.country = country;
        }
    }
}
