/*
 * Runs the app's captcha path against a REST stub that, once set to blocking, refuses requests
 * until a reCAPTCHA token is verified. Each test switches the feature through a Firebase Remote
 * Config default and opens the start page. It then polls with LooperWait.waitUntil for the captcha
 * dialog, the result layout or the error view. The enabled test follows show, verify, reload, the
 * single-use token and the absence of a second captcha.
 */
package unnamed;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The REST stand-in blocks the start page's request until a reCAPTCHA token is verified; the
 * app shows the captcha, has the token verified and loads the page again. The captcha is shown at
 * most once per 15 minutes in the whole process, so one test walks the whole path.
 */
@RunWith(RobolectricTestRunner.class)
public class ReCaptchaTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Before
    public void startServer() throws Exception {
        // Every test starts with the stub blocking, so the first start-page request is refused.
        rest.server.setBlocking(true);
    }

    private static void enableRecaptcha(boolean enabled) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Starts from all current values, so only the reCAPTCHA key changes when the map is set as
        // the defaults.
        Map<String, Object> values = new HashMap<>(config.getAll());
        values.put(RemoteConfigKeys.RECAPTCHA_ENABLED, enabled);
        config.setDefaults(values);
    }

    private static View startPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment in the content container is the start page; its view is kept so its
        // visibility can be watched later.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getView();
    }

    @Test
    public void aBlockedStartPageRunsTheCaptchaWhichTheStandInVerifiesAndThePageLoads() throws Exception {
        enableRecaptcha(true);
        View page = startPage();
        waitUntil("the captcha", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(captcha.isShowing());
        // Showing the captcha is also recorded as an analytics event, which is checked through the
        // text of the message list.
        assertTrue(IPCApplication.get().getAnalytics().getMessages().toString().contains("EVT_RECAPTCHA_SHOW"));

        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the start page", () -> page.findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);
        // A verified token lifts the block on the stub.
        assertFalse(rest.server.isBlocking());

        // the token is good once
        String token = rest.server.getLastVerifiedToken();
        assertNotNull(token);
        rest.server.setBlocking(true);
        // Sending the same token again fails and leaves the stub blocking, so each token counts
        // only once.
        assertFalse(IPCApplication.get().getSearch().verifyReCaptcha(token).isSuccess());
        assertTrue(rest.server.isBlocking());

        // blocked again within 15 minutes: no second captcha, the page shows its error
        ShadowAlertDialog.reset();
        // The shadow's record was cleared just before, so any dialog found afterwards would have
        // to come from this second start.
        View errorPage = startPage();
        waitUntil("the error", () -> errorPage.findViewById(R.id.errorview).getVisibility() == View.VISIBLE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noCaptchaWhileTheRemoteConfigurationDisablesIt() {
        enableRecaptcha(false);
        View page = startPage();
        waitUntil("the error", () -> page.findViewById(R.id.errorview).getVisibility() == View.VISIBLE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Without the captcha, the result layout stays gone.
        assertEquals(View.GONE, page.findViewById(R.id.resultlayout).getVisibility());
    }
}
