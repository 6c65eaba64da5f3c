/*
 * Builds an activity laid out around a toolbar and, when enabled, wires in Smart Lock credential
 * handling. onCreateControllers adds a SmartLockSetup and, where Play services are available, a
 * CredentialController plus a SmartLockController that is attached to it and reports back to this
 * activity. onCreate binds views, installs the toolbar and shows the initial fragment only on a
 * fresh start. The firstStart flag, saved across recreation, stops onStart from requesting
 * credentials on the first start. handleIntent tags view intents with a CloseAction, which
 * doSkipOnBackPressed later reads to decide whether leaving opens the main screen or hides the
 * task.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.activity.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base class layouted with a toolbar.
 */
public abstract class ToolbarActivity extends BaseActivity implements SmartLockController.SmartLockCallback {

    public static final ToolbarActivity.Companion COMPANION = new ToolbarActivity.Companion((byte)0);
    public Toolbar toolbar;
    /**
     * True until the first onStart has run; it is restored from saved state so a recreated
     * activity does not count as a first start again.
     */
    private boolean firstStart = true;
    private Unbinder unbinder;
    /**
     * Lazily created map from view id to view, filled by findCachedViewById.
     */
    private HashMap _$_findViewCache;

    @Override
    protected void onCreateControllers(List<ActivityController> controllers) {
        super.onCreateControllers(controllers);
        // SmartLockSetup is added whenever Smart Lock is not disabled application-wide, even when
        // isSmartLockEnabled returns false.
        if (!IPCApplication.isSmartLockDisabled()) {
            controllers.add(new SmartLockSetup((BaseActivity)this, true));
        }

        if (this.isSmartLockEnabled()) {
            // Stays null unless Play services report success (0); a null value also blocks the
            // sign-in controller below.
            CredentialController credentialController = (CredentialController)null;
            if (!IPCApplication.isSmartLockDisabled() && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0) {
                List list = (List)(new ArrayList(2));
                list.add(Auth.CREDENTIALS_API);
                credentialController = new CredentialController((BaseActivity)this, list);
                controllers.add(credentialController);
            }

            if (this.getResources().getBoolean(R.bool.enable_login_ui) && this.getResources().getBoolean(R.bool.enable_smart_lock)
                && credentialController != null) {
                // Because && binds tighter than ||, both advertise_login_site and
                // comingFromAdvertiseLogin must be true to disable auto sign-in that way, while a
                // known intent source disables it on its own. For example, a preference of true
                // with the extra set to false gives false.
                boolean createSession = this.comingFromAdvertiseLogin();
                // no automatic sign-in after an advertised login or when the intent has a known source
                boolean disableAutoSignIn = this.getPreferences().getBoolean("advertise_login_site",
                    false) && createSession
                    || AppUtils.getIntentSource(this.getIntent()) != AppUtils.IntentSource.UNKNOWN;

                // This activity serves as the CredentialsCallbacks and, through setCallback, as
                // the SmartLockCallback, and the controller is also added as a callback of
                // credentialController.
                SmartLockController signInCtrl = new SmartLockController((BaseActivity)this,
                    credentialController.getClient(), !disableAutoSignIn, (CredentialsCallbacks)this);
                signInCtrl.setCallback((SmartLockController.SmartLockCallback)this);
                credentialController.addCallback(signInCtrl);
                ((List)controllers).add(signInCtrl);
            }
        }

    }

    /**
     * True only when the launching intent carries a boolean extra comingFromAdvertiseLogin set to
     * true; a null intent or missing extras give false.
     */
    private final boolean comingFromAdvertiseLogin() {
        boolean result;
        check: {
            Intent intent = this.getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    extras = intent.getExtras();
                    if (extras != null && extras.getBoolean("comingFromAdvertiseLogin")) {
                        result = true;
                        break check;
                    }
                }
            }

            result = false;
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Unbinder is kept so onDestroy can release the bindings.
        this.unbinder = ButterKnife.bind((Activity)this);
        AppBarLayout appBarLayout = (AppBarLayout)this.findViewById(R.id.appbar_Layout);
        if (appBarLayout != null) {
            // Forces the app bar fully expanded when the layout has one.
            appBarLayout.setExpanded(true);
        }

        this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        Toolbar currentToolbar = this.toolbar;
        if (currentToolbar != null) {
            // Because this.toolbar already points at this same view, setToolbar copies its own
            // title and subtitle back onto it.
            this.setToolbar(currentToolbar);
        }

        // The initial fragment is placed only on a fresh start; after recreation only firstStart
        // is restored here.
        if (savedInstanceState == null) {
            Fragment frag = this.getInitialFragment();
            if (frag != null) {
                this.showFragment(frag);
            }
        } else {
            this.firstStart = savedInstanceState.getBoolean("key_first_start");
        }

    }

    protected final void showFragment(Fragment frag) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, frag);
        // Allows the replace even after state has been saved, at the cost of losing it if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        SmartLockController signInCtrl = (SmartLockController)this.getController(SmartLockController.class);
        // Credentials are requested only on later starts. The request is skipped when the activity
        // was reached through an advertised login, when no SmartLockController was added, or when
        // a user is already logged in.
        if (!this.firstStart && !this.comingFromAdvertiseLogin() && signInCtrl != null) {
            IPCApplication application = IPCApplication.get();
            if (!application.isLoggedIn()) {
                signInCtrl.requestCredentials(false);
            }
        }

        // Cleared after the check so that only the very first onStart skips the request.
        this.firstStart = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_first_start", this.firstStart);
    }

    @Override
    public void onDestroy() {
        AppUtils.unbindSafely(this.unbinder);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // the menu key toggles the toolbar's overflow menu
        if (keyCode == 82 && this.toolbar != null) {
            Toolbar currentToolbar = this.toolbar;
            if (currentToolbar != null) {
                if (currentToolbar.isOverflowMenuShowing()) {
                    currentToolbar.hideOverflowMenu();
                } else {
                    currentToolbar.showOverflowMenu();
                }

                // Consumes the event, so super.onKeyUp is not called for it.
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    public void setToolbar(Toolbar toolbar) {
        // Title and subtitle are taken from the toolbar being replaced so they carry over; with no
        // previous toolbar both become empty strings.
        CharSequence title = this.toolbar != null ? this.toolbar.getTitle() : null;
        CharSequence subtitle = this.toolbar != null ? this.toolbar.getSubtitle() : null;
        if (this.toolbar != null) {
            this.toolbar.setVisibility(View.GONE);
        }

        toolbar.setTitle(title != null ? title : "");
        toolbar.setSubtitle(subtitle != null ? subtitle : "");
        toolbar.setVisibility(View.VISIBLE);
        this.setSupportActionBar(toolbar);
        this.toolbar = toolbar;
        // Runs after setSupportActionBar so that getSupportActionBar returns the new bar.
        this.configureActionBar();
    }

    protected final void configureActionBar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public final void onUnsuccessfulCredentialsRequest(Status status) {
    }

    @Override
    public final void onPreSignIn(String username) {
    }

    @Override
    public void onSignIn(Account account) {
        // The account name is formatted into signed_in_as and shown as a toast.
        String message = this.getString(R.string.signed_in_as, new Object[] {account.name});
        ToastUtils.showMessage(this.getApplicationContext(), message, 1);
    }

    @Override
    public final void onConnected() {
    }

    protected void handleIntent(Intent intent, boolean initialize) {
        // Only VIEW intents with a data URI get a close action: HIDE_APP when AppUtils reports a
        // web referrer, otherwise SHOW_MAIN. The extra is written to the intent passed in, and
        // doSkipOnBackPressed reads it back from getIntent().
        if ("android.intent.action.VIEW".equals(intent.getAction()) && intent.getData() != null) {
            ToolbarActivity.CloseAction closeAction = AppUtils.isReferredByWeb((Activity)this)
                ? ToolbarActivity.CloseAction.HIDE_APP
                : ToolbarActivity.CloseAction.SHOW_MAIN;
            intent.putExtra("close_action", (Serializable)closeAction);
        }

    }

    protected boolean doSkipOnBackPressed() {
        // Returns false in every case, so only the side effect differs. SHOW_MAIN starts
        // MainActivity in a cleared new task, and HIDE_APP moves the task to the back unless this
        // activity is its root. DEFAULT or a missing extra does nothing.
        ToolbarActivity.CloseAction closeAction = (ToolbarActivity.CloseAction)this.getIntent()
            .getSerializableExtra("close_action");
        if (closeAction == ToolbarActivity.CloseAction.SHOW_MAIN) {
            Intent intent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            intent.setFlags(268468224);
            ActivityTransitions.startActivity(this, intent);
        } else if (closeAction == ToolbarActivity.CloseAction.HIDE_APP && !this.isTaskRoot()) {
            this.moveTaskToBack(true);
        }

        return false;
    }

    /**
     * A subclass returns a fragment here to have onCreate place it in content_frame on a fresh
     * start.
     */
    protected Fragment getInitialFragment() {
        return null;
    }

    /**
     * A subclass returns true to have the credential and sign-in controllers added in
     * onCreateControllers.
     */
    protected boolean isSmartLockEnabled() {
        return false;
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_toolbar;
    }

    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A null result also covers ids cached as null, so a view that was not found is looked up
        // again on every call.
        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {

        private Companion() { }

        public Companion(byte $constructor_marker) {
            this();
        }
    }

    /**
     * doSkipOnBackPressed takes no action for DEFAULT.
     */
    public static enum CloseAction {
        DEFAULT,
        SHOW_MAIN,
        HIDE_APP
    }
}
