/*
 * Hosts a widget's settings screen. It reads the widget id from the launching Intent, sets a
 * cancelled result in advance, and shows the subclass's PreferenceFragment as the screen's
 * content, with the id passed in its arguments.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class WidgetConfigActivity extends BaseActivity {

    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Turns the up arrow on and the home icon off; each call assumes the delegate provides an
        // action bar.
        super.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.getDelegate().getSupportActionBar().setDisplayShowHomeEnabled(false);
        super.getDelegate().getSupportActionBar().show();
        super.getDelegate().getSupportActionBar().setTitle(R.string.widget_config);

        // Set the result to CANCELED in case the user backs out
        setResult(Activity.RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // A missing extra keeps INVALID_APPWIDGET_ID.
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If no widget appWidgetId is provided via the intent, the activity finishes.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        PreferenceFragment fragment = createPreferenceFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the id from these arguments to choose its per-widget preference file.
        bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        fragment.setArguments(bundle);

        // Replacing android.R.id.content makes the fragment fill the whole screen.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();

    }

    protected abstract PreferenceFragment createPreferenceFragment();

}
