/*
 * On every resume of the activity, when saving is enabled, writes the name of the account that
 * IPCApplication reports as signed in through CredentialController.Client. SmartLockController
 * later reads that name back with loadAccountName. With no account signed in, nothing is written
 * or cleared here.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.os.Bundle;

import de.zalmebex.android.IPCApplication;

/**
 * Stand-in for the Smart Lock credential saving of Google Play services; no Google service is
 * contacted. Saves the signed-in account as the Smart Lock stand-in's credential whenever the
 * activity resumes, so that the next start can sign in with it. Sign-out forgets it.
 */
public final class SmartLockSetup extends BaseActivityController {

    private final boolean saveCredentials;

    public SmartLockSetup(BaseActivity activity, boolean saveCredentials) {
        super(activity);
        this.saveCredentials = saveCredentials;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Fixed at construction, so a setup created with false never writes anything.
        if (!saveCredentials) {
            return;
        }
        // A new client is built on each resume, from the application context rather than the
        // activity.
        CredentialController.Client client = new CredentialController.Client(activity.getApplicationContext());
        Account account = IPCApplication.get().getAccount();
        if (account != null) {
            client.saveAccountName(account.name);
        }
    }
}
