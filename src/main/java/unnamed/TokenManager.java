/*
 * A process-wide singleton that lazily builds one TokenService from the application's shared HTTP
 * client. It stores, reads and invalidates the account's full-access token through the Android
 * AccountManager. Storing adds the account first, so setAuthToken has an account to attach the
 * token to. Removal reads the token before invalidating it, so the caller still holds the value to
 * revoke at the server.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.auth.AuthTokenType;

/**
 * Keeps the signed-in account's token with the account manager (token type
 * {@link AuthTokenType#FULL_ACCESS}, where the REST client looks it up) and hands out the token
 * service.
 */
public final class TokenManager {

    public static final TokenManager INSTANCE = new TokenManager();

    private TokenService service;

    private TokenManager() {
    }

    /**
     * Synchronized, so concurrent first calls build only one service; the context of the first
     * call is used and later contexts are ignored.
     */
    public synchronized TokenService get(Context context) {
        if (service == null) {
            service = new TokenService(context, IPCApplication.get().getHttpClient());
        }
        return service;
    }

    public void setToken(Account account, String token) {
        AccountManager accountManager = AccountManager.get(IPCApplication.get());
        // Adds the account with no password or extras; for an account that already exists
        // AccountManager returns false, which is ignored here.
        accountManager.addAccountExplicitly(account, null, null);
        accountManager.setAuthToken(account, AuthTokenType.FULL_ACCESS.getValue(), token);
    }

    public String getToken(Account account) {
        // A null account yields null without asking the AccountManager.
        return account == null ? null
                : AccountManager.get(IPCApplication.get()).peekAuthToken(account, AuthTokenType.FULL_ACCESS.getValue());
    }

    /**
     * Forgets the account's token on the device and gives it back for revocation.
     */
    public String removeToken(Account account) {
        String token = getToken(account);
        // Only a stored token is invalidated; with none, null is returned and nothing changes.
        if (token != null) {
            AccountManager.get(IPCApplication.get()).invalidateAuthToken(account.type, token);
        }
        return token;
    }
}
