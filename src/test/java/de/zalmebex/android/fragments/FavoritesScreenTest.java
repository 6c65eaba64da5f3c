/*
 * Drives the favourites feature in Robolectric: favourites are added either through
 * FavoriteActions, as a product page does, or straight into the store from FavoritesTestSupport.
 * Results are then read back both from the favourites fragment's RecyclerView and from the store,
 * so each behaviour is checked on screen and in storage. The application switches are set to
 * synchronous and test mode before each test and reset afterwards, and idle() is called after
 * actions so their work has finished before assertions run. The tests cover adding a product, drag
 * reordering and swipe removal, refreshing prices of entries older than five minutes, the price
 * watcher badge, confirmation before removal and the favourites limit.
 */
package de.zalmebex.android.fragments;

import static de.zalmebex.android.FavoritesTestSupport.idle;
import static de.zalmebex.android.FavoritesTestSupport.launchController;
import static de.zalmebex.android.FavoritesTestSupport.list;
import static de.zalmebex.android.FavoritesTestSupport.openFavorites;
import static de.zalmebex.android.FavoritesTestSupport.product;
import static de.zalmebex.android.FavoritesTestSupport.siteId;
import static de.zalmebex.android.FavoritesTestSupport.store;
import static de.zalmebex.android.FavoritesTestSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.model.favorites.Favorite;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.search.ProductOffers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.EventType;
import unnamed.FavoriteActions;
import unnamed.ItemTouchCallback;
import unnamed.PriceWatcherRepository;
import unnamed.TrackingEvent;

/**
 * Favourites added from a product show in the favourites tab; rows reorder by drag and go by
 * swipe; old entries get their prices from the server; the limit and the delete confirmation hold.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesScreenTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Before
    public void setUp() throws Exception {
        // The switches are set through a static call on IPCApplication, so tearDown turns them off
        // again to keep them from carrying over into later tests.
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, true);
        IPCApplication.setSwitch(IPCApplication.Switch.TEST_MODE, true);
    }

    @After
    public void tearDown() {
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, false);
        IPCApplication.setSwitch(IPCApplication.Switch.TEST_MODE, false);
    }

    /**
     * Builds the offers a product page would pass, using one price in hundredths as lowest, lowest
     * total and highest price, with three offers; 52900 is later shown as 529.00.
     */
    private static ProductOffers offers(String title, int minPrice) {
        ProductOffers offers = new ProductOffers();
        offers.setTitle(title);
        offers.setMinPrice(minPrice);
        offers.setMinTotalPrice(minPrice);
        offers.setMaxPrice(minPrice);
        offers.setOfferCount(3);
        return offers;
    }

    /**
     * Makes the same call a product page makes, with a null first argument, a favourites tracking
     * event and a PriceWatcherRepository over the app's favourite repository; toggling a product
     * already stored asks for confirmation instead of removing it.
     */
    private static void toggle(MainActivity activity, long productId, ProductOffers offers) {
        IPCApplication app = IPCApplication.get();
        FavoriteActions.toggleProductFavoriteById(null, activity, new TrackingEvent(EventType.EVT_FAVORITES_ITEM), offers,
                productId, app.getRemoteConfig(), new PriceWatcherRepository(app.favoriteRepository));
        idle();
    }

    /**
     * Reads titles only from attached child views, so it sees the rows that are laid out, not
     * every adapter item.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Reads titles in stored order, so the drag test can check that a reorder is saved and not
     * just shown.
     */
    private static List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        for (FavoriteRow row : store().getFavorites(userId(), siteId(), true)) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    @Test
    public void aProductAddedFromItsPageShowsInTheFavouritesTab() {
        ActivityController<MainActivity> app = launchController();
        toggle(app.get(), 1001, offers("Orion 55 UHD TV", 52900));

        FavoritesFragment favorites = openFavorites(app);

        RecyclerView list = list(favorites);
        assertEquals(1, list.getChildCount());
        assertEquals("Orion 55 UHD TV", titles(list).get(0));
        TextView price = list.getChildAt(0).findViewById(R.id.price_view);
        // The price 52900 must appear as 529.00; a substring check leaves out whatever currency
        // text surrounds it.
        assertTrue(price.getText().toString(), price.getText().toString().contains("529.00"));
    }

    @Test
    public void rowsReorderByDragAndGoBySwipe() {
        store().addFavorite(product(1001, "Orion 55 UHD TV", 52900));
        store().addFavorite(product(1101, "Nova X2 Smartphone 128 GB", 47900));
        store().addFavorite(product(1202, "Pulse Buds In-Ear", 7900));
        FavoritesFragment favorites = openFavorites(launchController());
        RecyclerView list = list(favorites);
        // Built directly so the test can call the ItemTouchHelper callbacks itself instead of
        // sending touch events; the list's adapter is cast to SwipeActions.
        ItemTouchCallback callback = new ItemTouchCallback((unnamed.SwipeActions) list.getAdapter(), favorites);

        // drag the first row below the third, as the item touch helper reports it
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder third = list.findViewHolderForAdapterPosition(2);
        // Non-zero movement flags mean the first row can be dragged at all.
        assertTrue(callback.getMovementFlags(list, first) != 0);
        // Moves the row at position 0 to position 2; clearView then ends the drag on the row now
        // at position 2, as the helper would when the finger lifts, and only then is the stored
        // order checked.
        callback.onMove(list, first, third);
        list(favorites);
        callback.clearView(list, list.findViewHolderForAdapterPosition(2));
        // Orion moved from first to last, and the other two each moved up by one.
        assertEquals(List.of("Nova X2 Smartphone 128 GB", "Pulse Buds In-Ear", "Orion 55 UHD TV"), storedTitles());

        // swipe the (now) first row away
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        assertEquals(List.of("Pulse Buds In-Ear", "Orion 55 UHD TV"), titles(list(favorites)));
        assertEquals(List.of("Pulse Buds In-Ear", "Orion 55 UHD TV"), storedTitles());
    }

    @Test
    public void entriesOlderThanFiveMinutesGetTheServersPrices() {
        // Stored at 619.00 and then backdated past the five-minute limit, so opening the tab must
        // replace its price with the one from the server.
        Favorite old = product(1001, "Orion 55 UHD TV", 61900);
        long oldId = store().addFavorite(old);
        FavoriteRow stale = store().getFavoriteRow(userId(), siteId(), 1001);
        // The stored row is read back and its lastMod set to now minus 6 × 60 × 1000 = 360000 ms,
        // then saved so the store holds the old timestamp.
        stale.setLastMod(System.currentTimeMillis() - 6 * 60 * 1000L);
        store().saveFavorite(stale, false);
        // Added now, so it is still fresh and must keep its 99.00 price.
        store().addFavorite(product(1202, "Pulse Buds In-Ear", 9900));

        FavoritesFragment favorites = openFavorites(launchController());

        // the catalogue's lowest price of product 1001 is 529.00; the fresh entry keeps its price
        assertEquals(Integer.valueOf(52900), store().getFavoriteRow(userId(), siteId(), 1001).getMinPrice());
        assertEquals(Integer.valueOf(9900), store().getFavoriteRow(userId(), siteId(), 1202).getMinPrice());
        // The first row must show the refreshed 529.00, so the new price reaches the screen and
        // not only the store.
        TextView price = list(favorites).getChildAt(0).findViewById(R.id.price_view);
        assertTrue(price.getText().toString(), price.getText().toString().contains("529.00"));
        // The id returned by addFavorite must be positive.
        assertTrue(oldId > 0);
    }

    @Test
    public void aWatchedFavouriteShowsItsPriceAlert() {
        store().addFavorite(product(1001, "Orion 55 UHD TV", 52900));
        // Adds a price watcher for product 1001; its 50000 argument is the value the row status
        // must show as 500.00, next to a visible watch icon.
        store().savePriceWatcher(userId(), siteId(), 1001, 77, "key77", 50000, false, null, false);

        FavoritesFragment favorites = openFavorites(launchController());

        android.view.View row = list(favorites).getChildAt(0);
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.watch_icon).getVisibility());
        String status = ((TextView) row.findViewById(R.id.status)).getText().toString();
        assertTrue(status, status.contains("500.00"));
    }

    @Test
    public void aFavouriteProductIsOnlyRemovedAfterConfirmation() {
        MainActivity activity = launchController().get();
        toggle(activity, 1001, offers("Orion 55 UHD TV", 52900));
        assertTrue(store().hasFavorite(userId(), siteId(), 1001));

        // Toggling the same product again must not remove it yet; it shows the dialog tagged
        // favconfirmdialog, and executePendingTransactions makes that dialog fragment findable
        // right away.
        toggle(activity, 1001, offers("Orion 55 UHD TV", 52900));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("favconfirmdialog"));
        assertTrue(store().hasFavorite(userId(), siteId(), 1001));

        // Passes an OK result for product 1001 through handleActivityResult, as the confirmation
        // dialog would, and only this removes the favourite.
        FavoriteActions.handleActivityResult(activity, new TrackingEvent(EventType.EVT_FAVORITES_ITEM), 1001, 1003,
                Activity.RESULT_OK);
        assertFalse(store().hasFavorite(userId(), siteId(), 1001));
    }

    @Test
    public void noFavouriteIsAddedBeyondTheLimit() {
        MainActivity activity = launchController().get();
        // Fills the store with 1001 entries, ids 5000 to 6000, straight through insertFavorite;
        // the toggle that follows must then refuse any further favourite.
        for (int i = 0; i < 1001; i++) {
            store().insertFavorite(product(5000 + i, "Entry " + i, 100));
        }
        toggle(activity, 1001, offers("Orion 55 UHD TV", 52900));
        activity.getSupportFragmentManager().executePendingTransactions();

        // The refusal shows the dialog tagged fav-limit-dialog, keeps the count at 1001 and stores
        // no row for product 1001.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("fav-limit-dialog"));
        assertFalse(store().hasFavorite(userId(), siteId(), 1001));
        assertEquals(1001, store().getFavoriteCount(userId(), siteId()));
        assertNull(store().getFavoriteRow(userId(), siteId(), 1001));
    }
}
