package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.stub.rest.RestStubServer;
import de.zalmebex.stub.rest.RestStubSetup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * J44: a blocked request (NotificationIoException) on a screen runs the captcha; the token is
 * verified by the REST stand-in and the screen is told to retry. The captcha is shown at most once
 * per 15 minutes in the whole process, so one test walks the whole path.
 */
@RunWith(RobolectricTestRunner.class)
public class ReCaptchaTest {

    private RestStubServer server;

    private final int[] answers = new int[2];

    @Before
    public void startServer() throws Exception {
        server = RestStubSetup.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void enableRecaptcha(boolean enabled) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Map<String, Object> values = new HashMap<>(config.getAll());
        values.put(RemoteConfigKeys.RECAPTCHA_ENABLED, enabled);
        config.setDefaults(values);
    }

    private ReCaptchaController controllerOnTheStartScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a screen of the start page whose request was blocked
        Fragment screen = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(screen, "blocked").commitNow();
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        return new ReCaptchaController(screen, scope, new ReCaptchaController.ReCaptchaListener() {
            @Override
            public void onReCaptchaSuccess() {
                answers[0]++;
            }

            @Override
            public void onReCaptchaError() {
                answers[1]++;
            }
        });
    }

    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 400 && answers[0] + answers[1] == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void aBlockedRequestRunsTheCaptchaWhichIsVerifiedAndRetried() throws Exception {
        enableRecaptcha(true);
        ReCaptchaController controller = controllerOnTheStartScreen();

        // other failures are the screen's business
        assertFalse(controller.onNetworkError(new IOException("offline")));

        assertTrue(controller.onNetworkError(new NotificationIoException()));
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(captcha);
        assertTrue(captcha.isShowing());
        int before = server.getRequestCount();

        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForAnswer();

        assertEquals(1, answers[0]);
        assertEquals(0, answers[1]);
        assertTrue(server.getRequestCount() > before);
        DebugTracker tracked = IPCApplication.get().getAnalytics();
        assertTrue(tracked.getMessages().toString().contains("EVT_RECAPTCHA_SHOW"));

        // at most one captcha per 15 minutes
        assertFalse(controller.onNetworkError(new NotificationIoException()));
    }

    @Test
    public void noCaptchaWhileTheRemoteConfigurationDisablesIt() {
        enableRecaptcha(false);
        ReCaptchaController controller = controllerOnTheStartScreen();
        assertFalse(controller.onNetworkError(new NotificationIoException()));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
