/*
 * Plugs the app's sign-in into the Android account manager. The service builds a single
 * Authenticator in onCreate and returns its binder to every client that binds. Each request that
 * needs the user, such as adding an account, confirming or updating credentials, or a token that
 * is not stored, is answered with an intent to LoginActivity. That intent carries the account
 * manager's response object, so the sign-in screen can report the account back. If TokenManager
 * already holds a token, getAuthToken returns it at once without showing any screen.
 */
package de.zalmebex.android.feature.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import de.zalmebex.android.feature.account.login.LoginActivity;

import unnamed.TokenManager;

/**
 * The authenticator of the app's account type (SmartLockController.ACCOUNT_TYPE), which the
 * account manager needs for the accounts and tokens the sign-in stores: adding an account or a
 * missing token leads to the sign-in screen; a stored token is handed out.
 */
public class AccountAuthenticatorService extends Service {

    /**
     * Set in onCreate, which Android calls before onBind, so onBind never sees it null.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    static final class Authenticator extends AbstractAccountAuthenticator {

        private final Context context;

        Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Builds the answer that makes the account manager start LoginActivity. The response
         * travels along as an extra so that the sign-in screen can later call onResult on it. The
         * account name is added only when it is known, so addAccount passes null and the screen
         * opens empty.
         */
        private Bundle signIn(AccountAuthenticatorResponse response, String accountName) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            if (accountName != null) {
                intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
            }
            Bundle result = new Bundle();
            result.putParcelable(AccountManager.KEY_INTENT, intent);
            return result;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options) {
            // The account type, the token type, the required features and the options are all
            // ignored; every add leads to the same sign-in screen.
            return signIn(response, null);
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            String token = TokenManager.INSTANCE.getToken(account);
            // No stored token: the user signs in again, with the account's name passed along.
            if (token == null) {
                return signIn(response, account.name);
            }
            // A stored token is returned together with the account's name and type, in the keys
            // the account manager expects.
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, token);
            return result;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            // There is no silent check here; confirming credentials always means signing in again
            // on screen.
            return signIn(response, account.name);
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return signIn(response, account.name);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            // The label is simply the token type string itself.
            return authTokenType;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            // True only when no features were asked for: null or {} gives true, while any
            // non-empty array gives false.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features == null || features.length == 0);
            return result;
        }
    }
}
