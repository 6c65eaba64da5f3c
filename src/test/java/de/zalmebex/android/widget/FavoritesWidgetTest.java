/*
 * Puts favourites into the application's favourite repository and checks the favourites widget
 * built from them, reusing shownTitles and refresh from the bargains widget test to read it. After
 * the store changes, updateFavoritesWidgets followed by an idle main looper must make a fresh
 * factory load return the new list. Tapping the title has to open MainActivity on the favourites
 * fragment. Tapping an item is reproduced by filling in the lists' item template with
 * WidgetIntents.openProduct, and that must open the product fragment for the given id.
 */
package de.zalmebex.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.fragments.FavoritesFragment;
import de.zalmebex.android.model.favorites.Favorite;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.widget.favorites.FavsListProvider;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.FavoriteActions;
import unnamed.FavoriteRepository;
import unnamed.IpcKeys;
import unnamed.NavigationController;
import unnamed.ProductFragment;

/**
 * The favourites widget lists the favourites of the local store, follows their changes, its
 * title opens the favourites and an item the product.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesWidgetTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();
    private Context context;
    private ShadowAppWidgetManager widgets;

    /**
     * setAlwaysRecreateViewsDuringUpdate gives each update a new host view, so the test re-reads
     * the widget after refresh instead of keeping the old view.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    /**
     * Writes straight into the repository under the default user and the application's current
     * site, which are the keys the widget's factory reads favourites by.
     */
    private static void addFavorite(long productId, String title) {
        IPCApplication application = IPCApplication.get();
        application.favoriteRepository.addFavorite(new Favorite.Builder().userId(FavoriteRepository.DEFAULT_USER_ID)
                .siteId(application.getSiteId()).itemId(productId).itemType(SearchItem.ResultType.PRODUCT)
                .title(title).minPrice(49900).creationMinPrice(49900).build());
    }

    @Test
    public void favouritesWidgetListsTheFavouritesAndOpensThem() {
        addFavorite(5, "Orion 55 UHD TV");
        // createWidget builds the widget's views right away, so the list can be read without
        // sending the update broadcast first.
        int id = widgets.createWidget(FavsListProvider.class, R.layout.widget_grid_layout);
        View widget = widgets.getViewFor(id);

        TextView title = widget.findViewById(R.id.widget_title_tv);
        assertEquals(context.getString(R.string.p16_favs_widget_title), title.getText().toString());
        // The favourites provider hides the config icon, unlike the bargains list with a configure
        // activity.
        assertEquals(View.GONE, widget.findViewById(R.id.widget_config_iv).getVisibility());
        assertEquals(Collections.singletonList("Orion 55 UHD TV"), BargainsWidgetTest.shownTitles(widget));

        addFavorite(6, "Vega 43 Full HD TV");
        FavoriteActions.updateFavoritesWidgets(context);
        shadowOf(Looper.getMainLooper()).idle();
        // shownTitles loads a fresh factory each time, so after the update the same widget view
        // shows both favourites in the order they were added.
        assertEquals(Arrays.asList("Orion 55 UHD TV", "Vega 43 Full HD TV"), BargainsWidgetTest.shownTitles(widget));

        // The title is looked up again in the refreshed view, because refresh replaces the view
        // read before.
        title = BargainsWidgetTest.refresh(widgets, id).findViewById(R.id.widget_title_tv);
        title.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.ACTION_SHOW_FAVORITES, opened.getAction());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertTrue(activity.getController(NavigationController.class).getCurrentFragment() instanceof FavoritesFragment);
    }

    @Test
    public void anItemOfAWidgetOpensItsProduct() {
        // the item template of the widgets' lists, filled in as a tapped item fills it in
        Intent tapped = new Intent(context, MainActivity.class).putExtra("FROM_WIDGET", true);
        // fillIn with flags 0 only sets fields that are empty in the template, so the component
        // and FROM_WIDGET survive while the product's data is merged in.
        tapped.fillIn(WidgetIntents.openProduct("Orion 55 UHD TV: 55\"", 5), 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        // Idles after setup, because the navigation to the product screen can be posted rather
        // than done in onCreate.
        shadowOf(Looper.getMainLooper()).idle();

        Object screen = activity.getController(NavigationController.class).getCurrentFragment();
        assertTrue(String.valueOf(screen), screen instanceof ProductFragment);
        // The product id 5 passed to openProduct arrives as the pid argument of the fragment,
        // stored as a long.
        assertEquals(5L, ((ProductFragment) screen).getArguments().getLong(IpcKeys.pid));
    }
}
