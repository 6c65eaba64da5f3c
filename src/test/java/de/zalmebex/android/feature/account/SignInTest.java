/*
 * Robolectric tests drive the my-account tab and LoginActivity against a sign-in stub server that
 * AccountTestSupport starts before each test and stops after it. Each test opens MainActivity on
 * the my-account tab and clicks the sign-in entry. It then takes the Intent that click started and
 * builds LoginActivity from it, because Robolectric only records started activities and never
 * launches them. Results are read from IPCApplication's login state, the token TokenManager keeps
 * for the account, and the stub's record of valid and issued tokens. waitFor bridges the
 * asynchronous steps so that later asserts see the finished state.
 */
package de.zalmebex.android.feature.account;

import static de.zalmebex.android.feature.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.account.login.LoginActivity;
import de.zalmebex.android.feature.account.terms.AcceptTermsActivity;
import de.zalmebex.stub.account.SignInStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import unnamed.TokenManager;

/**
 * Sign-in from the my-account tab with the stand-in's user, a wrong password, sign-out (which
 * also makes SmartLock forget the credential).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Shared by every test through its signIn stub; start and stop bracket each test, so no token
     * or stopped server carries over into the next one.
     */
    private final AccountTestSupport servers = new AccountTestSupport();

    @Before
    public void start() throws Exception {
        servers.start();
    }

    @After
    public void stop() {
        servers.stop();
    }

    /**
     * Clicks the tab's sign-in entry, consumes the one Intent this started, checks it targets
     * LoginActivity and returns that activity fully set up. The asserts fail here if the click
     * started nothing or something else, and a second call needs a second click because the Intent
     * is taken off the queue.
     */
    private static LoginActivity openLogin(MainActivity main) {
        main.findViewById(R.id.my_login).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Both fields are filled before the click because the click reads them at that moment; the
     * sign-in answer arrives later, so callers must wait for its effect.
     */
    private static void enter(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.account_name)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void signingInWithTheStandInsUserMakesTheAppLoggedIn() throws Exception {
        MainActivity main = AccountTestSupport.openMyAccountTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());

        LoginActivity login = openLogin(main);
        enter(login, SignInStubServer.DEFAULT_USER, SignInStubServer.DEFAULT_PASSWORD);
        // Sign-in completes asynchronously; without this wait, isFinishing and the token check
        // below would run before the stub had answered.
        waitFor("sign-in", () -> IPCApplication.get().isLoggedIn());

        assertTrue(login.isFinishing());
        // The token stored for the signed-in account must be one the stub issued and still
        // accepts, so a locally invented token would fail.
        String token = TokenManager.INSTANCE.getToken(IPCApplication.get().getAccount());
        assertTrue(servers.signIn.isValid(token));
        // the tab shows the account
        waitFor("account shown", () -> main.findViewById(R.id.my_account).getVisibility() == View.VISIBLE);
        assertEquals(SignInStubServer.DEFAULT_USER, ((TextView) main.findViewById(R.id.my_account_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.my_login).getVisibility());

        // "Sign out", then "Sign in" shows the form again
        main.findViewById(R.id.my_logout).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
        LoginActivity again = openLogin(main);
        // A form opened after sign-out must stay open: an automatic sign-in would finish it right
        // away.
        assertFalse(again.isFinishing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    @Config(shadows = AccountTestSupport.PlayServices.class)
    public void signingOutForgetsTheSmartLockCredential() throws Exception {
        // With the new terms enabled, sign-in is followed by AcceptTermsActivity, the first
        // signed-in screen that the shadowed Play Services see.
        AccountTestSupport.setNewTermsEnabled(true);
        MainActivity main = AccountTestSupport.openMyAccountTab();
        enter(openLogin(main), SignInStubServer.DEFAULT_USER, SignInStubServer.DEFAULT_PASSWORD);
        // the new terms' screen is the first one SmartLock sees signed in: it saves the credential
        Intent[] terms = new Intent[1];
        // The one-element array lets the lambda keep the Intent it read, because
        // getNextStartedActivity removes it and a second call would not return it again.
        waitFor("terms screen", () -> (terms[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        // Setting up the terms screen is the step that saves the credential; sign-out below must
        // then make it forgotten.
        Robolectric.buildActivity(AcceptTermsActivity.class, terms[0]).setup();

        main.findViewById(R.id.my_logout).performClick();
        LoginActivity login = openLogin(main);

        // no automatic sign-in with the old credential: the form waits
        assertFalse(IPCApplication.get().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedAndShown() throws Exception {
        LoginActivity login = openLogin(AccountTestSupport.openMyAccountTab());
        enter(login, SignInStubServer.DEFAULT_USER, "not-the-password");
        TextView error = login.findViewById(R.id.login_error);
        waitFor("error shown", () -> error.getVisibility() == View.VISIBLE);

        assertEquals(login.getString(R.string.login_failed_credentials), error.getText().toString());
        assertFalse(IPCApplication.get().isLoggedIn());
        assertFalse(login.isFinishing());
        // A count of zero shows the stub refused the password before issuing any token, not that a
        // token was issued and later dropped.
        assertEquals(0, servers.signIn.getIssuedTokenCount());
    }

    @Test
    public void signingOutRevokesTheToken() throws Exception {
        // Signs in without the UI and keeps the token, so its revocation can be observed at the
        // stub.
        String token = AccountTestSupport.signInDirectly();
        MainActivity main = AccountTestSupport.openMyAccountTab();
        assertTrue(servers.signIn.isValid(token));

        main.findViewById(R.id.my_logout).performClick();
        // Revocation reaches the stub asynchronously, so the wait polls until the stub no longer
        // accepts the token.
        waitFor("token revoked", () -> !servers.signIn.isValid(token));

        assertFalse(IPCApplication.get().isLoggedIn());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_account).getVisibility());
    }

    @Test
    public void anUnreachableSignInServiceIsReported() throws Exception {
        LoginActivity login = openLogin(AccountTestSupport.openMyAccountTab());
        // Stopping the server after the form is open makes only the sign-in request fail, not the
        // opening of the screen.
        servers.signIn.stop();
        enter(login, SignInStubServer.DEFAULT_USER, SignInStubServer.DEFAULT_PASSWORD);
        TextView error = login.findViewById(R.id.login_error);
        waitFor("error shown", () -> error.getVisibility() == View.VISIBLE);

        assertEquals(login.getString(R.string.login_failed_network), error.getText().toString());
        assertFalse(IPCApplication.get().isLoggedIn());
        // The progress view must be hidden again after the failure, so the form is usable for
        // another try.
        assertEquals(View.GONE, login.findViewById(R.id.progress_container).getVisibility());
    }
}
