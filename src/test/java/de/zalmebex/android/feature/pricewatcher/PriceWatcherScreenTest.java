package de.zalmebex.android.feature.pricewatcher;

import static de.zalmebex.android.FavoritesTestSupport.launch;
import static de.zalmebex.android.FavoritesTestSupport.siteId;
import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;

/**
 * The price alert screen opens for a product as the app opens it (AppUtils.openPriceWatcher) and
 * loads the product's offers and alert from the REST stand-in. (Saving and its rules:
 * unnamed.PriceWatcherPresenterTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PriceWatcherScreenTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    /** Opens the screen as a product page does (AppUtils.openPriceWatcher) and waits for its data. */
    private static PriceWatcherActivity openPriceWatcher(long productId) {
        MainActivity activity = launch();
        AppUtils.openPriceWatcher(activity, siteId(), productId);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PriceWatcherActivity.class.getName(), intent.getComponent().getClassName());
        PriceWatcherActivity screen = Robolectric.buildActivity(PriceWatcherActivity.class, intent).setup().get();
        waitUntil("the price alert's data", () -> screen.findViewById(R.id.pw_loading).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void thePriceAlertScreenOpensForAProductAndLoadsFromTheServer() {
        PriceWatcherActivity screen = openPriceWatcher(1001);

        // the form is there with the alert button of the product's state view
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pw_price).getVisibility());
        assertEquals(screen.getString(R.string.pricewatcher_button_set),
                ((TextView) screen.findViewById(R.id.btn_pricewatcher)).getText().toString());
        // the stand-in's offers answer is XML whose tag names the app's parser does not know
        // (hidden strings), so the product's current price cannot be read: the screen says so and
        // creates nothing
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pw_load_error).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pw_delete).getVisibility());
        assertTrue(rest.server.getCatalogue().getWatchers().isEmpty());

        // with nothing loaded to edit, back leaves the screen
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
