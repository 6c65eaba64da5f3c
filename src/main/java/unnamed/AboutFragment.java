/*
 * Builds the About settings screen from the preference_about XML and wires up its entries. Three
 * keys (terms, open source licenses and imprint) get target fragments through
 * setPreferenceTargetFragment. The certificate entry and the hotel app entry are each kept or
 * removed according to a boolean resource read when the screen is created. The hotel and airline
 * entries open other apps through AppUtils when clicked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;

import de.zalmebex.android.feature.preferences.preference.StyledFragmentPreference;

import java.util.HashMap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public final class AboutFragment extends BasePreferencesFragment {

    private HashMap _$_findViewCache;

    public AboutFragment() {
        super(R.string.about_title);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_about, rootKey);

        // Each target fragment is created once, when the preferences are built. A key whose
        // preference is missing or is not a StyledFragmentPreference is skipped without an error.
        setPreferenceTargetFragment(R.string.preference_terms_key, (Fragment)(new TermsFragment()));
        setPreferenceTargetFragment(R.string.preference_open_source_licenses_key, (Fragment)(new OpenSourceLicensesFragment()));
        setPreferenceTargetFragment(R.string.preference_imprint_key, (Fragment)(new ImprintFragment()));

        // Unlike the entries above, this one is cast without a type check, so the preference under
        // this key must be a StyledFragmentPreference.
        Preference tuevPreference = findPreference((CharSequence)(this.getString(R.string.preference_tuv_rheinland_cert_key)));
        StyledFragmentPreference styledTuevPreference = (StyledFragmentPreference) tuevPreference;
        Context context = this.getContext();
        // Stays false when the fragment has no context or resources, which leads to the removal
        // branch below.
        boolean showTuevCertificate = false;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                showTuevCertificate = resources.getBoolean(R.bool.show_tuev_rheinland_cert);
            }
        }

        if (showTuevCertificate) {
            styledTuevPreference.setFragment((Fragment)(new TuevFragment()), (Fragment)this);
        } else {
            // Removes the whole category holding the certificate entry from the screen.
            getPreferenceScreen().removePreference((Preference) PreferenceExtensionsKt.getPreferenceCategory((Preference) styledTuevPreference));
        }

        Preference hotelAppPreference = findPreference((CharSequence)(this.getString(R.string.preference_appstore_key_ref)));
        context = this.getContext();
        boolean showHotelApp = false;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                showHotelApp = resources.getBoolean(R.bool.show_settings_hotel_app_enabled);
            }
        }

        if (showHotelApp) {
            // The listener returns true, which marks the click as handled even when no activity is
            // attached and nothing opens.
            hotelAppPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    FragmentActivity activity = AboutFragment.this.getActivity();
                    if (activity != null) {
                        AppUtils.openHotelApp((Activity) activity);
                    }

                    return true;
                }
            });
        } else {
            // Only this entry is taken out of its category, so the category and its other entries
            // stay. If the entry has no category, it is left in place.
            PreferenceCategory category = PreferenceExtensionsKt.getPreferenceCategory(hotelAppPreference);
            if (category != null) {
                category.removePreference(hotelAppPreference);
            }
        }

        // The airline entry has no resource switch and always gets a listener. Its key must exist,
        // because the found preference is used without a null check.
        this.findPreference((CharSequence)(this.getString(R.string.preference_airline_app_key_ref))).setOnPreferenceClickListener((Preference.OnPreferenceClickListener) new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                FragmentActivity activity = AboutFragment.this.getActivity();
                if (activity != null) {
                    AppUtils.openFlightApp((Activity) activity);
                }

                return true;
            }
        });
    }

    /**
     * Resolves the key's string and finds the preference. It attaches the fragment only when the
     * preference is a StyledFragmentPreference. Any other type, or null, leaves the screen
     * unchanged.
     */
    private final void setPreferenceTargetFragment(int preferenceKey, Fragment fragment) {
        Preference preference = findPreference((CharSequence)(this.getString(preferenceKey)));
        StyledFragmentPreference styledPreference = (StyledFragmentPreference) (!(preference instanceof StyledFragmentPreference)
                ? null : preference);
        if (styledPreference != null) {
            styledPreference.setFragment(fragment, (Fragment)this);
        }
    }

    @Override
    public final EventType getPageTrackingId() {
        return EventType.SCR_APP_SETTINGS_ABOUT;
    }

    @Override
    public final void clearPageParams() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view, so no cached entry outlives the view
        // it came from.
        this.clearPageParams();
    }
}
