/*
 * Drives MainActivity through a search for "orion" and then binds a hand-made result of one
 * cluster, one offer and one product. The test checks the favourite buttons of the result rows
 * against the FavoriteRepository. It then opens the cluster's and the offer's detail pages. On the
 * offer's page it checks the floating favourite button, the offers tab and the price alert menu.
 * The positions of the rows in the result list and the order of the steps matter, because each
 * step reads state that the one before it left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ProductPageTestSupport.find;
import static unnamed.ProductPageTestSupport.idle;
import static unnamed.ProductPageTestSupport.launch;
import static unnamed.ProductPageTestSupport.waitUntil;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.fragments.AbstractSearchResultFragment;
import de.zalmebex.android.model.search.ClusterDetails;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.Product;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The detail page of an offer, opened from its row in a result list (whose favourite buttons
 * add and remove a cluster, and a product after a confirmation): an unclustered offer becomes a cluster of one, the offers tab
 * searches the offer, and the price alert menu explains that alerts are set on products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class OfferDetailsTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Before
    public void startServer() throws Exception {
        SearchResultsTest.releaseMainThreadPoster();
    }

    @Test
    public void resultRowsOpenTheOfferDetailsAndTheFavouriteButtonTogglesACluster() {
        MainActivity activity = launch();
        SearchRequest request = new SearchRequest();
        request.setQuery("orion");
        // The search goes through the navigator, and idle runs the queued main-thread work so the
        // result fragment becomes current.
        activity.getSearchNavigator().startSearch(request);
        idle();
        AbstractSearchResultFragment results = (AbstractSearchResultFragment) activity.getNavigationController().getCurrentFragment();
        // Waits until the search has answered and filled the result count, so the hand-made result
        // is bound after the loader's and is not overwritten.
        waitUntil(() -> !((TextView) results.getView().findViewById(R.id.result_count)).getText().toString().isEmpty());
        // the stand-in's XML parses to no items here (hidden tag names): the list shows a cluster
        // and an offer as the loader would hand them over
        Offer cluster = new Offer(Offer.OfferType.UNASSIGNED, activity.getSiteId(), 4710L);
        cluster.setTitle("Orion 55 UHD TV");
        ClusterDetails clusterDetails = new ClusterDetails();
        clusterDetails.setClusterId(77L);
        clusterDetails.setClusterQuery("orion");
        clusterDetails.setOfferCount(2);
        clusterDetails.setTitle("Orion 55 UHD TV");
        cluster.setClusterDetails(clusterDetails);
        // Row 1: an offer without cluster details, priced 49900.
        Offer offer = new Offer(Offer.OfferType.UNASSIGNED, activity.getSiteId(), 4711L);
        offer.setTitle("Orion 55 UHD TV, 2 years warranty");
        offer.setPrice(49900);
        SearchResult result = new SearchResult();
        Product product = new Product(activity.getSiteId(), 1001L);
        product.setTitle("Orion 55 UHD TV");
        // The order fixes the row positions used below: 0 is the cluster, 1 the offer, 2 the
        // product.
        result.setItems(new ArrayList<>(Arrays.asList(cluster, offer, product)));
        results.bindResult(results.getView(), result);
        RecyclerView list = results.getView().findViewById(R.id.result_list);
        idle();

        // The repository and the account id that every favourite check below is made against.
        FavoriteRepository store = IPCApplication.get().favoriteRepository;
        long user = IPCApplication.get().getCurrentAccountId();
        // The first click stores the cluster as a favourite under site, cluster id 77 and query
        // "orion", and marks the button as selected.
        list.getChildAt(0).findViewById(R.id.btn_favorite).performClick();
        idle();
        assertTrue(store.isFavorite(user, SearchItem.ResultType.CLUSTER, activity.getSiteId(), 77L, "orion"));
        assertTrue(list.getChildAt(0).findViewById(R.id.btn_favorite).isSelected());
        // A second click on the same row removes it again, with no confirmation.
        list.getChildAt(0).findViewById(R.id.btn_favorite).performClick();
        idle();
        assertFalse(store.isFavorite(user, SearchItem.ResultType.CLUSTER, activity.getSiteId(), 77L, "orion"));
        // a favourite product goes only after the confirmation
        list.getChildAt(2).findViewById(R.id.btn_favorite).performClick();
        idle();
        assertTrue(store.isFavoriteProduct(user, activity.getSiteId(), 1001L));
        // Removing the product needs a second click, which opens the dialog tagged
        // "favconfirmdialog"; only its right button removes the favourite and deselects the row's
        // button.
        list.getChildAt(2).findViewById(R.id.btn_favorite).performClick();
        idle();
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("favconfirmdialog");
        confirm.getView().findViewById(R.id.leftbuttondialog_right).performClick();
        idle();
        assertFalse(store.isFavoriteProduct(user, activity.getSiteId(), 1001L));
        assertFalse(list.getChildAt(2).findViewById(R.id.btn_favorite).isSelected());

        // a cluster row opens its detail page, whose header shows the cluster's title
        list.getChildAt(0).performClick();
        ProductDetailFragment clusterDetailsPage = openedDetails(activity);
        assertEquals("Orion 55 UHD TV", ((TextView) clusterDetailsPage.getView().findViewById(R.id.offerTitle)).getText().toString());
        // After going back, the test waits for the results fragment to resume and show its count,
        // binds the hand-made result again, and waits for at least two rows so that row 1 exists
        // before it is clicked.
        ProductPageTestSupport.back(activity);
        waitUntil(() -> results.isResumed() && !((TextView) results.getView().findViewById(R.id.result_count)).getText().toString().isEmpty());
        results.bindResult(results.getView(), result);
        waitUntil(() -> ((RecyclerView) results.getView().findViewById(R.id.result_list)).getChildCount() > 1);

        ((RecyclerView) results.getView().findViewById(R.id.result_list)).getChildAt(1).performClick();
        ProductDetailFragment details = openedDetails(activity);
        // the header shows the offer's title, and the favourite button adds and removes the offer
        assertEquals("Orion 55 UHD TV, 2 years warranty", ((TextView) details.getView().findViewById(R.id.offerTitle)).getText().toString());
        // The floating button is looked up in the activity, not in the detail fragment's view.
        View fab = activity.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // Favourites counted with the flag true; each click of the floating button must change the
        // count by exactly one, first up and then back.
        int favourites = store.getFavorites(user, activity.getSiteId(), true).size();
        fab.performClick();
        idle();
        assertEquals(favourites + 1, store.getFavorites(user, activity.getSiteId(), true).size());
        fab.performClick();
        idle();
        assertEquals(favourites, store.getFavorites(user, activity.getSiteId(), true).size());

        // an unclustered offer is shown as a cluster of one offer
        TabLayout tabs = details.getView().findViewById(R.id.pagerTabs);
        assertEquals("OFFERS (1)", tabs.getTabAt(0).getText().toString());
        SearchResultFragment offers = find(details.getChildFragmentManager(), SearchResultFragment.class);
        assertNotNull(offers);
        // The embedded offers list has to end with its error view visible before the test goes on
        // to the menu.
        waitUntil(() -> offers.getView() != null && offers.getView().findViewById(R.id.errorview) != null
                && offers.getView().findViewById(R.id.errorview).getVisibility() == View.VISIBLE);

        // an offer has no price alert: the menu explains it
        assertTrue(shadowOf(activity).clickMenuItem(R.id.price_alarm));
        idle();
        // The hint dialog is looked up by its tag in the detail fragment's manager; its text must
        // be the price alarm message and its left button must be visible.
        ExtraTextDialogFragment hint = (ExtraTextDialogFragment) details.getFragmentManager().findFragmentByTag("pwnotpossibledialog");
        assertNotNull(hint);
        assertEquals(activity.getString(R.string.ipc_label_price_alarm_message),
                ((TextView) hint.getView().findViewById(R.id.dialog_text2)).getText().toString());
        assertEquals(View.VISIBLE, hint.getView().findViewById(R.id.leftbuttondialog_left).getVisibility());
    }

    /**
     * Runs queued work, takes the now-current fragment as the detail page and waits until its
     * result layout is visible, so callers can read the header right away.
     */
    private static ProductDetailFragment openedDetails(MainActivity activity) {
        idle();
        ProductDetailFragment details = (ProductDetailFragment) activity.getNavigationController().getCurrentFragment();
        waitUntil(() -> details.getView() != null && details.getView().findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);
        return details;
    }
}
