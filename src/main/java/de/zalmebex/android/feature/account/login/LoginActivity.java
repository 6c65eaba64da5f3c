/*
 * Opens the sign-in screen with LoginFragment as its first fragment and Smart Lock switched on.
 */
package de.zalmebex.android.feature.account.login;

import android.support.v4.app.Fragment;

import unnamed.ToolbarActivity;

/**
 * Hosts the sign-in screen (opened from the my-account tab).
 */
public class LoginActivity extends ToolbarActivity {

    @Override
    protected Fragment getInitialFragment() {
        return new LoginFragment();
    }

    /**
     * A credential saved with Smart Lock signs in right away.
     */
    @Override
    protected boolean isSmartLockEnabled() {
        return true;
    }
}
