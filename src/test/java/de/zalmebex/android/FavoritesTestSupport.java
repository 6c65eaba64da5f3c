/*
 * Static helpers shared by the favourites tests. They give access to the favourite repository,
 * site and account of IPCApplication, build a product favourite, launch MainActivity, open the
 * favourites screen through an intent, lay out its list and drain the main looper. openFavorites
 * needs a controller from launchController, and list needs the fragment that openFavorites
 * returns.
 */
package de.zalmebex.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.fragments.FavoritesFragment;
import de.zalmebex.android.model.favorites.Favorite;
import de.zalmebex.android.model.search.SearchItem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.FavoriteRepository;

/**
 * Shared steps of the favourites and price alert tests: the app's store, the
 * launcher, the favourites tab and waiting for background work.
 */
public final class FavoritesTestSupport {

    private FavoritesTestSupport() {
    }

    public static IPCApplication app() {
        return IPCApplication.get();
    }

    public static FavoriteRepository store() {
        return app().favoriteRepository;
    }

    public static long siteId() {
        return app().getSiteId();
    }

    public static long userId() {
        return app().getCurrentAccountId();
    }

    /** A product favourite of the current user as the app stores one (prices in cents). */
    public static Favorite product(long productId, String title, int minPrice) {
        // Every price field gets the same minPrice, so min equals max and nothing has changed
        // since creation. Site and user come from the running app, so the favourite belongs to the
        // current account. Example: product(5, "TV", 19900) stores 19900 cents as the min, max,
        // total and creation price.
        return new Favorite.Builder()
                .itemType(SearchItem.ResultType.PRODUCT)
                .siteId(siteId())
                .itemId(productId)
                .title(title)
                .url("https://de.pricecompare.example/p/" + productId)
                .minPrice(minPrice)
                .creationMinPrice(minPrice)
                .maxPrice(minPrice)
                .minTotalPrice(minPrice)
                .offerCount(2)
                .userId(userId())
                .build();
    }

    public static MainActivity launch() {
        return launchController().get();
    }

    public static ActivityController<MainActivity> launchController() {
        // setup drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Shows the favourites as the app's "show favourites" intent does (notification, widget; the
     * favourites tab opens the same screen) and returns the screen.
     */
    public static FavoritesFragment openFavorites(ActivityController<MainActivity> controller) {
        // newIntent delivers the intent to the running activity as onNewIntent instead of
        // launching a new one.
        controller.newIntent(new Intent(MainActivity.ACTION_SHOW_FAVORITES));
        MainActivity activity = controller.get();
        // Committing pending fragment transactions and then idling the looper makes the new
        // fragment current before it is read.
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        // The cast throws ClassCastException if any screen other than favourites is current.
        return (FavoritesFragment) activity.getNavigationController().getCurrentFragment();
    }

    public static RecyclerView list(FavoritesFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        // lay the rows out as a screen would
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without a measure and layout pass a RecyclerView creates no child rows, so there would
        // be nothing for tests to find.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static void idle() {
        // Runs every task already posted to the main looper; work still running on background
        // threads is not awaited.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
