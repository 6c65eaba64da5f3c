/*
 * Signs the user in with the address and password entered in the fields. It checks locally that
 * neither is empty, then runs a UserSignInTask, which reports back through onSignIn or
 * onSignInFailed. After a successful sign-in the new terms are checked and any account manager
 * request is answered, and then the activity finishes. The loading flag marks a sign-in of this
 * screen's own that is still running, so a LoginEvent from elsewhere only closes the screen when
 * no such sign-in is underway.
 */
package de.zalmebex.android.feature.account.login;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AuthBaseFragment;
import unnamed.CheckNewTermsCallback;
import unnamed.LoginEvent;
import unnamed.TokenManager;
import unnamed.UserSignInTask;

/**
 * Sign-in with e-mail address and password at the sign-in service. After a sign-in the new terms
 * are checked (CheckNewTermsCallback) and the screen closes; a refused password shows an error.
 */
public class LoginFragment extends AuthBaseFragment implements UserSignInTask.SignInCallback, UserSignInTask.Listener {

    private TextView errorView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected String getTrackingName() {
        return "login";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The error view is looked up after the base class has created the view, which is where
        // the two fields read by signIn come from.
        errorView = view.findViewById(R.id.login_error);
        view.findViewById(R.id.login_button).setOnClickListener(v -> signIn());
    }

    void signIn() {
        // Only the account name is trimmed; the password is used exactly as typed.
        String name = accountField.getText().toString().trim();
        String password = passwordField.getText().toString();
        // A blank field fails at once with the credentials message, and no task is started.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            onSignInFailed(getString(R.string.login_failed_credentials));
            return;
        }
        // Set before the task starts, so that a LoginEvent arriving meanwhile does not close the
        // screen under the running sign-in.
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // This fragment is passed as both callback and listener, so the task's result comes back
        // to onSignIn or onSignInFailed.
        new UserSignInTask(TokenManager.INSTANCE.get(requireContext()), this, this).execute(name, password);
    }

    @Override
    public void onSignIn(Account account) {
        loading = false;
        // The terms check runs before the screen closes.
        new CheckNewTermsCallback().onSignIn(account);
        Activity activity = getActivity();
        if (activity != null) {
            // started by the account manager (AccountAuthenticatorService): it hears of the account
            AccountAuthenticatorResponse response = activity.getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
            if (response != null) {
                Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                // Answers the pending account manager request with the new account's name and
                // type; without this call the caller waits for a result that never comes.
                response.onResult(result);
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onSignInFailed(String reason) {
        // The view fields may be null when the failure comes from signIn before the view is set,
        // or after the view is gone, so each is checked.
        loading = false;
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setText(reason);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Signed in elsewhere meanwhile (Smart Lock): nothing left to do here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        Activity activity = getActivity();
        // Ignored while this screen's own sign-in is running; onSignIn closes the screen in that
        // case.
        if (activity != null && !loading) {
            activity.finish();
        }
    }
}
