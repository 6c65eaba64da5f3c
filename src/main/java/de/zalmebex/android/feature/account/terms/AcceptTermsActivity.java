/*
 * Shows AcceptTermsFragment and passes on the signing-in flag from the starting intent, which
 * defaults to false when the intent lacks it.
 */
package de.zalmebex.android.feature.account.terms;

import android.support.v4.app.Fragment;

import unnamed.TermsDoiKt;
import unnamed.ToolbarActivity;

/**
 * Asks the signed-in user to accept the new terms (started by CheckNewTermsCallback), then shows
 * that the confirmation mail is on its way.
 */
public class AcceptTermsActivity extends ToolbarActivity {

    @Override
    protected Fragment getInitialFragment() {
        return AcceptTermsFragment.newInstance(getIntent().getBooleanExtra(TermsDoiKt.KEY_SIGNING_IN, false));
    }
}
