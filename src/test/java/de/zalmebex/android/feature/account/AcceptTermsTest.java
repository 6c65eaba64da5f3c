package de.zalmebex.android.feature.account;

import static de.zalmebex.android.feature.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.account.login.LoginActivity;
import de.zalmebex.android.feature.account.terms.AcceptTermsActivity;
import de.zalmebex.stub.account.SignInStubServer;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AcceptedTermsState;
import unnamed.CheckNewTermsCallback;
import unnamed.DoiState;
import unnamed.TermsDoiKt;
import unnamed.UserDetailsRepository;

/**
 * After sign-in the new terms are asked for; accepting them shows the mail confirmation and
 * the backend confirms terms and opt-in mail. Rules: accepted terms are not asked again, and a
 * declined dialog leaves them unaccepted.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptTermsTest {

    /**
     * A new instance per test, so every test starts its own servers and stop closes them again.
     */
    private final AccountTestSupport servers = new AccountTestSupport();

    @Before
    public void start() throws Exception {
        servers.start();
        // Switched back off in servers.stop(), so the flag does not carry over to other test
        // classes.
        AccountTestSupport.setNewTermsEnabled(true);
    }

    @After
    public void stop() {
        servers.stop();
    }

    /**
     * Preference keys carry the current account id as a suffix, so the states are per account.
     * Null means the state was never written.
     */
    private static String pref(String key) {
        IPCApplication app = IPCApplication.get();
        return app.getPreferences().getString(key + app.getCurrentAccountId(), null);
    }

    /**
     * Each call takes the next intent off the application's queue, so a second call returns the
     * one after it, or null.
     */
    private static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean termsAcceptedAtBackend() {
        UserDetailsRepository repository = IPCApplication.get().component.userDetailsRepository();
        // Blocks on the backend's answer. Boolean.TRUE.equals counts a missing flag as not
        // accepted.
        return Boolean.TRUE.equals(repository.fetchUserTerms().blockingFirst().data().getUserdetails().getAcceptedTerms());
    }

    @Test
    public void newTermsAreAskedAfterSignInAndAcceptingShowsTheMailConfirmation() throws Exception {
        MainActivity main = AccountTestSupport.openMyAccountTab();
        main.findViewById(R.id.my_login).performClick();
        // The login screen is built from the intent that the my_login click started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        ((EditText) login.findViewById(R.id.account_name)).setText(SignInStubServer.DEFAULT_USER);
        ((EditText) login.findViewById(R.id.password)).setText(SignInStubServer.DEFAULT_PASSWORD);
        login.findViewById(R.id.login_button).performClick();

        // A one-element array, because the lambda cannot assign a local. Each poll takes the next
        // started intent, so intents for other screens are skipped until the terms screen comes
        // up.
        Intent[] terms = new Intent[1];
        waitFor("terms screen", () -> (terms[0] = nextStarted()) != null
                && AcceptTermsActivity.class.getName().equals(terms[0].getComponent().getClassName()));
        // The terms screen must know it was opened as part of sign-in.
        assertTrue(terms[0].getBooleanExtra(TermsDoiKt.KEY_SIGNING_IN, false));

        AcceptTermsActivity activity = Robolectric.buildActivity(AcceptTermsActivity.class, terms[0]).setup().get();
        ((CheckBox) activity.findViewById(R.id.terms_checkbox)).setChecked(true);
        activity.findViewById(R.id.terms_submit).performClick();
        // The confirmation view exists only after the submit has been answered, so its presence
        // marks the end of the request.
        waitFor("mail confirmation", () -> activity.findViewById(R.id.confirm_mail_text) != null);

        String message = ((TextView) activity.findViewById(R.id.confirm_mail_text)).getText().toString();
        assertTrue(message, message.contains(SignInStubServer.DEFAULT_USER));
        // The states are written asynchronously, so the DOI state is polled, and the
        // accepted-terms state is read only after it.
        waitFor("backend confirmed", () -> DoiState.SUCCESS.name().equals(pref(TermsDoiKt.PREF_DOI_STATE)));
        assertEquals(AcceptedTermsState.ACCEPTED_SUCCESS.name(), pref(TermsDoiKt.PREF_ACCEPTED_TERMS_STATE));
        assertTrue(termsAcceptedAtBackend());

        activity.findViewById(R.id.confirm_mail_close).performClick();
        // Closing the confirmation finishes the terms screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsAcceptedAtTheBackendAreNotAskedAgain() throws Exception {
        AccountTestSupport.signInDirectly();
        // Accepts the terms at the backend first, so the check below finds them already accepted.
        IPCApplication.get().component.userDetailsRepository().acceptTerms().blockingFirst();

        new CheckNewTermsCallback().checkForNewTerms(false);
        // The check runs with false and must write ACCEPTED_SUCCESS.
        waitFor("state kept", () -> AcceptedTermsState.ACCEPTED_SUCCESS.name().equals(pref(TermsDoiKt.PREF_ACCEPTED_TERMS_STATE)));

        assertEquals(DoiState.SUCCESS.name(), pref(TermsDoiKt.PREF_DOI_STATE));
        // No terms screen was started.
        assertNull(nextStarted());
    }

    @Test
    public void submittingWithoutTheCheckBoxClosesWithoutAccepting() throws Exception {
        AccountTestSupport.signInDirectly();
        AcceptTermsActivity activity = Robolectric.buildActivity(AcceptTermsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptTermsActivity.class)).setup().get();

        // The checkbox was never ticked, so the submit is made without agreement.
        activity.findViewById(R.id.terms_submit).performClick();

        assertTrue(activity.isFinishing());
        // No state is written at all, and the backend keeps the terms unaccepted.
        assertNull(pref(TermsDoiKt.PREF_ACCEPTED_TERMS_STATE));
        assertFalse(termsAcceptedAtBackend());
    }

    @Test
    public void anUnreachableBackendLeavesTheTermsPendingWithoutAnUnhandledError() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        // Every error that no subscriber handles is collected here, so the test can assert that
        // the failure was handled.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            AccountTestSupport.signInDirectly();
            AcceptTermsActivity activity = Robolectric.buildActivity(AcceptTermsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AcceptTermsActivity.class)).setup().get();
            // Stopped after the screen is set up, so only the submit and the later check hit a
            // dead backend.
            servers.backend.stop();

            ((CheckBox) activity.findViewById(R.id.terms_checkbox)).setChecked(true);
            activity.findViewById(R.id.terms_submit).performClick();
            // the next check (at the next start) fails the same way
            new CheckNewTermsCallback().checkForNewTerms(false);
            // A real sleep gives the background requests time to fail. Idling then delivers their
            // results on the main thread.
            Thread.sleep(500);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();

            assertEquals(Collections.emptyList(), unhandled);
            // The failed request leaves the state at ACCEPTED_PENDING rather than clearing it.
            assertEquals(AcceptedTermsState.ACCEPTED_PENDING.name(), pref(TermsDoiKt.PREF_ACCEPTED_TERMS_STATE));
        } finally {
            // Runs in finally, so the collecting handler never leaks into other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void signedOutNothingIsChecked() throws Exception {
        // No one is signed in here. The check runs with true and must neither start a screen nor
        // write a state.
        new CheckNewTermsCallback().checkForNewTerms(true);
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(nextStarted());
        assertNull(pref(TermsDoiKt.PREF_ACCEPTED_TERMS_STATE));
    }
}
