/*
 * Checks the presenters of the category and bargains screens, and the category repository, against
 * the REST server from a rule, taking the expected order from the server's own catalogue instead
 * of writing it out. The presenters talk to small recording views that keep only what the
 * assertions need. Loads run on io threads and deliver on the main looper, so await() keeps idling
 * that looper until the view has received its result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.CategoryRequest;
import de.zalmebex.android.model.bargain.BargainResult;
import de.zalmebex.android.model.bargain.IBargain;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.topcategories.TopCategory;
import de.zalmebex.android.model.topcategories.TopCatsRequest;
import de.zalmebex.android.model.topcategories.TopCatsResult;
import de.zalmebex.stub.rest.Catalogue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the category browser and the bargains list rest on, against the REST stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryAndBargainRulesTest {
    @Rule
    public final RestStubRule rest = new RestStubRule();
    private IPCSearch search;

    @Before
    public void startServer() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // IPCSearch is built on the Robolectric application, and each test wraps it in the
        // repositories it needs.
        search = new IPCSearch(context);
    }

    @Test
    public void theRootIsKnownEvenThoughTheCategoryAnswerCannotBeRead() {
        CategoryRepository repository = new CategoryRepository(search);

        // The root category id is answered even though other categories come back null.
        Category root = repository.getCategory(new CategoryRequest(1, Category.ROOT_CATEGORY_ID));
        assertNotNull(root);
        assertEquals(Category.ROOT_CATEGORY_ID, root.getId());
        // the category XML's tag names are hidden in this build, so other categories cannot be read
        assertNull(repository.getCategory(new CategoryRequest(1, 210)));
    }

    @Test
    public void topCategoriesComeMostProductsFirstAndAtMostAsManyAsAsked() {
        // Asks for site 1 and at most two top categories.
        TopCatsResult topCategories = new CategoryRepository(search).getTopCategories(new TopCatsRequest(1, 2));

        assertNotNull(topCategories);
        assertEquals(2, topCategories.size());
        List<String> expected = new ArrayList<>();
        // The catalogue's own top two give the expected names in order, so the check covers both
        // the ordering and the limit.
        for (Catalogue.Category category : rest.server.getCatalogue().topCategories(2)) {
            expected.add(category.name);
        }
        List<String> names = new ArrayList<>();
        for (TopCategory category : topCategories) {
            names.add(category.getName());
        }
        assertEquals(expected, names);
    }

    @Test
    public void aCategoryWithChildrenOpensOneLevelDeeperALeafOpensItsSearch() {
        RecordingCategoryView view = new RecordingCategoryView();
        CategoryPresenterImpl presenter = new CategoryPresenterImpl(new CategoryRepository(search), new HomeRepository(search), view);
        presenter.setSiteId(1);
        // The presenter starts at the root of site 1; that site id is the one the opened search
        // must carry.
        presenter.setCatId(Category.ROOT_CATEGORY_ID);

        Category electronics = new Category(200);
        electronics.setName("Electronics");
        electronics.setSubCategoryCount(3);
        // With three subcategories, the click shows the category one level deeper and opens no
        // search.
        presenter.onCategoryClicked(electronics);
        assertEquals(200, view.shownCategory.getId());
        assertNull(view.openedSearch);

        Category televisions = new Category(210);
        televisions.setName("Televisions");
        televisions.setType("PRODUCT");
        // No subcategory count is set, so this category is a leaf and the click opens its search,
        // taking the site, category id, name and type from the clicked category, with a page size
        // of 15.
        presenter.onCategoryClicked(televisions);
        SearchRequest request = view.openedSearch;
        assertNotNull(request);
        assertEquals(1, request.getSiteId());
        assertEquals(210, request.getCatId());
        assertEquals("Televisions", request.getCategoryName());
        assertEquals("PRODUCT", request.getCategoryType());
        assertEquals(15, request.getMax());
    }

    @Test
    public void bargainsAreTheNewestFiftyOfTheSite() {
        RecordingBargainsView view = new RecordingBargainsView(null);
        BargainsPresenter presenter = new BargainsPresenter(new HomeRepository(search), new EmailSubscriptionRepository(search), view);
        // On site 2 the presenter loads bargains but never reports the e-mail subscription.
        presenter.setSiteId(2);

        presenter.start();
        // start() loads on another thread, so the test waits until showBargains has run.
        await(() -> view.bargains != null);

        List<String> expected = new ArrayList<>();
        // The expected titles come from the catalogue's bargains sorted by date; the list shown
        // must equal the first 50 of them, or all of them when there are fewer.
        for (Object[] bargain : rest.server.getCatalogue().bargains(0, "date")) {
            expected.add(((Catalogue.Product) bargain[0]).title);
        }
        assertFalse(expected.isEmpty());
        List<String> titles = new ArrayList<>();
        for (IBargain bargain : view.bargains.getBargains()) {
            titles.add(bargain.getTitle());
        }
        assertEquals(expected.subList(0, Math.min(50, expected.size())), titles);
        // the e-mail subscription belongs to site 1 only
        assertNull(view.emailSubscribed);
        // Stops the presenter once the assertions are done.
        presenter.stop();
    }

    @Test
    public void onSiteOneWithoutAnEmailAddressTheSubscriptionIsShownOffWithoutAsking() {
        // On site 1, an empty e-mail address leads to the subscription being shown as off.
        RecordingBargainsView view = new RecordingBargainsView("");
        BargainsPresenter presenter = new BargainsPresenter(new HomeRepository(search), new EmailSubscriptionRepository(search), view);
        presenter.setSiteId(1);

        presenter.reloadEmailSubscriptions();

        assertEquals(Boolean.FALSE, view.emailSubscribed);
    }

    @Test
    public void theSubscriptionToggleFlipsTheStateTheViewShows() {
        RecordingBargainsView view = new RecordingBargainsView(null);
        // No e-mail subscription repository is passed, so the toggle can act only on the
        // presenter's own state and the view.
        BargainsPresenter presenter = new BargainsPresenter(new HomeRepository(search), null, view);
        presenter.setEmailSubscribed(false);

        // Flipping from false must give true and ask the view to refresh its subscription
        // controls.
        presenter.onEmailSubscriptionToggled();

        assertTrue(presenter.isEmailSubscribed());
        assertTrue(view.subscriptionUiUpdated);
    }

    /**
     * Runs the main looper until the condition holds (loads run on io threads and deliver on the
     * main thread), at most five seconds.
     */
    static void await(BooleanSupplier condition) {
        // The condition is tested before the deadline, so one that already holds returns at once;
        // once 5000 ms have passed since the call, the loop fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs everything posted to the main looper, which is where the io-thread loads
            // deliver their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt during the short sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Keeps only the category shown and the search opened; every other callback does nothing, and
     * isActive always returns true.
     */
    static final class RecordingCategoryView implements CategoryContract.CategoryContractView {
        Category shownCategory;
        SearchRequest openedSearch;

        @Override public boolean isActive() { return true; }
        @Override public void setLoading(boolean loading) { }
        @Override public boolean isLoginEnabled() { return false; }
        @Override public boolean isLoggedIn() { return false; }
        @Override public void openSearch(SearchRequest searchRequest) { openedSearch = searchRequest; }
        @Override public void openSearchItem(de.zalmebex.android.model.search.SearchItem searchItem, int i) { }
        @Override public void setTitle(String str) { }
        @Override public void showCategoriesLoaded() { }
        @Override public void showCategory(Category category) { shownCategory = category; }
        @Override public void showCategoryHeader(Category category) { }
        @Override public void showContent() { }
        @Override public void showSearchResults(de.zalmebex.android.model.search.SearchResult searchResult, Category category) { }
        @Override public void showSubCategories(Category category) { }
        @Override public void showTopCategories() { }
    }

    static final class RecordingBargainsView implements BargainsContract.View {
        final String emailAddress;
        /**
         * Declared volatile so that the await loop on the test thread sees a result written by
         * whichever thread delivers it.
         */
        volatile BargainResult bargains;
        /**
         * Stays null until showEmailSubscribed is called, which lets a test tell "not reported"
         * apart from "reported off".
         */
        Boolean emailSubscribed;
        boolean subscriptionUiUpdated;

        /**
         * The address given here is what getEmailAddress hands to the presenter; different tests
         * pass null and "".
         */
        RecordingBargainsView(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        @Override public void setLoading(boolean loading) { }
        @Override public boolean isLoginEnabled() { return false; }
        @Override public boolean isLoggedIn() { return false; }
        @Override public void showBargains(BargainResult result) { bargains = result; }
        @Override public void showBargainDetails(IBargain bargain, int position) { }
        @Override public void showEmailSubscribed(boolean b) { emailSubscribed = b; }
        @Override public void hideLoading() { }
        @Override public String getEmailAddress() { return emailAddress; }
        @Override public void showRetry() { }
        @Override public void updateEmailSubscriptionUi() { subscriptionUiUpdated = true; }
    }
}
