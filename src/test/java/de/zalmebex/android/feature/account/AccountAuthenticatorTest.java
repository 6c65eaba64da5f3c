package de.zalmebex.android.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.feature.account.login.LoginActivity;
import de.zalmebex.stub.account.SignInStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the account type's authenticator: the signed-in account's token is handed out; without
 * one, and for a new account, the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorTest {

    private final AccountTestSupport servers = new AccountTestSupport();
    /**
     * Built directly on the application context, so the tests call it without binding the service.
     */
    private final AccountAuthenticatorService.Authenticator authenticator =
            new AccountAuthenticatorService.Authenticator(RuntimeEnvironment.getApplication());

    @Before
    public void start() throws Exception {
        servers.start();
    }

    @After
    public void stop() {
        servers.stop();
    }

    @Test
    public void theSignedInAccountsTokenIsHandedOut() throws Exception {
        // signInDirectly stores the token it received for the default account, which getAuthToken
        // must hand back unchanged.
        String token = AccountTestSupport.signInDirectly();
        Account account = IPCApplication.get().getAccount();

        // The response and options arguments are null, and the token type is full_access.
        Bundle result = authenticator.getAuthToken(null, account, "full_access", null);

        assertEquals(token, result.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals(SignInStubServer.DEFAULT_USER, result.getString(AccountManager.KEY_ACCOUNT_NAME));
    }

    @Test
    public void withoutATokenOrForANewAccountTheSignInScreenIsAsked() throws Exception {
        // This account was never signed in, so no token is stored for it.
        Account account = new Account("anna.schulz@example.com", "de.zalmebex.android.account");

        Intent signIn = authenticator.getAuthToken(null, account, "full_access", null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // The sign-in screen is given the account name, so it can fill it in.
        assertEquals(account.name, signIn.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));

        Intent add = authenticator.addAccount(null, account.type, null, null, null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), add.getComponent().getClassName());
        // A new account has no name yet, so the intent carries none.
        assertNull(add.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
    }
}
