/*
 * Checks which module requests HomeFragment.buildHomeRequest puts into the start page request,
 * given the local history and the remote configuration, without starting any screen. build wraps
 * the Firebase remote config instance in the app's RemoteConfig on each call, and view adds one
 * history entry for the app's current site before the request is built. With nothing stored, only
 * the season, recommended and bargains modules are requested. Viewed categories and products feed
 * the recommendations, and only viewed products also add a recently viewed summary.
 */
package de.zalmebex.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.HistoryItem;
import de.zalmebex.android.model.phonestart.FavoritesModuleRequest;
import de.zalmebex.android.model.phonestart.HomeRequest;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleRequest;
import de.zalmebex.android.model.phonestart.RecommendedModuleRequest;
import de.zalmebex.android.model.phonestart.SeasonModuleRequest;
import de.zalmebex.android.model.phonestart.BargainsModuleRequest;
import de.zalmebex.android.model.type.HistoryItemType;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RemoteConfig;

/**
 * What the start page asks the phone start call for, from the local favourites and history.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRequestRulesTest {

    private static HomeRequest build() {
        Context context = RuntimeEnvironment.getApplication();
        return HomeFragment.buildHomeRequest(context, new RemoteConfig(FirebaseRemoteConfig.getInstance()));
    }

    /**
     * History entries use the application's current site id and the current time, and are added
     * through the favourite repository that build reads.
     */
    private static void view(HistoryItemType type, long id) {
        IPCApplication.getInstance().favoriteRepository.addHistoryItem(HistoryItem.Companion.builder()
                .siteId(IPCApplication.getInstance().getSiteId()).itemType(type).itemId(id)
                .time(System.currentTimeMillis()).build());
    }

    @Test
    public void withoutFavouritesAndHistoryOnlyTheGeneralModulesAreAskedFor() {
        HomeRequest request = build();

        assertNotNull(request.getModuleRequest(SeasonModuleRequest.class));
        assertNotNull(request.getModuleRequest(RecommendedModuleRequest.class));
        assertNotNull(request.getModuleRequest(BargainsModuleRequest.class));
        // The bargains module request is capped at 50 items.
        assertEquals(50, request.getModuleRequest(BargainsModuleRequest.class).getMax());
        assertNull(request.getModuleRequest(FavoritesModuleRequest.class));
        assertNull(request.getModuleRequest(ItemSummaryModuleRequest.class));
    }

    @Test
    public void viewedCategoriesFeedTheRecommendationsButNotTheRecentlyViewed() {
        view(HistoryItemType.CATEGORY, 210L);

        HomeRequest request = build();

        // A viewed category alone adds no recently viewed module; its id 210 goes only into the
        // recommended module's category ids.
        assertNull(request.getModuleRequest(ItemSummaryModuleRequest.class));
        assertEquals(Collections.singletonList(210L), request.getModuleRequest(RecommendedModuleRequest.class).getCategoryIds());
    }

    @Test
    public void viewedProductsAreAskedForAndRecommendedFrom() {
        view(HistoryItemType.PRODUCT, 1001L);

        HomeRequest request = build();

        ItemSummaryModuleRequest recently = request.getModuleRequest(ItemSummaryModuleRequest.class);
        assertNotNull(recently);
        // One viewed product gives one recently viewed item, and its id 1001 is also listed in the
        // recommended module's product ids.
        assertEquals(1, recently.getItems().size());
        assertEquals(Collections.singletonList(1001L), request.getModuleRequest(RecommendedModuleRequest.class).getProductIds());
    }

    @Test
    public void aMissingRemoteMaximumFallsBackToFive() {
        // A remote maximum of "0" counts as missing, so the recommended module falls back to a
        // maximum of 5.
        remoteValue("AMA_home_max_recommended", "0");

        assertEquals(5, build().getModuleRequest(RecommendedModuleRequest.class).getMax());
    }

    /**
     * Sets one value of the remote configuration, keeping the others.
     */
    private static void remoteValue(String key, String value) {
        // setDefaults takes the whole map, so the current values are copied first to keep every
        // other key; the value set here is a default, which a fetched value would override.
        java.util.Map<String, Object> values = new java.util.HashMap<>(FirebaseRemoteConfig.getInstance().getAll());
        values.put(key, value);
        FirebaseRemoteConfig.getInstance().setDefaults(values);
    }
}
