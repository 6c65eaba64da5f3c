package unnamed;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.ProductScreensSupport;
import de.zalmebex.stub.rest.RestStubServer;
import de.zalmebex.stub.rest.RestStubSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J22: sharing a product opens the chooser with the link tracked for sharing and shortened by
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
    private RestStubServer server;

    @Before
    public void startServer() throws Exception {
        server = RestStubSetup.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void chooserGetsTheShortenedTrackedLink() {
        final MainActivity activity = ProductScreensSupport.launch();
        new ShareDialogFragment.Builder()
                .setSubject("Nova X2 Smartphone 128 GB")
                .setText("Have a look: https://www.example.org/product/1101?camp=ipc-android")
                .setFromType(ShareDialogFragment.ShareFromType.FROM_TYPE_PRODUCT)
                .setContentId("1101")
                .build()
                .show(activity.getSupportFragmentManager(), "share");
        waitUntil("the share chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);

        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        final String text = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.startsWith("Have a look: " + server.getRootUrl() + "s/"));

        final String code = text.substring(text.lastIndexOf('/') + 1);
        assertEquals("https://www.example.org/product/1101?utm_source=share&utm_medium=crm"
                + "&utm_campaign=app_android_send_product&camp=ipc_mailings", server.getCatalogue().expand(code));
    }
}
