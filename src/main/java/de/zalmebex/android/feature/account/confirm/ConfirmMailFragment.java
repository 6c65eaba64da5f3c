/*
 * Shows the user that a confirmation mail has gone to their address. onCreate injects the
 * presenter through ConfirmMailModule and passes it the address from the arguments. onStart and
 * onStop start and stop that presenter. The presenter then drives the screen through showProgress,
 * showEmail and close, and the close button hands control back to it.
 */
package de.zalmebex.android.feature.account.confirm;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;

import unnamed.BaseFragment;
import unnamed.ConfirmMailContract;
import unnamed.ConfirmMailModule;
import unnamed.DaggerConfirmMailComponent;
import unnamed.MultiUserTracker;

/**
 * Tells the user that a mail to confirm the address (double opt-in) was sent.
 */
public class ConfirmMailFragment extends BaseFragment implements ConfirmMailContract.View {

    /**
     * The argument key under which newInstance stores the address and onCreate reads it back.
     */
    static final String KEY_EMAIL = "email";

    public MultiUserTracker tracker;

    private ConfirmMailContract.Presenter presenter;
    private View progressView;
    private TextView messageView;

    public static ConfirmMailFragment newInstance(String email) {
        ConfirmMailFragment fragment = new ConfirmMailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any other type passed here fails with a ClassCastException.
        this.presenter = (ConfirmMailContract.Presenter) presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to set the presenter before the next lines use it; otherwise setEmail
        // throws a NullPointerException.
        DaggerConfirmMailComponent.builder()
                .appComponent(IPCApplication.get().component)
                .module(new ConfirmMailModule(this))
                .build()
                .inject(this);
        // Missing arguments or a missing address both become "", so the presenter never receives
        // null.
        String email = getArguments() != null ? getArguments().getString(KEY_EMAIL) : null;
        presenter.setEmail(email != null ? email : "");
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_confirm_mail, container, false);
        progressView = view.findViewById(R.id.progress_container);
        messageView = view.findViewById(R.id.confirm_mail_text);
        view.findViewById(R.id.confirm_mail_close).setOnClickListener(v -> presenter.onClose());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before super.onStop, while the fragment is still fully started.
        presenter.stop();
        super.onStop();
    }

    @Override
    public void showProgress(boolean show) {
        // The view fields stay null until doCreateView has run, so presenter calls that come
        // earlier are ignored.
        if (progressView != null) {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showEmail(String email) {
        if (messageView != null) {
            // The address is formatted into the confirm_mail_sent string resource.
            messageView.setText(getString(R.string.confirm_mail_sent, email));
        }
    }

    @Override
    public void close() {
        // getActivity is null once the fragment is detached, and then there is nothing to close.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
