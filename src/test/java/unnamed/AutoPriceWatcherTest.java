/*
 * Checks when the app creates an automatic price alert on the server after a product is added to
 * favourites. Remote configuration enables the feature and sets the percentage, while the user's
 * preference "use_autopw" gates it per test. addFavourite adds the same product each time and lets
 * queued work finish, and the tests then poll the REST server's catalogue for the alert it
 * received.
 */
package unnamed;

import static de.zalmebex.android.FavoritesTestSupport.idle;
import static de.zalmebex.android.FavoritesTestSupport.launch;
import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.messaging.PriceWatcherMessagingService;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.stub.rest.Catalogue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With the automatic price alert switched on (remote configuration and the user's setting),
 * adding a favourite creates a price alert at the configured percentage below the current price
 * on the server, by push once the push service has a token; with the user's setting off none is
 * created.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPriceWatcherTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Before
    public void setUp() throws Exception {
        IPCApplication app = IPCApplication.get();
        FirebaseRemoteConfig config = app.getRemoteConfig().getFirebaseRemoteConfig();
        // The remote configuration's values are copied and two keys overridden, so the feature
        // flag and the 10 percent discount are in place before any activity starts, while the
        // other entries carry over.
        Map<String, Object> values = new HashMap<>(config.getAll());
        values.put("autopw_enable", "true");
        values.put("autopw_min_percent", "10");
        config.setDefaults(values);
    }

    private static void addFavourite(MainActivity activity) {
        ProductOffers offers = new ProductOffers();
        offers.setTitle("Orion 55 UHD TV");
        // The price is in cents: 52900 less 10 percent (5290) gives the 47610 that the first test
        // expects.
        offers.setMinPrice(52900);
        offers.setOfferCount(3);
        IPCApplication app = IPCApplication.get();
        FavoriteActions.toggleProductFavoriteById(null, activity, new TrackingEvent(EventType.EVT_FAVORITES_ITEM), offers,
                1001, app.getRemoteConfig(), new PriceWatcherRepository(app.favoriteRepository));
        // Lets the work that the toggle queued run before the caller goes on.
        idle();
    }

    @Test
    public void addingAFavouriteCreatesAnAlertBelowTheCurrentPrice() {
        PreferenceManager.getDefaultSharedPreferences(IPCApplication.get()).edit().putBoolean("use_autopw", true).commit();
        MainActivity activity = launch();

        addFavourite(activity);

        // Alert creation happens asynchronously, so the test waits until the server holds an alert
        // instead of checking once.
        waitUntil("the automatic price alert", () -> !rest.server.getCatalogue().getWatchers().isEmpty());
        Catalogue.PriceWatcher watcher = rest.server.getCatalogue().getWatchers().iterator().next();
        assertEquals(1001, watcher.productId);
        // 10 % below 529.00
        assertEquals(47610, watcher.priceCents);
    }

    @Test
    public void aPushTokenSwitchesPushOnAndTheAlertCarriesIt() {
        PreferenceManager.getDefaultSharedPreferences(IPCApplication.get()).edit().putBoolean("use_autopw", true).commit();
        MainActivity activity = launch();
        PriceWatcherMessagingService push = Robolectric.buildService(PriceWatcherMessagingService.class).create().get();
        // An empty token leaves push off; only a non-empty one turns it on, and the alert created
        // afterwards carries that token.
        push.onNewToken("");
        assertFalse(IPCApplication.get().isFcmEnabled());
        push.onNewToken("t1");
        assertTrue(IPCApplication.get().isFcmEnabled());

        addFavourite(activity);

        waitUntil("the automatic price alert", () -> !rest.server.getCatalogue().getWatchers().isEmpty());
        assertEquals("t1", rest.server.getCatalogue().getWatchers().iterator().next().pushToken);
    }

    @Test
    public void withoutTheUsersConsentNoAlertIsCreated() throws Exception {
        MainActivity activity = launch();

        addFavourite(activity);
        // The absence of an alert cannot be awaited, so the test sleeps and idles to give any
        // alert request time to arrive before checking that none did; the favourite itself must
        // still be stored locally.
        Thread.sleep(300);
        idle();

        assertTrue(rest.server.getCatalogue().getWatchers().isEmpty());
        assertTrue(IPCApplication.get().favoriteRepository.hasFavorite(IPCApplication.get().getCurrentAccountId(),
                IPCApplication.get().getSiteId(), 1001));
    }
}
