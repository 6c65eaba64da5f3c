/*
 * Edits per-widget settings, the sort order and the maximum item count, and saves them to a
 * preference file named from the widget id, the same name BaseWidgetViewsFactory reads. onCreate
 * loads the stored values into the two ListPreferences and shows each chosen entry as its summary.
 * Every change is saved at once through onPreferenceChange. The done menu item returns RESULT_OK
 * with the widget id to the host, sends the subclass's provider an update broadcast for that one
 * widget, and closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import de.zalmebex.android.util.Logger2;

public abstract class WidgetConfigFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private SharedPreferences prefs;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        addPreferencesFromResource(R.xml.bargain_widget_prefs);

        // getArguments() must be non-null; WidgetConfigActivity sets it before committing this
        // fragment.
        appWidgetId = getArguments().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        // Same file name as the row factory's getPreferences, so both sides share one widget's
        // settings.
        prefs = getActivity().getSharedPreferences("widget_prefs_" + appWidgetId, Context.MODE_PRIVATE);

        /* sort order
         */
        ListPreference preference = (ListPreference) findPreference("sort_by");
        preference.setOnPreferenceChangeListener(this);
        preference.setValue(prefs.getString("sort_by", "date"));   // "date" is the default value; load widget-specific config setting
        // Runs after setValue, so getEntry in updateSummary returns the label of the loaded value.
        initSummary(preference);

        /* #max items
         */
        preference = (ListPreference) findPreference("max_items");
        preference.setOnPreferenceChangeListener(this);

        preference.setValue(prefs.getString("max_items", "30"));    // "30" is the default value, as the widget reads it (load widget-specific config setting)
        initSummary(preference);

    }

    // menu with the action that finishes the configuration
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.config_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (R.id.menu_config_done == item.getItemId()) {
            // Return the widget id to the host
            Intent intent = new Intent();
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            // Set the result to OK (so the launcher can then create the widget based on provider info)
            getActivity().setResult(Activity.RESULT_OK, intent);

            // Explicit broadcast to the subclass's provider, carrying only this widget's id so
            // only that widget refreshes.
            Intent update = new Intent(getActivity(), getProviderClass());
            update.setAction("de.zalmebex.android.widget.ACTION_UPDATE");
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});

            getActivity().sendBroadcast(update);

            getActivity().finish();
            return true;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {

        Logger2.debug("pref=%s, value=%s", preference.getKey(), o);

        // update preference
        SharedPreferences.Editor editor = prefs.edit();

        // Types are checked in turn so each value keeps its own type in the file. ListPreference
        // values arrive as String and take the last branch, so max_items is stored as a string,
        // which the factory later parses.
        if (o instanceof Boolean) {
            editor.putBoolean(preference.getKey(), (Boolean) o);
        } else if (o instanceof Integer) {
            editor.putInt(preference.getKey(), (Integer) o);
        } else if (o instanceof Long) {
            editor.putLong(preference.getKey(), (Long) o);
        } else if (o instanceof Float) {
            editor.putFloat(preference.getKey(), (Float) o);
        } else {
            editor.putString(preference.getKey(), o.toString());
        }

        // apply() writes to disk in the background, but the in-memory values change immediately,
        // so a later read through prefs sees the new value.
        editor.apply();

        updateSummary(preference, o);

        // Returning true accepts the change, so the ListPreference also takes the new value.
        return true;

    }

    private static void initSummary(Preference preference) {
        // A null value selects the getEntry path in updateSummary, giving the label of the value
        // already set.
        updateSummary(preference, null);
    }

    private static void updateSummary(Preference preference, Object value) {

        CharSequence summary = null;

        // When a new value arrives, the preference has not taken it yet, so its label is found by
        // matching the value against the entry values instead of calling getEntry.
        if (value != null) {

            if (preference instanceof ListPreference) {

                ListPreference listPreference = (ListPreference) preference;
                final CharSequence[] valueArray = listPreference.getEntryValues();
                final CharSequence[] keyArray = listPreference.getEntries();

                // Matching pairs entries and values by index, so both arrays must have the same
                // length, or the summary stays null. Example: values ["date", "price"], entries
                // ["By date", "By price"] and value "price" give the summary "By price".
                if (valueArray != null && keyArray != null && valueArray.length == keyArray.length) {

                    for (int i = 0; i < valueArray.length; i++) {
                        Logger2.debug("key=%s", valueArray[i]);
                        if (valueArray[i].equals(value)) {
                            summary = keyArray[i];
                            Logger2.debug("summary = %s", summary);
                            break;
                        }
                    }

                }

            }

        } else {

            if (preference instanceof ListPreference) {
                summary = ((ListPreference) preference).getEntry();
            } else {
                summary = null;
            }

        }

        // A null summary clears the shown text, for example when no entry value matches.
        preference.setSummary(summary);

    }

    protected abstract Class<? extends AppWidgetProvider> getProviderClass();

}
