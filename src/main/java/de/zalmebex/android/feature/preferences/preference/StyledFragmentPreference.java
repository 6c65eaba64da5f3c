/*
 * Draws a settings row with the shared styling. On a tap it replaces its parent fragment with the
 * page given to setFragment, in the parent's own container, and puts the transaction on the back
 * stack under the preference key so that Back returns to the settings.
 */
package de.zalmebex.android.feature.preferences.preference;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;

import unnamed.PreferenceExtensionsKt;

/**
 * A settings row in the app's card style that opens a page: a tap shows the target fragment in
 * place of the settings fragment that holds the row (same container, on the back stack).
 */
public class StyledFragmentPreference extends Preference {

    /**
     * Both fields stay null until setFragment is called; until then a tap does nothing beyond the
     * base click handling.
     */
    private Fragment fragment;

    private Fragment parentFragment;

    public StyledFragmentPreference(Context context) {
        super(context);
    }

    public StyledFragmentPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledFragmentPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The page to open and the fragment it replaces.
     */
    public void setFragment(Fragment fragment, Fragment parentFragment) {
        this.fragment = fragment;
        this.parentFragment = parentFragment;
    }

    @Override
    protected void onClick() {
        super.onClick();
        // A parent that is not added has no container to replace.
        if (fragment == null || parentFragment == null || !parentFragment.isAdded()) {
            return;
        }
        FragmentManager fragmentManager = parentFragment.getFragmentManager();
        // If the target fragment is already added, for example after a quick double tap, the
        // transaction is skipped rather than adding the same instance twice.
        if (fragmentManager == null || fragment.isAdded()) {
            return;
        }
        // parentFragment.getId() is the container id the parent was added with, so the page takes
        // its place; the back stack entry is named after the preference key.
        fragmentManager.beginTransaction()
                .replace(parentFragment.getId(), fragment)
                .addToBackStack(getKey())
                .commit();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The shared styling runs after the base binding, so it overrides the default look of the
        // row.
        PreferenceExtensionsKt.applyCommonStyling(this, holder);
    }
}
