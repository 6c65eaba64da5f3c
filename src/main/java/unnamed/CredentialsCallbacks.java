/*
 * Receives the steps of a saved-credentials flow: the connection, a found account before and after
 * sign-in, and a failed request with its GMS status.
 */
package unnamed;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;

/**
 * Receives the outcome of a saved-credentials request.
 */
public interface CredentialsCallbacks {

    /**
     * Called when the credential source is ready, before any request.
     */
    void onConnected();

    /**
     * A saved account was found and is about to be signed in.
     */
    void onPreSignIn(String username);

    /**
     * The account that was signed in.
     */
    void onSignIn(Account account);

    void onUnsuccessfulCredentialsRequest(Status status);
}
