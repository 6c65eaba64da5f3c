/*
 * Runs the application's start tasks against the REST server from a test rule and checks which
 * requests go out and what gets stored. A static switch puts the app into synchronous mode around
 * each test, so AppStartTasks.run has finished its requests by the time it returns. A further test
 * fetches MAuS tokens through their repository and blocks on the result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;

import java.util.NoSuchElementException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The application's start work against the REST stand-in: the app configuration is fetched
 * and its request first asks for the install UID; app usage is recorded for the marketing SDK; a
 * MAuS token is fetched for a payload.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundStartTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Before
    public void startServer() throws Exception {
        // The switch is static application state, so it is set before each test and cleared
        // afterwards to keep it from reaching other test classes.
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, true);
    }

    @After
    public void stopServer() {
        // Runs even when the test failed, because JUnit always calls After methods.
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, false);
    }

    @Test
    public void atStartTheConfigurationIsFetchedAndTheInstallUidAskedFor() {
        IPCApplication application = IPCApplication.get();
        AppStartTasks.run(application);

        assertNotNull(AppStartTasks.getConfiguration());
        // The settings map holds string values, so the numeric and boolean settings are compared
        // as text.
        assertEquals("1001", AppStartTasks.getConfiguration().getSettings().get("favoritesLimit"));
        assertEquals("true", AppStartTasks.getConfiguration().getSettings().get("bargainsNewsletter"));
        // the install UID request went out first; its answer field is one of the hidden strings, so
        // no UID is stored and the next request asks again (the application's own start work may
        // have asked too)
        assertTrue(rest.server.getRequestCount("ipcuid") >= 1);
        assertTrue(rest.server.getRequestCount("appconfig") >= 1);
        assertNull(application.getPreferences().getString("app_install_uuid_v2", null));

        // usage is recorded for the marketing SDK while the app is in use
        Robolectric.buildActivity(MainActivity.class).setup();
        String lastUsage = MarketingCloudSdk.getInstance().getRegistrationManager().getAttributes().get("LastAppUsageDate");
        assertNotNull(lastUsage);
        // The recorded date has the form yyyy-MM-dd HH:mm, with minutes and no seconds.
        assertTrue(lastUsage.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void aStoredInstallUidIsNotFetchedAgain() {
        IPCApplication application = IPCApplication.get();
        // A stored UID together with the reinit flag marks the UID as already fetched.
        application.getPreferences().edit().putString("app_install_uuid_v2", "uid-1")
                .putBoolean("app_install_uuid_reinit_v2", true).commit();
        // The count is taken before run because the application's own start may already have
        // asked; the check below needs run itself to send no further UID request.
        int uidRequests = rest.server.getRequestCount("ipcuid");
        AppStartTasks.run(application);

        assertEquals(uidRequests, rest.server.getRequestCount("ipcuid"));
        assertTrue(rest.server.getRequestCount("appconfig") >= 1);
        assertEquals("uid-1", application.getUid());
    }

    @Test
    public void aMausTokenIsFetchedForAPayloadAndRefusedWithout() {
        MAuSTokenRepository repository = new MAuSTokenRepository(IPCApplication.get().getSearch());

        String token = repository.getMAuSToken(new MAuSTokenRequest("payload-1", "favorites")).blockingFirst();
        // Each call gives a fresh, non-empty token, so two calls for the same payload return
        // different tokens.
        assertFalse(token.isEmpty());
        String other = repository.getMAuSToken(new MAuSTokenRequest("payload-1", "favorites")).blockingFirst();
        assertFalse(token.equals(other));

        try {
            // With an empty payload the observable completes without emitting, so blockingFirst
            // throws NoSuchElementException, which the catch expects; reaching the next line means
            // a token came back.
            repository.getMAuSToken(new MAuSTokenRequest("", "favorites")).blockingFirst();
            throw new AssertionError("an empty payload gets no token");
        } catch (NoSuchElementException expected) {
            // the server refused: no data
        }
    }
}
