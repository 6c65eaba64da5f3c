/*
 * Provides a base fragment that ties screen lifecycle callbacks to the host activity's toolbar,
 * the event bus, a Chrome custom tabs service binding and page view tracking. onCreate reads
 * arguments and preferences, and onStart registers for events, binds the custom tabs service and
 * sets up the toolbar for top-level fragments; onStop undoes those steps in reverse.
 * openExternalUrl uses the session that onConnected created when one exists, and otherwise falls
 * back to a plain browser intent. Product id, parent id, title, subtitle and view tag go through
 * onSaveInstanceState and come back in onCreateView. The fragment is also a coroutine scope whose
 * job is cancelled in onDestroy.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.util.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment with toolbar handling, Chrome custom tabs support and page view tracking.
 */
public abstract class BaseFragment extends Fragment implements BaseView, PageViewTrackable, ServiceConnectionListener, CoroutineScope {

    /**
     * Reflective reference to the lazily computed siteId property, which is read through the
     * getter with signature getSiteId()J.
     */
    static final KProperty[] delegatedProperties = new KProperty[] { (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "siteId", "getSiteId()J")) };

    public static final Companion Companion = new Companion();

    /**
     * Shared by every instance because it is static: entries expire one minute after being
     * written, at most 50 are held, and any fragment's onDestroy empties the whole cache.
     */
    static final Cache<String, Parcelable> PARCEL_CACHE = CacheBuilder.newBuilder().expireAfterWrite(1L, TimeUnit.MINUTES).maximumSize(50L).build();

    protected String title;

    /**
     * Loaded from the IpcKeys.pid argument in onCreate, overwritten from saved state in
     * onCreateView, and written back in onSaveInstanceState.
     */
    public long productId;

    /**
     * Set only when attachButterKnife returns true, and released in onDestroy.
     */
    private Unbinder unbinder;

    String subtitle;

    /**
     * Receives onCreate and onSaveInstanceState from this fragment, and a visible-page call on
     * every onResume; its unique id also prefixes parcel cache keys.
     */
    protected PageViewTrackingController pageViewTrackingController = new PageViewTrackingController();

    /**
     * Assigned in onCreate; the getter and the other readers throw an uninitialized-property
     * exception if it is read before then.
     */
    protected SharedPreferences sharedPreferences;

    /**
     * Set true both when the bind call succeeds in onStart and when onConnected arrives, and set
     * false only by onDisconnected.
     */
    private boolean ctServiceConnected;

    protected long parentId;

    private CustomTabsClient ctClient;

    private CustomTabsSession ctSession;

    /**
     * Resolved in onStart only while it is empty, so it persists across stop/start cycles; null
     * means no custom tabs provider was found, and nothing is bound.
     */
    private String ctPackageNameToBind;

    /**
     * Non-null only from a successful bind in onStart until onStop unbinds it.
     */
    private CustomTabsServiceConnection ctConnection;

    /**
     * The initializer runs on the first getSiteId call, and that value is reused for this
     * instance's whole lifetime.
     */
    private final Lazy siteIdDelegate = LazyKt.lazy((Function0) SiteIdProvider.INSTANCE);

    /**
     * Copied from arguments, set as the root view's tag in onCreateView, and saved with the
     * instance state.
     */
    private String viewTag;

    /**
     * Color resource id used to tint menu icons and the back arrow; 0 means no tint is applied.
     */
    private int menuItemColorId;

    /**
     * Parent job for coroutines launched in this scope; it has no parent of its own, so it is
     * cancelled only by onDestroy.
     */
    private final Job job = JobKt.Job((Job) null);

    @Override
    public final boolean isLoginEnabled() {
        // Reads the same boolean resource that isLoggedIn checks.
        return getResources().getBoolean(R.bool.enable_login_ui);
    }

    protected final SharedPreferences getSharedPreferences() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        }
        return sharedPreferences;
    }

    /**
     * Subclasses must return a non-null view, because onCreateView sets its tag and may bind
     * ButterKnife to it.
     */
    protected abstract View doCreateView(LayoutInflater inflater, ViewGroup container);

    /**
     * The title is stored even when it is not shown, so it is still saved and restored; when it is
     * shown, the activity's subtitle is cleared as well.
     */
    public final void setTitle(String title) {
        this.title = title;
        if (isShowTitle()) {
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                baseActivity.setTitle(title);
                baseActivity.setSubtitle(null);
            }
        }
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        if (isShowTitle()) {
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                baseActivity.setSubtitle(subtitle);
            }
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // The main dispatcher combined with this fragment's job, so coroutines run on the UI
        // thread and are cancelled together in onDestroy.
        return Dispatchers.getMain().plus((CoroutineContext) job);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("* onCreate, %s, %d", getClass().getSimpleName(), hashCode());
        // Injection runs before any use of injected members later in the lifecycle.
        InjectionHelper.inject(this);
        // Uses the activity's base context when attached; with no activity, null is passed.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity() != null ? getActivity().getBaseContext() : null);
        Intrinsics.checkExpressionValueIsNotNull(defaultSharedPreferences, "PreferenceManager.getDef…es(activity?.baseContext)");
        this.sharedPreferences = defaultSharedPreferences;
        Bundle arguments = getArguments();
        // Without arguments, productId and parentId stay 0 and viewTag stays null until saved
        // state restores them.
        if (arguments != null) {
            productId = arguments.getLong(IpcKeys.pid);
            parentId = arguments.getLong("parentId");
            viewTag = arguments.getString("viewTag");
        }
        pageViewTrackingController.onCreate(getContext(), savedInstanceState);
        // The app bar is expanded only on a fresh creation of a top-level fragment; after a
        // restore the existing app bar state is kept.
        if (savedInstanceState == null && isTopLevelFragment()) {
            AppBarLayout appBarLayout = getAppBarLayout();
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view on every resume, and makes the view visible again after onStop hid
        // it for top-level fragments.
        pageViewTrackingController.onPageVisible((PageViewTrackable) this);
        View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses return true to have onStart bind the custom tabs service.
     */
    protected boolean registerCustomTabs() {
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        // Returns false when the fragment is detached; otherwise both the application's login
        // state and the login UI flag must be true.
        Context context = getContext();
        if (context != null) {
            boolean loginEnabled = context.getResources().getBoolean(R.bool.enable_login_ui);
            IPCApplication application = IPCApplication.get();
            Intrinsics.checkExpressionValueIsNotNull(application, "IPCApplication.get()");
            if (application.isLoggedIn() && loginEnabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onConnected(CustomTabsClient customTabsClient) {
        // Warmup is attempted only when a provider package was resolved. If warmup throws, the
        // preference switches all later openExternalUrl calls to the external browser, but a
        // session is still requested.
        Intrinsics.checkParameterIsNotNull(customTabsClient, "client");
        ctServiceConnected = true;
        ctClient = customTabsClient;
        if (ctPackageNameToBind != null) {
            try {
                customTabsClient.warmup(0L);
            } catch (IllegalStateException e) {
                Logger2.debug((Throwable) e);
                SharedPreferences sharedPreferences = this.sharedPreferences;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                }
                // Custom tabs are unusable, open links in the external browser from now on
                sharedPreferences.edit().putBoolean("use_external_browser", true).apply();
            }
            CustomTabsClient client = ctClient;
            ctSession = client != null ? client.newSession(null) : null;
        }
    }

    @Override
    public final void onDisconnected() {
        // The session is kept, so openExternalUrl still finds one; ctServiceConnected going false
        // is what makes it fall back to the browser.
        ctServiceConnected = false;
        ctClient = null;
    }

    protected boolean registerToEventBus() {
        return false;
    }

    /**
     * Returns true when the custom tab path is taken, even if no intent could be built, and false
     * when the browser fallback is used. For example, with the preference false, a resolved
     * package, a connection and a session, a custom tab is launched and true is returned; with the
     * preference true, a VIEW intent is started and false is returned.
     */
    public final boolean openExternalUrl(String url, boolean showDisclaimer, CustomTabsIntentListener customTabsIntentListener) {
        CustomTabsSession session;
        CustomTabsIntent customTabsIntent;
        Intrinsics.checkParameterIsNotNull(url, "url");
        if (showDisclaimer) {
            // The disclaimer toast is shown before either path, so it appears even when the
            // browser turns out to be missing.
            ToastUtils.showMessage(getActivity(), getString(R.string.external_link_disclaimer_title) + " " + getString(R.string.external_link_disclaimer_text), 0);
        }
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        }
        boolean openInBrowser = sharedPreferences.getBoolean("use_external_browser", false);
        boolean ctAvailable = true;
        // A custom tab needs all three: a resolved provider package, a live connection and a
        // created session.
        if (ctPackageNameToBind == null || !ctServiceConnected || ctSession == null) {
            ctAvailable = false;
        }
        Logger2.debug("openInBrowser = %b", Boolean.valueOf(openInBrowser));
        Logger2.debug("ctAvailable = %b", Boolean.valueOf(ctAvailable));
        if (!openInBrowser && ctAvailable) {
            Context context = getContext();
            // With no context or session, nothing is launched, an error is logged, and true is
            // still returned.
            if (context == null || (session = this.ctSession) == null) {
                customTabsIntent = null;
            } else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);
                builder = builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_custom_tab_close));
                builder = builder.setToolbarColor(ColorUtils.getColor(context, R.color.toolbar_background));
                builder = builder.addDefaultShareMenuItem();
                builder = builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
                builder = builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                // Lets the caller adjust the builder after the defaults are applied and before
                // build, so its settings can override them.
                if (customTabsIntentListener != null) {
                    Intrinsics.checkExpressionValueIsNotNull(builder, "builder");
                    customTabsIntentListener.onCreateCustomTabsIntent(builder);
                }
                customTabsIntent = builder.build();
                Intent intent = customTabsIntent.intent;
                Intrinsics.checkExpressionValueIsNotNull(intent, "ctIntent.intent");
                // Clears whatever flags the builder put on the intent before AppUtils prepares it.
                intent.setFlags(0);
                AppUtils.prepareCustomTabsIntent(getContext(), customTabsIntent.intent);
            }
            if (customTabsIntent != null) {
                Logger2.debug("launchCustomTab, url=%s", url);
                customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
            } else {
                Logger2.error("ctIntent == null!");
            }
            return true;
        }
        // Fallback when the preference asks for the browser or custom tabs are unavailable.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addFlags(32768);
        intent.addFlags(268435456);
        try {
            FragmentTransitions.startWithSlide((Fragment) this, intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error((Throwable) e, "no browser installed");
            // Site id 1 gets the first text and every other site gets the English one.
            Toast.makeText(getContext(), getSiteId() == 1 ? "Kein Browser installiert." : "No browser installed.", 0).show();
        }
        return false;
    }

    /**
     * Same activity update as setTitle without storing the value, so onDestroyView can clear the
     * toolbar while the saved title stays intact.
     */
    private final void doSetTitle(String title) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.setTitle(title);
            baseActivity.setSubtitle(null);
        }
    }

    private final void doSetSubtitle(String subtitle) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.setSubtitle(subtitle);
        }
    }

    /**
     * Returns null and logs the reason when detached or hosted by another activity type, so
     * callers must check for null.
     */
    public final BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        if (activity != null) {
            Logger2.error("Activity is not based on BaseActivity but %s", activity.getClass());
        } else {
            Logger2.error("Activity is NULL");
        }
        return null;
    }

    /**
     * @return the activity this screen is shown in, or null while detached
     */
    public final HostActivity getHostActivity() {
        return getActivity() instanceof HostActivity ? (HostActivity) getActivity() : null;
    }

    @Override
    public void onStart() {
        // EventBus rejects a second registration of the same subscriber, so isRegistered guards
        // the call when the fragment restarts.
        super.onStart();
        Logger2.debug("* %s onStart", getClass().getSimpleName());
        if (registerToEventBus()) {
            Logger2.debug("%s register to event bus", getClass().getSimpleName());
            EventBus eventBus = EventBus.getDefault();
            if (!eventBus.isRegistered(this)) {
                Logger2.debug("%s not registered, register now...", getClass().getSimpleName());
                eventBus.register(this);
            }
        }
        // Binds only when there is no client, which onStop ensures by clearing it after unbinding.
        if (registerCustomTabs() && ctClient == null) {
            Context context = getContext();
            if (TextUtils.isEmpty(ctPackageNameToBind)) {
                ctPackageNameToBind = AppUtils.getCustomTabsPackageName(context);
            }
            // Without a custom tabs provider nothing is bound
            if (ctPackageNameToBind != null) {
                this.ctConnection = (CustomTabsServiceConnection) new WeakServiceConnection((ServiceConnectionListener) this);
                // On success the connected flag is set before onConnected arrives; on failure the
                // connection is dropped so onStop does not try to unbind it.
                if (CustomTabsClient.bindCustomTabsService(context, ctPackageNameToBind, this.ctConnection)) {
                    ctServiceConnected = true;
                } else {
                    this.ctConnection = null;
                }
            }
        }
        // Only the fragment in the main content container takes over the activity's toolbar.
        if (isTopLevelFragment()) {
            initToolbar();
        }
    }

    @Override
    public void onStop() {
        // Unregisters whenever registered, whatever registerToEventBus returns now.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        CustomTabsServiceConnection customTabsServiceConnection = this.ctConnection;
        if (customTabsServiceConnection != null) {
            Context context = getContext();
            // Unbinding needs a context; when detached, the connection and client are kept.
            if (context != null) {
                context.unbindService((ServiceConnection) customTabsServiceConnection);
                this.ctClient = null;
                this.ctSession = null;
                this.ctConnection = null;
            }
        }
        // A top-level fragment hides its view and hands the toolbar back; onResume makes the view
        // visible again.
        if (isTopLevelFragment()) {
            View view = getView();
            if (view != null) {
                view.setVisibility(4);
            }
            resetToolbar();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
        // The site id and the product and parent ids are stored under IpcKeys, while title,
        // subtitle and view tag use literal keys.
        bundle.putLong(IpcKeys.oid, getSiteId());
        bundle.putLong(IpcKeys.pid, productId);
        bundle.putLong(IpcKeys.parentId, parentId);
        bundle.putString("title", title);
        bundle.putString("subtitle", subtitle);
        bundle.putString("viewTag", viewTag);
        pageViewTrackingController.onSaveInstanceState(bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Logger2.debug("* onCreateView");
        // When state was saved, it replaces the argument values from onCreate, and setTitle and
        // setSubtitle push the restored text to the activity if titles are shown.
        if (bundle != null) {
            productId = bundle.getLong(IpcKeys.pid);
            parentId = bundle.getLong(IpcKeys.parentId);
            setTitle(bundle.getString("title"));
            setSubtitle(bundle.getString("subtitle"));
        }
        View doCreateView = doCreateView(layoutInflater, viewGroup);
        if (attachButterKnife()) {
            this.unbinder = ButterKnife.bind(this, doCreateView);
        }
        doCreateView.setTag(this.viewTag);
        return doCreateView;
    }

    @Override
    public void onDestroyView() {
        Logger2.debug("* %s onDestroyView", getClass().getSimpleName());
        // Clears the activity's title through the do* helpers so the stored fields keep their
        // values.
        if (isShowTitle()) {
            doSetTitle(null);
            doSetSubtitle(null);
        }
        // Removes the color filter from the back-arrow resource that onPrepareOptionsMenu tints
        // and sets as the up indicator.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        Intrinsics.checkExpressionValueIsNotNull(drawable, "resources.getDrawable(R.…ic_arrow_back_black_24dp)");
        drawable.setColorFilter(null);
        super.onDestroyView();
        // Runs after the view is destroyed so findCachedView cannot return views from the old
        // hierarchy.
        clearViewCache();
    }

    protected boolean attachButterKnife() {
        return false;
    }

    @Override
    public void onDestroy() {
        Logger2.debug("* %s onDestroy", getClass().getSimpleName());
        // Clears parcels cached by every fragment, not only by this one.
        PARCEL_CACHE.invalidateAll();
        AppUtils.unbindSafely(this.unbinder);
        job.cancel((java.util.concurrent.CancellationException) null);
        super.onDestroy();
    }

    /**
     * Prefixes the key with the tracking controller's unique id, so a unique id U and key "items"
     * give "U::items".
     */
    final String getUniqueParcelableKey(String key) {
        return pageViewTrackingController.getUniqueId() + "::" + key;
    }

    /**
     * Subclasses return the id of a view in the activity layout that is shown while this fragment
     * is top level; 0 or null means none.
     */
    protected Integer getToolbarContentResId() {
        return Integer.valueOf(0);
    }

    /**
     * A resource id of 0 is treated like null; otherwise the view is looked up in the activity's
     * layout, and null is returned when detached or not found.
     */
    protected final View getToolbarCustomContentView() {
        Integer contentResId = getToolbarContentResId();
        if (contentResId != null) {
            int intValue = contentResId.intValue();
            if (intValue != 0) {
                contentResId = Integer.valueOf(intValue);
            } else {
                contentResId = null;
            }
            if (!(contentResId == null)) {
                intValue = contentResId.intValue();
                FragmentActivity activity = getActivity();
                return activity != null ? activity.findViewById(intValue) : null;
            }
        }
        return null;
    }

    protected final AppBarLayout getAppBarLayout() {
        FragmentActivity activity = getActivity();
        return activity != null ? (AppBarLayout) activity.findViewById(R.id.app_bar) : null;
    }

    /**
     * Applies only when the host is a ToolbarActivity and the toolbar id exists in its layout;
     * otherwise the current action bar stays.
     */
    private final void setToolbar(int resId) {
        FragmentActivity activity = getActivity();
        ToolbarActivity toolbarActivity = activity instanceof ToolbarActivity ? (ToolbarActivity) activity : null;
        if (toolbarActivity != null) {
            Toolbar toolbar = (Toolbar) toolbarActivity.findViewById(resId);
            if (toolbar != null) {
                toolbarActivity.setSupportActionBar(toolbar);
            }
        }
    }

    /**
     * The change hook is called only when the custom content view exists.
     */
    private final void setToolbarContentVisibility(int i) {
        View toolbarCustomContentView = getToolbarCustomContentView();
        if (toolbarCustomContentView != null) {
            toolbarCustomContentView.setVisibility(i);
            onToolbarContentVisibilityChanged(i);
        }
    }

    protected void onToolbarContentVisibilityChanged(int i) {
    }

    /**
     * -1 means the shared toolbar is used; any other value is a toolbar view id swapped in by
     * initToolbar.
     */
    protected int getCustomToolbarId() {
        return -1;
    }

    /**
     * Changes scroll flags only when the collapsing toolbar exists and sits directly in an
     * AppBarLayout.
     */
    protected final void setScrollFlags(int i) {
        CollapsingToolbarLayout collapsingToolbarLayout;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            collapsingToolbarLayout = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsingToolbar);
        } else {
            collapsingToolbarLayout = null;
        }
        if (collapsingToolbarLayout != null) {
            ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
            if (layoutParams instanceof AppBarLayout.LayoutParams) {
                ((AppBarLayout.LayoutParams) layoutParams).setScrollFlags(i);
            }
        }
    }

    /**
     * Enables the options menu and invalidates it so onPrepareOptionsMenu runs again and applies
     * the tint.
     */
    protected final void setMenuItemColor(int i) {
        this.menuItemColorId = i;
        setHasOptionsMenu(true);
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        super.onPrepareOptionsMenu(menu);
        Integer num = Integer.valueOf(menuItemColorId);
        // Zero is the no-tint value, so the menu is left untouched.
        if (num.intValue() == 0) {
            num = null;
        }
        if (num != null) {
            int intValue = num.intValue();
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                Intrinsics.checkExpressionValueIsNotNull(item, "menu.getItem(i)");
                Drawable icon = item.getIcon();
                if (icon != null) {
                    // Mutating first keeps the tint off other users of the same icon resource.
                    icon.mutate();
                    icon.setColorFilter(getResources().getColor(intValue), PorterDuff.Mode.SRC_ATOP);
                }
            }
            // The back arrow is tinted in the same color and installed as the up indicator, which
            // also enables up navigation.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
            drawable.setColorFilter(getResources().getColor(intValue), PorterDuff.Mode.SRC_ATOP);
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                ActionBar actionBar = baseActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeAsUpIndicator(drawable);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
        }
    }

    public boolean isShowTitle() {
        return false;
    }

    /**
     * A fragment is top level when it is placed in the activity's main content container.
     */
    private final boolean isTopLevelFragment() {
        return getId() == R.id.contentContainer;
    }

    /**
     * Called from onStart for top-level fragments: it swaps in the custom toolbar if there is one
     * and shows the toolbar content view.
     */
    protected void initToolbar() {
        int customToolbarId = getCustomToolbarId();
        if (customToolbarId != -1) {
            setToolbar(customToolbarId);
        }
        setToolbarContentVisibility(0);
        // The start page switches the shared action bar's title off; a screen that shows its title
        // switches it back on.
        BaseActivity baseActivity = getBaseActivity();
        if (isShowTitle() && baseActivity != null && baseActivity.getSupportActionBar() != null) {
            baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Reverses initToolbar from onStop: it restores the parent toolbar only if a custom one was
     * swapped in, and hides the toolbar content view.
     */
    protected void resetToolbar() {
        if (getCustomToolbarId() != -1) {
            setToolbar(R.id.toolbar_parent);
        }
        setToolbarContentVisibility(8);
    }

    public void onScrollToTop() {
    }

    public static MultiUserTracker getTracker() {
        IPCApplication application = IPCApplication.get();
        Intrinsics.checkExpressionValueIsNotNull(application, "IPCApplication.get()");
        MultiUserTracker tracker = application.getTracker();
        Intrinsics.checkExpressionValueIsNotNull(tracker, "IPCApplication.get().tracker");
        return tracker;
    }

    @Override
    public final MultiUserTracker getPageTracker() {
        return getTracker();
    }

    @Override
    public EventType getPageTrackingId() {
        return null;
    }

    @Override
    public Map<String, Object> getPageTrackingProperties() {
        return null;
    }

    @Override
    public TrackingScope getPageTrackingScope() {
        return null;
    }

    /**
     * Reports another trackable through this fragment's controller, outside the onResume cycle.
     */
    protected final void forcePageTracking(PageViewTrackable pageViewTrackable) {
        Intrinsics.checkParameterIsNotNull(pageViewTrackable, "trackable");
        pageViewTrackingController.onPageVisible(pageViewTrackable);
    }

    /**
     * The first call runs SiteIdProvider; later calls return the cached number.
     */
    public final long getSiteId() {
        return ((Number) this.siteIdDelegate.getValue()).longValue();
    }

    /**
     * A lookup that finds nothing stores null, which reads back as a miss, so later calls search
     * again; with no root view, null is returned and nothing is cached.
     */
    public View findCachedView(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        HashMap hashMap = this.findViewCache;
        View view = (View) hashMap.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            hashMap.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Callers implement this to adjust the custom tab builder before openExternalUrl builds the
     * intent.
     */
    public interface CustomTabsIntentListener {

        void onCreateCustomTabsIntent(CustomTabsIntent.Builder builder);
    }


    /**
     * Created on the first findCachedView call and emptied in onDestroyView.
     */
    private HashMap findViewCache;
}
