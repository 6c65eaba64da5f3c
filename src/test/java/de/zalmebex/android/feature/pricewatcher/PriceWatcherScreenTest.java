package de.zalmebex.android.feature.pricewatcher;

import static de.zalmebex.android.FavoritesTestSupport.launch;
import static de.zalmebex.android.FavoritesTestSupport.siteId;
import static de.zalmebex.android.FavoritesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.stub.rest.RestStubServer;
import de.zalmebex.stub.rest.RestStubSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;

/**
 * J26: the price alert screen opens for a product as the app opens it and loads its data from the
 * REST stand-in; a target price that is not below the current price is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceWatcherScreenTest {

    private RestStubServer server;

    @Before
    public void setUp() throws Exception {
        server = RestStubSetup.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
    public void thePriceAlertScreenOpensForAProduct() {
        PriceWatcherActivity screen = openPriceWatcher(1001);

        assertEquals(View.GONE, screen.findViewById(R.id.pw_load_error).getVisibility());
        Button action = screen.findViewById(R.id.pw_action);
        assertEquals(screen.getString(R.string.save), action.getText().toString());
        assertTrue(action.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.pw_delete).getVisibility());
        assertEquals(screen.getString(R.string.pricewatcher_button_set),
                ((android.widget.TextView) screen.findViewById(R.id.btn_pricewatcher)).getText().toString());
    }

    @Test
    public void aTargetPriceThatIsNotBelowTheCurrentPriceIsRefused() {
        PriceWatcherActivity screen = openPriceWatcher(1001);
        ((EditText) screen.findViewById(R.id.pw_price)).setText("9999");
        ((EditText) screen.findViewById(R.id.pw_email)).setText("anna@example.org");

        screen.findViewById(R.id.pw_action).performClick();
        waitUntil("the price error", () -> ((TextInputLayout) screen.findViewById(R.id.pw_price_layout)).getError() != null);

        assertNotNull(((TextInputLayout) screen.findViewById(R.id.pw_price_layout)).getError());
        assertTrue(server.getCatalogue().getWatchers().isEmpty());
        assertTrue(!screen.isFinishing());
    }
}
