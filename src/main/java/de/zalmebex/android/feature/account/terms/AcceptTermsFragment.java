/*
 * Lets the signed-in user accept the new terms. onCreate injects the presenter, and the two
 * buttons hand the user's choice to it. The presenter reads the check box through isTermsChecked,
 * and after a submit it either swaps in ConfirmMailFragment with the address or closes the
 * activity. The signing-in flag is stored in the arguments under TermsDoiKt.KEY_SIGNING_IN.
 */
package de.zalmebex.android.feature.account.terms;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.account.confirm.ConfirmMailFragment;

import unnamed.AcceptTermsContract;
import unnamed.AcceptTermsModule;
import unnamed.BaseFragment;
import unnamed.DaggerAcceptTermsComponent;
import unnamed.TermsDoiKt;

/**
 * The new terms with a check box; submit accepts them and triggers the confirmation mail,
 * cancel leaves them unaccepted.
 */
public class AcceptTermsFragment extends BaseFragment implements AcceptTermsContract.View {

    /**
     * Filled in by the inject call in onCreate; the button handlers assume it is set.
     */
    public AcceptTermsContract.Presenter presenter;

    private CheckBox termsCheckBox;

    public static AcceptTermsFragment newInstance(boolean signingIn) {
        AcceptTermsFragment fragment = new AcceptTermsFragment();
        Bundle args = new Bundle();
        args.putBoolean(TermsDoiKt.KEY_SIGNING_IN, signingIn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerAcceptTermsComponent.builder()
                .appComponent(IPCApplication.get().component)
                .module(new AcceptTermsModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_accept_terms, container, false);
        termsCheckBox = view.findViewById(R.id.terms_checkbox);
        view.findViewById(R.id.terms_submit).setOnClickListener(v -> {
            IPCApplication application = IPCApplication.get();
            // The address and account id are read from the application at the moment of the click,
            // not when the fragment was made.
            presenter.onSubmit(application.getEmailAddress(), application.getCurrentAccountId());
        });
        view.findViewById(R.id.terms_cancel).setOnClickListener(v -> presenter.onCancel());
        return view;
    }

    @Override
    public boolean isTermsChecked() {
        // False before the view exists, so terms count as accepted only when the box is really
        // ticked.
        return termsCheckBox != null && termsCheckBox.isChecked();
    }

    @Override
    public void showConfirmMail(String email) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Replaces this fragment in content_frame. commitAllowingStateLoss lets the swap go
            // through even after the activity has saved its state, at the cost of the swap being
            // missing if that state is restored.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, ConfirmMailFragment.newInstance(email))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void close() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
