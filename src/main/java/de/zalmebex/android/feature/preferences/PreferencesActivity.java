/*
 * Hosts the settings. onCreate sets up the toolbar and adds PreferencesFragment to content_frame,
 * and Up first pops sub-pages off the back stack before it closes the activity.
 */
package de.zalmebex.android.feature.preferences;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import de.zalmebex.android.R;

import unnamed.BaseActivity;

/**
 * The settings screen: a toolbar over the settings list, which is shown in {@code content_frame}.
 * Callers start it for a result (RetreatDialogFragment uses request code 4 for a language change).
 */
public class PreferencesActivity extends BaseActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout without this toolbar gets no action bar, and so no Up arrow.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        setTitle(R.string.preferences_title);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would put a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new PreferencesFragment())
                    .commit();
        }
    }

    /**
     * Up goes back from a sub-page (About and its pages) to the settings, then closes the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // popBackStackImmediate returns false when the main settings are showing, since nothing is
        // left to pop, and only then is the activity finished.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
        // Always reports Up as handled, so the default Up navigation never runs.
        return true;
    }
}
