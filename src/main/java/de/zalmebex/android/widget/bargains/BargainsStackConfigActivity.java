/*
 * Supplies the base configure activity with the preference fragment that holds a bargains stack
 * widget's settings.
 */
package de.zalmebex.android.widget.bargains;

import android.preference.PreferenceFragment;

import unnamed.BargainsStackConfigFragment;
import unnamed.WidgetConfigActivity;

/**
 * Settings of a bargains stack widget (the widget's configure activity).
 */
public class BargainsStackConfigActivity extends WidgetConfigActivity {

    @Override
    protected PreferenceFragment createPreferenceFragment() {
        return new BargainsStackConfigFragment();
    }
}
