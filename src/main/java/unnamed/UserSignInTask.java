/*
 * Runs the token request in the background and finishes the sign-in on the main thread.
 * doInBackground returns either a TokenService.Token or a private Failure, and onPostExecute
 * branches on which one it got. A failure goes to the listener. A token is stored under a new
 * account of SmartLockController.ACCOUNT_TYPE before the application signs in, so the token is
 * already in the AccountManager at that point.
 */
package unnamed;

import android.accounts.Account;
import android.os.AsyncTask;

import de.zalmebex.android.IPCApplication;

import de.zalmebex.android.util.Logger2;

import java.io.IOException;

/**
 * Signs a user in off the main thread: asks the sign-in stand-in ({@link TokenService}) for a token
 * with the account name and password, keeps the token ({@link TokenManager}) and makes the
 * application logged in with the account, then tells the callback. A wrong password or an
 * unreachable server ends in {@link Listener#onSignInFailed(String)}.
 */
public final class UserSignInTask extends AsyncTask<String, Void, Object> {

    /**
     * Hears of a completed sign-in; the shape of {@link Injectable}.
     */
    public interface SignInCallback extends Injectable {
    }

    /**
     * The screen that started the sign-in.
     */
    public interface Listener {
        void onSignInFailed(String reason);
    }

    private final TokenService tokenService;
    private final SignInCallback callback;
    private final Listener listener;

    public UserSignInTask(TokenService tokenService, SignInCallback callback, Listener listener) {
        this.tokenService = tokenService;
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * @param params account name, password
     * @return the token, or the failure message
     */
    @Override
    protected Object doInBackground(String... params) {
        try {
            // Expects two parameters, account name then password; fewer throw
            // ArrayIndexOutOfBoundsException on the background thread.
            return tokenService.requestToken(params[0], params[1]);
        } catch (TokenService.AuthenticationException e) {
            return new Failure(e.getMessage());
        } catch (IOException e) {
            // Other I/O failures are logged with their cause, but the user is shown a generic
            // localized network message.
            Logger2.logError(e, "sign-in failed");
            return new Failure(IPCApplication.get().getString(R.string.login_failed_network));
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Failure is private to this class, so instanceof separates it from the Token, the only
        // other result.
        if (result instanceof Failure) {
            // Listener and callback may be null; with no listener a failure is dropped silently.
            if (listener != null) {
                listener.onSignInFailed(((Failure) result).reason);
            }
            return;
        }
        TokenService.Token token = (TokenService.Token) result;
        Account account = new Account(token.accountName, SmartLockController.ACCOUNT_TYPE);
        TokenManager.INSTANCE.setToken(account, token.value);
        IPCApplication.get().signIn(account);
        // The callback is told last, after the token is stored and the application is signed in.
        if (callback != null) {
            callback.onSignIn(account);
        }
    }

    /**
     * A private wrapper, so a user-facing failure message cannot be mistaken for a successful
     * result.
     */
    private static final class Failure {
        final String reason;

        Failure(String reason) {
            this.reason = reason;
        }
    }
}
