/*
 * Tests of PriceWatcherPresenter driven without its screen or loader. setUp builds it with a
 * recording FormView and the application's favourite repository, preferences and tracker, and
 * gives it user, site, product 1001 and a random UUID. load hands it a loaded event tagged with
 * that UUID's string, carrying the product at 52900 and the favourite row stored at that moment.
 * Each test then sets the form's price and email fields and calls a presenter action, checking the
 * recorded view calls, the button text, the local store and the watchers held by the REST stub's
 * catalogue. existingAlert creates a watcher on the stub and stores its id and key on the local
 * favourite, and must run before load for the loaded row to carry it.
 */
package unnamed;

import static de.zalmebex.android.FavoritesTestSupport.product;
import static de.zalmebex.android.FavoritesTestSupport.siteId;
import static de.zalmebex.android.FavoritesTestSupport.store;
import static de.zalmebex.android.FavoritesTestSupport.userId;
import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.model.pricewatcher.PriceWatcherDetails;
import de.zalmebex.android.model.pricewatcher.PriceWatcherIdentifier;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.stub.rest.Catalogue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The price alert screen's rules: its presenter, given the loaded product (as the loader
 * delivers it), refuses a target price that is not below the current price, creates a new alert on
 * the REST stand-in and updates an existing one there.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceWatcherPresenterTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();
    private FormView view;
    private PriceWatcherPresenter presenter;
    /**
     * The string of the UUID passed to setParameters; the loaded event is created with this same
     * source.
     */
    private String source;

    @Before
    public void setUp() throws Exception {
        IPCApplication app = IPCApplication.get();
        view = new FormView();
        presenter = new PriceWatcherPresenter(view, new PriceWatcherRepository(app.favoriteRepository), app.getPreferences(),
                app.getTracker());
        UUID id = UUID.randomUUID();
        source = id.toString();
        // Product 1001 matches the id that the offers and the load request carry in load.
        presenter.setParameters(userId(), siteId(), 1001, id, false, null);
    }

    /** Hands the presenter the product as the loader would: lowest price 529.00. */
    private void load() {
        load(new PriceWatcherDetails());
    }

    /** The same with the alert's details as the server has them. */
    private void load(PriceWatcherDetails details) {
        // Builds the data the presenter receives after loading: the minimum price and the minimum
        // total price are both 52900, so the target is compared against 529.00 with or without
        // shipping.
        PriceWatcherData data = new PriceWatcherData();
        data.productOffers = new ProductOffers();
        data.productOffers.setId(1001);
        data.productOffers.setTitle("Orion 55 UHD TV");
        data.productOffers.setMinPrice(52900);
        data.productOffers.setMinTotalPrice(52900);
        // The favourite row is read from the store at the moment of loading, so a watcher saved
        // before this call is visible to the presenter.
        data.favoriteRow = store().getFavoriteRow(userId(), siteId(), 1001);
        data.priceWatcherDetails = details;
        presenter.onLoaded(new PriceWatcherLoadedEvent(source, new PriceWatcherLoadRequest(siteId(), 1001), data));
    }

    /** An alert at 500.00 on the server, stored on the product's favourite as the app stores it. */
    private Catalogue.PriceWatcher existingAlert() {
        // Creates the watcher on the stub first and copies its generated id and key into the local
        // store, so the local and server records refer to the same alert with a 500.00 target.
        Catalogue.PriceWatcher existing = rest.server.getCatalogue().createWatcher(siteId(), 1001, 50000, false,
                "anna@example.org", null);
        store().addFavorite(product(1001, "Orion 55 UHD TV", 52900));
        store().savePriceWatcher(userId(), siteId(), 1001, existing.id, existing.key, 50000, false, "anna@example.org", false);
        return existing;
    }

    @Test
    public void aTargetPriceNotBelowTheCurrentPriceIsRefused() throws Exception {
        load();
        // A target equal to the current 52900 is not below it, so it must be refused.
        view.price = 52900;
        view.email = "anna@example.org";

        presenter.prepareAndSavePriceWatcher();
        // The pause leaves time for any background save to reach the stub before checking that no
        // watcher was created; without it the empty check could pass only because a request had
        // not arrived yet.
        Thread.sleep(200);

        assertTrue(view.calls.toString(), view.calls.contains("showPriceError"));
        assertTrue(rest.server.getCatalogue().getWatchers().isEmpty());
    }

    @Test
    public void aNewAlertIsCreatedOnTheServer() {
        load();
        // 49900 is below the current 52900, so a create request is expected.
        view.price = 49900;
        view.email = "anna@example.org";

        presenter.prepareAndSavePriceWatcher();

        // The save reaches the stub off the test thread, so the test polls until the stub holds a
        // watcher.
        waitUntil("the new price alert", () -> !rest.server.getCatalogue().getWatchers().isEmpty());
        Catalogue.PriceWatcher watcher = rest.server.getCatalogue().getWatchers().iterator().next();
        assertEquals(1001, watcher.productId);
        assertEquals(49900, watcher.priceCents);
        assertEquals("anna@example.org", watcher.email);
    }

    @Test
    public void anExistingAlertIsUpdatedOnTheServer() {
        Catalogue.PriceWatcher existing = existingAlert();
        load();
        view.price = 45000;
        view.email = "anna@example.org";

        presenter.prepareAndSavePriceWatcher();

        // Polls the stub's own watcher object, which the update changes in place; a single watcher
        // afterwards shows the existing alert was updated rather than a second one created.
        waitUntil("the changed price alert", () -> existing.priceCents == 45000);
        assertEquals(1, rest.server.getCatalogue().getWatchers().size());
    }

    @Test
    public void anExistingAlertsButtonNamesWhatItDoesAndDeleteDropsTheAlert() {
        existingAlert();
        PriceWatcherDetails details = new PriceWatcherDetails();
        // The server-side details match the form's 50000, so the form counts as unchanged when
        // loaded.
        details.setPrice(50000);
        view.price = 50000;
        view.email = "anna@example.org";
        load(details);

        // unchanged, the button closes the form; changed, it saves
        assertEquals(R.string.cancel_changes_button, view.buttonText);
        view.price = 45000;
        // After the price field changes to 45000, onEditTextUpdated re-evaluates the form and the
        // button switches to the update text.
        presenter.onEditTextUpdated();
        assertEquals(R.string.update, view.buttonText);

        // canDelete returns true from here on; the assertions follow without waiting, so closing
        // the form and removing the local watcher happen before onDeleteClicked returns.
        view.deletable = true;
        presenter.onDeleteClicked();
        assertTrue(view.calls.contains("closeAfterDelete"));
        assertFalse(store().hasPriceWatcher(userId(), siteId(), 1001));
    }

    /** The form as the presenter sees it; records what it is asked to show. */
    static final class FormView implements PriceWatcherContract.View2 {
        /**
         * Names of the view methods called, in call order; the values the presenter reads or sets
         * (price, email, button text, deletable) are kept in fields instead.
         */
        final List<String> calls = new ArrayList<>();
        int price;
        String email;
        /**
         * The last text resource passed to setActionButtonText; the enabled flag is ignored.
         */
        int buttonText;
        boolean deletable;

        @Override public int getPrice() { return price; }
        /**
         * A price of 0 or less reads as no current price (null).
         */
        @Override public Integer getCurrentPrice() { return price > 0 ? price : null; }
        @Override public String getEmail() { return email; }
        /**
         * The e-mail counts as enabled exactly when a value was set.
         */
        @Override public boolean isEmailEnabled() { return email != null; }
        @Override public boolean isEmailOptIn() { return false; }
        @Override public boolean isIncludeShipping() { return false; }
        @Override public void setIncludeShipping(boolean includeShipping) { calls.add("setIncludeShipping"); }
        @Override public void refreshShipping() { calls.add("refreshShipping"); }
        @Override public void setSuggestedPrice(Integer reducedPrice, int suggestedPrice) { calls.add("setSuggestedPrice"); }
        @Override public void showPriceWatcherDetails(PriceWatcherDetails details, int suggestedPrice) { calls.add("showPriceWatcherDetails"); }
        @Override public void showPriceWatcherCreated(PriceWatcherIdentifier identifier) { calls.add("showPriceWatcherCreated"); }
        @Override public void setEmailOptInVisible(boolean visible) { calls.add("setEmailOptInVisible"); }
        @Override public void setDeleteVisible(boolean visible) { calls.add("setDeleteVisible"); }
        @Override public void setActionButtonText(int textRes, boolean enabled) { buttonText = textRes; }
        @Override public void enableActionButton() { calls.add("enableActionButton"); }
        @Override public void disableActionButton() { calls.add("disableActionButton"); }
        @Override public void showLoading() { calls.add("showLoading"); }
        @Override public void hideLoading() { calls.add("hideLoading"); }
        @Override public void showSaving() { calls.add("showSaving"); }
        @Override public void showLoadError() { calls.add("showLoadError"); }
        @Override public void showMessage(int textRes) { calls.add("showMessage"); }
        @Override public void showConfirmDialog(int titleRes, int messageRes, int positiveRes) { calls.add("showConfirmDialog"); }
        @Override public void showPriceValid() { calls.add("showPriceValid"); }
        @Override public void showPriceInvalid() { calls.add("showPriceInvalid"); }
        @Override public void showPriceError() { calls.add("showPriceError"); }
        @Override public void showEmailError() { calls.add("showEmailError"); }
        @Override public void showEmailErrorMessage(int textRes) { calls.add("showEmailErrorMessage"); }
        @Override public void hideEmailError() { calls.add("hideEmailError"); }
        @Override public void updateInputState() { calls.add("updateInputState"); }
        @Override public boolean canDelete() { return deletable; }
        @Override public void closeAfterDelete() { calls.add("closeAfterDelete"); }
        @Override public void finish() { calls.add("finish"); }
    }
}
