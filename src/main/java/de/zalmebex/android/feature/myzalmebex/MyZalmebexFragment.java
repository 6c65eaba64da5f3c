/*
 * The account screen, a view driven by its presenter. onCreate injects the presenter, doCreateView
 * inflates root and wires sign-in and sign-out, and onStart and onStop start and stop the
 * presenter. The presenter then calls the view methods to set the header, the status, what is
 * visible and the item clicks. doConfigureHeader, setLoggedIn and loadItems use root directly, so
 * they depend on doCreateView having run. show skips views that are missing or a null root.
 */
package de.zalmebex.android.feature.myzalmebex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.account.login.LoginActivity;
import de.zalmebex.android.feature.address.overview.AddressOverviewFragment;
import de.zalmebex.android.feature.myzalmebex.feedback.FeedbackActivity;
import de.zalmebex.android.feature.orders.history.OrderHistoryFragment;
import de.zalmebex.android.feature.preferences.PreferencesActivity;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.EventType;
import unnamed.MyZalmebexComponentImpl;
import unnamed.MyZalmebexContract;
import unnamed.MyZalmebexModule;
import unnamed.NavigationController;

/**
 * The my-account tab: the signed-in account with sign-out, or the sign-in offer; entries for
 * orders and addresses (signed in), settings and feedback.
 */
public class MyZalmebexFragment extends BaseFragment implements MyZalmebexContract.View {

    private MyZalmebexContract.Presenter presenter;
    private View root;

    @Override
    public void setPresenter(Object presenter) {
        // The presenter must implement MyZalmebexContract.Presenter; any other type throws
        // ClassCastException.
        this.presenter = (MyZalmebexContract.Presenter) presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyZalmebexComponentImpl.builder()
                .appComponent(IPCApplication.get().component)
                .module(new MyZalmebexModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_my_zalmebex, container, false);
        root.findViewById(R.id.my_login).setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        root.findViewById(R.id.my_logout).setOnClickListener(v -> {
            // The event is tracked before signing out.
            getPageTracker().trackEvent(EventType.EVT_MYZALMEBEX_LOGOUT, "account", "logout");
            IPCApplication.get().signOut();
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart comes after the view is created, so root is set by the time the presenter starts
        // driving the view.
        presenter.start();
    }

    @Override
    public void onStop() {
        // Stopped before super.onStop, in the reverse order of onStart.
        presenter.stop();
        super.onStop();
    }

    @Override
    public boolean loginEnabled() {
        return isLoginEnabled();
    }

    @Override
    public void doConfigureHeader() {
        // Without a stored e-mail address the name is shown empty.
        String email = IPCApplication.get().getEmailAddress();
        ((TextView) root.findViewById(R.id.my_account_name)).setText(email != null ? email : "");
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        ((TextView) root.findViewById(R.id.my_status)).setText(loggedIn ? R.string.my_signed_in : R.string.my_signed_out);
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        show(R.id.my_header, visible);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        show(R.id.my_banner, visible);
    }

    @Override
    public void setAccountVisible(boolean visible) {
        show(R.id.my_account, visible);
    }

    @Override
    public void setItemVisibilities(boolean loggedInLoginEnabled, boolean loggedInLoginDisabled) {
        // Orders and addresses appear only for a signed-in user with login enabled; feedback is
        // always visible, and settings is never changed here.
        show(R.id.my_item_orders, loggedInLoginEnabled);
        show(R.id.my_item_addresses, loggedInLoginEnabled);
        show(R.id.my_item_feedback, true);
    }

    @Override
    public void loadItems() {
        // Each click creates a new screen fragment.
        root.findViewById(R.id.my_item_orders).setOnClickListener(v -> openScreen(new OrderHistoryFragment()));
        root.findViewById(R.id.my_item_addresses).setOnClickListener(v -> openScreen(new AddressOverviewFragment()));
        root.findViewById(R.id.my_item_settings).setOnClickListener(v -> startActivity(new Intent(getActivity(), PreferencesActivity.class)));
        root.findViewById(R.id.my_item_feedback).setOnClickListener(v -> startActivity(new Intent(getActivity(), FeedbackActivity.class)));
    }

    @Override
    public void updateFooter(boolean loginEnabled, boolean loggedIn) {
        // Sign-in shows only when login is enabled and the user is signed out; sign-out shows
        // whenever the user is signed in, even with login disabled.
        show(R.id.my_login, loginEnabled && !loggedIn);
        show(R.id.my_logout, loggedIn);
    }

    private void openScreen(Fragment screen) {
        BaseActivity activity = getBaseActivity();
        // With no activity or no navigation controller, the click does nothing.
        NavigationController navigation = activity != null ? activity.getNavigationController() : null;
        if (navigation != null && screen != null) {
            navigation.showFragment(screen);
        }
    }

    private void show(int id, boolean visible) {
        View view = root != null ? root.findViewById(id) : null;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
