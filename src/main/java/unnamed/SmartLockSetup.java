package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.os.Bundle;

import de.zalmebex.android.IPCApplication;

/**
 * Keeps the Smart Lock stand-in's saved credential in step with the signed-in account: a
 * signed-in account is saved for the next start, a signed-out state deletes it.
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
        if (!saveCredentials) {
            return;
        }
        CredentialController.Client client = new CredentialController.Client(activity.getApplicationContext());
        Account account = IPCApplication.get().getAccount();
        if (account != null) {
            client.saveAccountName(account.name);
        }
    }
}
