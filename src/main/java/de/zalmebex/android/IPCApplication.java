/*
 * Sets up the app-wide services once per process and exposes them through a static instance and
 * getters. onCreate builds them in a fixed order: preferences, local store, comparison list,
 * tracker, remote configuration, search client and injection component. It then records the
 * resumed activity, starts the tracking session and runs the start tasks. The signed-in account
 * exists only as a name in the default shared preferences, which signIn and signOut write before
 * posting a login or logout event on the default EventBus. The test switches sit in a static set
 * shared by every caller.
 */
package de.zalmebex.android;

import android.accounts.Account;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.zalmebex.android.model.IPCBaseApplication;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.Store;
import de.zalmebex.android.util.Logger2;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import unnamed.AppStartTasks;
import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.AppUtils;
import unnamed.CompareList;
import unnamed.BaseActivity;
import unnamed.DaggerAppComponent;
import unnamed.DebugTracker;
import unnamed.FavoriteRepository;
import unnamed.IPCSearch;
import unnamed.LoginEvent;
import unnamed.LogoutEvent;
import unnamed.MultiUserTracker;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigKeys;
import unnamed.RemoteConfigRepository;
import unnamed.Service;

/**
 * The application: creates the app-wide services once (local store, tracker, remote
 * configuration, injection component) and holds the signed-in account.
 * <p>
 * Sign-in is a stand-in: the account is the one the app was told about through
 * {@link #signIn(Account)}, kept in the preferences; nothing is checked with a server.
 */
public class IPCApplication extends IPCBaseApplication {

    /**
     * Switches for tests and special builds; all are off unless set.
     */
    public enum Switch {
        /** No network images, no toasts. */
        TEST_MODE,
        /** Screens load their data on the calling thread. */
        SYNCHRONOUS_MODE,
        /** The bottom navigation reacts even before its activity is started. */
        LIFECYCLE_CHECK_DISABLED,
        /**
         * Like the switches above, each of these is read only through its matching static getter,
         * such as isHttpCacheDisabled.
         */
        SMART_LOCK_DISABLED,
        HTTP_CACHE_DISABLED,
        DYNAMIC_LINKS_DISABLED,
        ANIMATION_DISABLED,
        OFFER_LIST_OPTIONS_HIDDEN,
        DEFAULT_NOTIFICATION_PRIORITY
    }

    /**
     * Keys into the default shared preferences; package-private, so other classes in this package
     * can read and write the same entries.
     */
    static final String PREF_ACCOUNT_NAME = "account_name";
    static final String PREF_PUSH_TOKEN = "push_token";
    static final String PREF_FCM_ENABLED = "fcm_enabled";
    static final String PREF_INSTALL_UID = "app_install_uuid_v2";
    static final String PREF_SORT_BY = "sort_by";

    /**
     * Null until onCreate runs, so get() and getInstance() return null before then.
     */
    private static IPCApplication instance;

    /**
     * EnumSet is not thread-safe, so every read and write goes through the static synchronized
     * methods, which lock on the class.
     */
    private static final Set<Switch> switches = EnumSet.noneOf(Switch.class);

    /**
     * The local store of favourites, lists, change log and histories. The same object is reachable
     * as {@link #favoritesDb}, {@link #favoriteStore} and {@link #historyStore}.
     */
    public FavoriteRepository favoriteRepository;

    /**
     * favoritesDb, favoriteStore and historyStore are assigned the same reference as
     * favoriteRepository in onCreate; reassigning one later does not change the others.
     */
    public FavoriteRepository favoritesDb;

    public FavoriteRepository favoriteStore;

    public FavoriteRepository historyStore;

    /**
     * Null until near the end of onCreate, so code run earlier in onCreate cannot use it.
     */
    public AppComponent component;

    /**
     * The products collected for a comparison, over the local store.
     */
    public CompareList compareList;

    public MultiUserTracker tracker;

    private SharedPreferences preferences;

    private DebugTracker analytics;

    private RemoteConfig remoteConfig;

    private OkHttpClient httpClient;

    private IPCSearch search;

    /**
     * Component registry keyed by class; onCreate registers only RemoteConfigKeys, so getComponent
     * returns null for any other type.
     */
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    /**
     * Wall-clock milliseconds taken when the application object is constructed, so every process
     * start gets a new session id.
     */
    private final long appSessionId = System.currentTimeMillis();

    /**
     * Written by the lifecycle callbacks on the main thread; volatile so readers on other threads
     * see the latest value.
     */
    private volatile BaseActivity currentActivity;

    /**
     * Held in memory once onUidLoaded runs; until then getUid falls back to the stored preference.
     */
    private volatile String uid;

    public static IPCApplication get() {
        return instance;
    }

    public static IPCApplication getInstance() {
        return instance;
    }

    // ------------------------------------------------------------------------------- switches

    public static synchronized void setSwitch(Switch which, boolean on) {
        // Adding or removing is idempotent: setting a switch that is already on, or clearing one
        // that is off, changes nothing.
        if (on) {
            switches.add(which);
        } else {
            switches.remove(which);
        }
    }

    private static synchronized boolean isOn(Switch which) {
        return switches.contains(which);
    }

    public static boolean isTestMode() {
        return isOn(Switch.TEST_MODE);
    }

    public static boolean isSynchronousMode() {
        return isOn(Switch.SYNCHRONOUS_MODE);
    }

    /**
     * True under Robolectric, which runs the tests.
     */
    public static boolean isTestRun() {
        return "robolectric".equals(Build.FINGERPRINT);
    }

    public static boolean isLifecycleCheckDisabled() {
        return isOn(Switch.LIFECYCLE_CHECK_DISABLED);
    }

    public static boolean isSmartLockDisabled() {
        return isOn(Switch.SMART_LOCK_DISABLED);
    }

    public static boolean isHttpCacheDisabled() {
        return isOn(Switch.HTTP_CACHE_DISABLED);
    }

    public static boolean isDynamicLinksDisabled() {
        return isOn(Switch.DYNAMIC_LINKS_DISABLED);
    }

    public static boolean isAnimationDisabled() {
        return isOn(Switch.ANIMATION_DISABLED);
    }

    public static boolean isOfferListOptionsHidden() {
        return isOn(Switch.OFFER_LIST_OPTIONS_HIDDEN);
    }

    public static boolean useDefaultNotificationPriority() {
        return isOn(Switch.DEFAULT_NOTIFICATION_PRIORITY);
    }

    /**
     * The colours of the pull-to-refresh spinner.
     */
    public static int[] getRefreshColors() {
        // A new array on each call, so a caller may change it without affecting others.
        return new int[] {R.color.colorPrimary, R.color.accent_default, R.color.colorPrimaryDark};
    }

    /**
     * The sort order the user chose for offer lists, else by price.
     */
    public static SortBy getSortBy(SharedPreferences preferences) {
        // A null preferences object counts as no choice. A stored name that is not a SortBy
        // constant, such as "FOO", makes valueOf throw; the code logs it and returns PRICE.
        String name = preferences != null ? preferences.getString(PREF_SORT_BY, null) : null;
        if (name != null) {
            try {
                return SortBy.valueOf(name);
            } catch (IllegalArgumentException e) {
                Logger2.warn("unknown sort order %s", name);
            }
        }
        return SortBy.PRICE;
    }

    // ------------------------------------------------------------------------------- lifecycle

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so that anything the base class runs can already reach
        // the instance through get().
        instance = this;
        super.onCreate();
        // Must be set before any account, push or uid getter runs, because they read it without a
        // null check.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        favoriteRepository = new FavoriteRepository(this);
        favoritesDb = favoriteRepository;
        favoriteStore = favoriteRepository;
        historyStore = favoriteRepository;
        // The comparison list wraps the repository, so the repository has to exist first.
        compareList = new CompareList(favoriteRepository);

        List<Long> excludedCategories = new ArrayList<>();
        // Resource integer ids are widened to long for the tracker's exclusion list.
        for (int id : getResources().getIntArray(R.array.tracking_excluded_categories)) {
            excludedCategories.add((long) id);
        }
        tracker = new MultiUserTracker(excludedCategories);
        analytics = new DebugTracker();
        // Registering the debug tracker with the multi-user tracker means every event tracked
        // through getTracker() is also recorded there.
        tracker.addTracker(analytics);

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig = new RemoteConfig(firebaseRemoteConfig);
        RemoteConfigRepository remoteConfigRepository = new RemoteConfigRepository(firebaseRemoteConfig);
        // Defaults from the XML resource are loaded into the repository before RemoteConfigKeys
        // wraps it, so the keys never see an unloaded repository.
        remoteConfigRepository.load(RemoteConfig.readDefaults(this, R.xml.remote_config_defaults));
        components.put(RemoteConfigKeys.class, new RemoteConfigKeys(remoteConfigRepository));

        Service.Endpoint.APP_BACKEND.attach(this);
        // getHttpClient creates the shared client on first use here, so the search client and
        // later callers share one OkHttpClient.
        search = new IPCSearch(this, getHttpClient());

        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Orders and addresses of guest checkouts go to the account at sign-in
        new unnamed.AssociateGuestDataCallback().register();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only BaseActivity instances are recorded; resuming any other activity leaves the
                // previous value in place.
                if (activity instanceof BaseActivity) {
                    currentActivity = (BaseActivity) activity;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the recorded one. A stopped or
                // paused activity stays recorded, so the value can be non-null while the app is in
                // the background.
                if (activity == currentActivity) {
                    currentActivity = null;
                }
            }
        });
        // Run last, once every service above exists.
        tracker.startSession();
        AppStartTasks.run(this);
    }

    // ------------------------------------------------------------------------------- services

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * The REST client of the price-comparison API.
     */
    public IPCSearch getSearch() {
        return search;
    }

    public FavoriteRepository getDatabase() {
        return favoriteRepository;
    }

    public MultiUserTracker getTracker() {
        return tracker;
    }

    /**
     * The analytics service stand-in: it keeps a log of what was tracked.
     */
    public DebugTracker getAnalytics() {
        return analytics;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * Lazy creation is synchronized so that concurrent first calls build a single client, with a
     * 15 s connect timeout and a 30 s read timeout.
     */
    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * An application-wide component of the given type, or null.
     */
    public <T> T getComponent(Class<T> type) {
        Object component = components.get(type);
        // A registered object of another type makes type.cast throw ClassCastException; an
        // unregistered type yields null.
        return component != null ? type.cast(component) : null;
    }

    /**
     * The app's activity in the foreground, or null.
     */
    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    // ------------------------------------------------------------------------------- site

    /**
     * The site the app shows: see {@link AppUtils#getSiteId(android.content.Context)}.
     */
    @Override
    public long getSiteId() {
        // Looked up on every call, not cached, so getLocale and getSiteResources follow a site
        // change right away.
        return AppUtils.getSiteId(this);
    }

    public Locale getLocale() {
        return AppUtils.getLocaleForSiteId(getSiteId());
    }

    /**
     * The resources in the language of the site.
     */
    public Resources getSiteResources() {
        return AppUtils.getLocalizedResources(this, getLocale());
    }

    public Store getTargetAppStore() {
        return Store.GOOGLE_PLAY;
    }

    public long getAppSessionId() {
        return appSessionId;
    }

    public boolean isTablet() {
        // Uses the smallest width, so the answer does not change with rotation: 600 dp counts as a
        // tablet, 599 dp does not.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Lists and details side by side: on tablets in landscape.
     */
    public boolean isMultiPane() {
        // A 600 dp device in portrait is a tablet but not multi-pane; the same device rotated to
        // landscape is multi-pane.
        return isTablet() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean hasLightTitles() {
        return getResources().getBoolean(R.bool.light_titles);
    }

    public boolean usesPriceFilterSearch() {
        return getResources().getBoolean(R.bool.price_filter_search);
    }

    // ------------------------------------------------------------------------------- account

    /**
     * @return the signed-in account, or null
     */
    public Account getAccount() {
        // Built afresh from the stored name on each call, so the result is never cached and
        // reflects the last signIn or signOut.
        String name = preferences.getString(PREF_ACCOUNT_NAME, null);
        return name != null ? new Account(name, unnamed.SmartLockController.ACCOUNT_TYPE) : null;
    }

    public boolean isLoggedIn() {
        return getAccount() != null;
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    /**
     * The e-mail address the user signed in with, or null.
     */
    public String getEmailAddress() {
        Account account = getAccount();
        return account != null ? account.name : null;
    }

    /**
     * The local user the favourites belong to: the signed-in account's, else the default user.
     * (The name getUserId is taken: Context has a hidden int getUserId(), Android's user handle.)
     */
    public long getCurrentAccountId() {
        Account account = getAccount();
        // Each signed-in account name maps to its own local user id through the repository; when
        // signed out, the favourites belong to DEFAULT_USER_ID.
        return account != null ? favoriteRepository.getOrCreateUserId(account.name) : FavoriteRepository.DEFAULT_USER_ID;
    }

    public void signIn(Account account) {
        // apply updates the in-memory preferences at once and writes to disk later, so getAccount
        // in a LoginEvent subscriber already returns the new account.
        preferences.edit().putString(PREF_ACCOUNT_NAME, account.name).apply();
        EventBus.getDefault().post(new LoginEvent(account));
    }

    public void signOut() {
        // Does nothing when no one is signed in, so a repeated signOut posts no second
        // LogoutEvent.
        if (preferences.contains(PREF_ACCOUNT_NAME)) {
            // The account's token is revoked at the sign-in service
            String token = unnamed.TokenManager.INSTANCE.removeToken(getAccount());
            if (token != null) {
                new TokenRevokeTask(this).execute(token);
            }
            // Removed before the LogoutEvent is posted, so subscribers already see isLoggedIn() as
            // false.
            preferences.edit().remove(PREF_ACCOUNT_NAME).apply();
            // SmartLock forgets the credential, so "Sign in" shows the form again
            new unnamed.CredentialController.Client(this).deleteAccountName();
            EventBus.getDefault().post(new LogoutEvent());
        }
    }

    /**
     * A request was refused for lack of authorization: the user is signed out.
     *
     * @param notify tell the user about it
     */
    public void handleMissingAuthorization(boolean notify, String reason) {
        Logger2.warn("missing authorization (%s), signing out", reason);
        signOut();
        // The toast appears only while a BaseActivity is recorded; the reason only goes to the
        // log.
        if (notify && currentActivity != null) {
            android.widget.Toast.makeText(this, R.string.signed_out, android.widget.Toast.LENGTH_LONG).show();
        }
    }

    // ------------------------------------------------------------------------------- push

    /**
     * The push messaging token; push is a stand-in, so it is whatever the app stored.
     */
    public String getPushToken() {
        return preferences.getString(PREF_PUSH_TOKEN, null);
    }

    public boolean isFcmEnabled() {
        // Needs both the stored flag and a stored token: a flag set to true with no token still
        // yields false.
        return preferences.getBoolean(PREF_FCM_ENABLED, false) && getPushToken() != null;
    }

    // ------------------------------------------------------------------------------- install UID

    /**
     * The REST requests carry the install UID.
     */
    @Override
    public boolean isUidRequired() {
        return true;
    }

    @Override
    public void onUidLoaded(String uid) {
        // The in-memory value takes precedence over the stored preference from now on.
        this.uid = uid;
        Logger2.debug("install uid loaded");
    }

    public String getUid() {
        // Null when neither onUidLoaded has run nor a UID was stored.
        return uid != null ? uid : preferences.getString(PREF_INSTALL_UID, null);
    }
}
