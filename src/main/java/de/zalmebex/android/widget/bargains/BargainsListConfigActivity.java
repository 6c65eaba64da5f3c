/*
 * Supplies the base configure activity with the preference fragment that holds a bargains list
 * widget's settings.
 */
package de.zalmebex.android.widget.bargains;

import android.preference.PreferenceFragment;

import unnamed.BargainsListConfigFragment;
import unnamed.WidgetConfigActivity;

/**
 * Settings of a bargains list widget (the widget's configure activity).
 */
public class BargainsListConfigActivity extends WidgetConfigActivity {

    @Override
    protected PreferenceFragment createPreferenceFragment() {
        return new BargainsListConfigFragment();
    }
}
