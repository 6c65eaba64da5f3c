package de.zalmebex.android.feature.account;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.stub.account.SignInStubServer;
import de.zalmebex.stub.graphql.AppBackendStubServer;
import de.zalmebex.stub.rest.RestStubServer;
import de.zalmebex.stub.rest.RestStubSetup;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.RemoteConfigKeys;
import unnamed.SmartLockController;
import unnamed.TokenManager;
import unnamed.TokenService;

/**
 * The stand-in servers of the account tests (sign-in, GraphQL backend, REST) and small helpers.
 */
public final class AccountTestSupport {

    /**
     * The fields are package-visible, so a test can stop one server on its own, as the terms test
     * does with backend.
     */
    SignInStubServer signIn;
    AppBackendStubServer backend;
    RestStubServer rest;

    void start() throws Exception {
        rest = RestStubSetup.start(RuntimeEnvironment.getApplication());
        backend = AppBackendStubServer.startAndConfigure();
        // Started REST first and sign-in last. stop() closes them in the reverse order.
        signIn = SignInStubServer.startAndConfigure();
    }

    void stop() {
        signIn.stop();
        backend.stop();
        rest.stop();
        // Clears the URL properties so that the next test's servers set fresh ones.
        System.clearProperty(SignInStubServer.URL_PROPERTY);
        System.clearProperty(AppBackendStubServer.URL_PROPERTY);
        setNewTermsEnabled(false);
    }

    static void setNewTermsEnabled(boolean enabled) {
        FirebaseRemoteConfig config = IPCApplication.get().getRemoteConfig().getFirebaseRemoteConfig();
        // A copy of all current values with one key replaced, so setDefaults keeps every other key
        // as it was.
        Map<String, Object> values = new HashMap<>(config.getAll());
        values.put(RemoteConfigKeys.NEW_TERMS_ENABLED, enabled);
        config.setDefaults(values);
    }

    /** Runs the main looper until the condition holds (background work answers meanwhile). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // A 15-second deadline, polled every 20 ms. The condition is checked before the time, so
        // if it becomes true on the last pass the wait still succeeds.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // Draining the looper on each pass delivers results that background threads have
            // posted.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // A real sleep, which gives those threads time to answer.
            Thread.sleep(20);
        }
    }

    /** Signs the stand-in's user in as the sign-in task does (for tests of what follows). */
    public static String signInDirectly() throws Exception {
        TokenService.Token token = TokenManager.INSTANCE.get(RuntimeEnvironment.getApplication())
                .requestToken(SignInStubServer.DEFAULT_USER, SignInStubServer.DEFAULT_PASSWORD);
        Account account = new Account(SignInStubServer.DEFAULT_USER, SmartLockController.ACCOUNT_TYPE);
        // The token is stored for the account before signIn is called, so the account is signed in
        // with a token already in place.
        TokenManager.INSTANCE.setToken(account, token.value);
        IPCApplication.get().signIn(account);
        return token.value;
    }

    /** Launches the app and opens the my-account tab. */
    static MainActivity openMyAccountTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // Selecting the item switches tabs, and idling lets the tab's fragment show.
        navigation.setSelectedItemId(R.id.navigation_my_zalmebex);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A device with Google Play services (Robolectric has none), where SmartLock runs:
     * {@code @Config(shadows = AccountTestSupport.PlayServices.class)}.
     */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Reports Play services as available for every context.
            return ConnectionResult.SUCCESS;
        }
    }
}
