/*
 * Checks that the share entries in the product page menu and the favourites menu start a chooser
 * whose text carries shortened links. A menu click leads to a chooser that may appear only after
 * the server has answered, so chooserText waits for it and then unwraps the text being sent. The
 * product test decodes the short code through the server's catalogue to confirm the long link it
 * stands for. The favourites test checks that the shared text names both stored products and has
 * no full-length link left in it.
 */
package unnamed;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import de.zalmebex.android.FavoritesTestSupport;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.ProductScreensSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The product page's menu and the favourites tab's menu open the chooser with their links
 * tracked for sharing and shortened by the rest.server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
    /**
     * The server both shortens links and expands their codes, so the product test can compare the
     * code against the long link.
     */
    @Rule
    public final RestStubRule rest = new RestStubRule();

    /** The text of the chooser the activity started. */
    private static String chooserText(final MainActivity activity) {
        // Waits because the chooser can start only once the shortening request has returned.
        waitUntil("the share chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its EXTRA_TEXT holds what
        // gets shared.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
    }

    @Test
    public void theProductPagesMenuSharesTheShortenedTrackedLink() {
        final MainActivity activity = ProductScreensSupport.launch();
        // Opens the offers tab of product 1101 so the recommend menu item is there to click.
        ProductScreensSupport.openProductTab(activity, 1101L, OffersFragment.class);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_recommend));

        final String text = chooserText(activity);
        // The text starts with the product name followed by " - ", then the short link on its own
        // line under the server's "s/" path.
        assertTrue(text, text.startsWith("Nova X2 Smartphone 128 GB - "));
        assertTrue(text, text.contains("\n" + rest.server.getRootUrl() + "s/"));
        // The short code is whatever follows the last slash.
        final String code = text.substring(text.lastIndexOf('/') + 1);
        // Expanding the code gives the product's page on the server with the share tracking
        // parameters added, so the shared link is tracked as well as shortened.
        assertEquals(rest.server.getRootUrl() + "products/1101?utm_source=share&utm_medium=crm"
                + "&utm_campaign=app_android_send_product&camp=ipc_mailings", rest.server.getCatalogue().expand(code));
    }

    @Test
    public void theFavouritesMenuSharesTheList() {
        // Stores two favourites before launch so that the favourites tab has a list to share.
        FavoritesTestSupport.store().addFavorite(FavoritesTestSupport.product(1001, "Orion 55 UHD TV", 52900));
        FavoritesTestSupport.store().addFavorite(FavoritesTestSupport.product(1101, "Nova X2 Smartphone 128 GB", 47900));
        final ActivityController<MainActivity> app = FavoritesTestSupport.launchController();
        FavoritesTestSupport.openFavorites(app);
        final MainActivity activity = app.get();

        // The share item in the favourites tab's menu shares the whole list.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));

        final String text = chooserText(activity);
        // Both stored product names appear in the shared text.
        assertTrue(text, text.contains("Orion 55 UHD TV"));
        assertTrue(text, text.contains("Nova X2 Smartphone 128 GB"));
        // the links are shortened
        assertFalse(text, text.contains("pricecompare.example"));
    }
}
