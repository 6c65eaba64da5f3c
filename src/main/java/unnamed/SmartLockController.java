/*
 * Signs the user in from an account name saved earlier through CredentialController.Client, and
 * reports each step to the CredentialsCallbacks passed in. onActivityCreated starts an automatic
 * request only on a fresh start with nobody logged in; requestCredentials can also be called
 * directly. With a saved name it reports onPreSignIn, signs in through IPCApplication with an
 * Account of ACCOUNT_TYPE, then reports onSignIn. Without one it reports an unsuccessful request,
 * and the Status code tells automatic requests apart from user-started ones. Only onConnected goes
 * to the SmartLockCallback set later.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import de.zalmebex.android.IPCApplication;

/**
 * Stand-in for the Smart Lock sign-in (the credentials request of Google Play services, with auto
 * sign-in); no Google service is contacted. Signs the user in with the credential saved by the
 * Smart Lock stand-in ({@link CredentialController.Client}). With auto sign-in on, the request
 * runs when the activity is created; otherwise only on {@link #requestCredentials(boolean)}.
 */
public final class SmartLockController extends BaseActivityController implements CredentialsCallbacks {

    /**
     * Account type of the app's accounts.
     */
    public static final String ACCOUNT_TYPE = "de.zalmebex.android.account";

    private final CredentialController.Client client;
    private final boolean autoSignIn;
    /**
     * May be null; every forwarding method below checks it before calling.
     */
    private final CredentialsCallbacks credentialsCallbacks;
    /**
     * Set after construction and may stay null; only onConnected uses it.
     */
    private SmartLockCallback callback;

    public SmartLockController(BaseActivity activity, CredentialController.Client client, boolean autoSignIn,
            CredentialsCallbacks credentialsCallbacks) {
        super(activity);
        this.client = client;
        this.autoSignIn = autoSignIn;
        this.credentialsCallbacks = credentialsCallbacks;
    }

    public void setCallback(SmartLockCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // A non-null savedInstanceState means the activity is being recreated, so the automatic
        // request runs only on a fresh start, and only when IPCApplication reports no login.
        if (autoSignIn && savedInstanceState == null && !IPCApplication.get().isLoggedIn()) {
            requestCredentials(true);
        }
    }

    /**
     * Reads the saved credential and signs in with it; without one the callbacks hear of the
     * failed request.
     *
     * @param automatic true when the request was not started by the user
     */
    public void requestCredentials(boolean automatic) {
        String accountName = client.loadAccountName();
        if (accountName == null) {
            // An automatic request with nothing saved reports SIGN_IN_REQUIRED, a user-started one
            // reports CANCELED, so listeners can tell the two apart.
            onUnsuccessfulCredentialsRequest(new Status(automatic ? CommonStatusCodes.SIGN_IN_REQUIRED
                    : CommonStatusCodes.CANCELED));
            return;
        }
        // onPreSignIn is reported before IPCApplication.signIn, and onSignIn after it, so
        // listeners see the steps in that order.
        onPreSignIn(accountName);
        // The account is identified by the saved name and ACCOUNT_TYPE together.
        Account account = new Account(accountName, ACCOUNT_TYPE);
        IPCApplication.get().signIn(account);
        onSignIn(account);
    }

    @Override
    public void onConnected() {
        if (callback != null) {
            callback.onConnected();
        }
    }

    @Override
    public void onPreSignIn(String username) {
        if (credentialsCallbacks != null) {
            credentialsCallbacks.onPreSignIn(username);
        }
    }

    @Override
    public void onSignIn(Account account) {
        if (credentialsCallbacks != null) {
            credentialsCallbacks.onSignIn(account);
        }
    }

    @Override
    public void onUnsuccessfulCredentialsRequest(Status status) {
        if (credentialsCallbacks != null) {
            credentialsCallbacks.onUnsuccessfulCredentialsRequest(status);
        }
    }

    /**
     * The activity side of the sign-in.
     */
    public interface SmartLockCallback extends CredentialsCallbacks {
    }
}
