/*
 * Robolectric tests for the product page's offers tab: the list, its filter dialog and shipping
 * switch, and leading out to a shop with or without the voucher dialog, plus the same leadout from
 * a price alert and the shop ratings opened from a tablet row. Each test registers itself on the
 * default EventBus, so every ProductOffersEvent is collected in loads. That lets a test read the
 * request the tab sends after a filter change. openOffersTab waits until the first load has ended,
 * then deliver posts a result event built from offer(...) and idles the looper so the list can
 * bind it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ProductPageTestSupport.find;
import static unnamed.ProductPageTestSupport.idle;
import static unnamed.ProductPageTestSupport.openProduct;
import static unnamed.ProductPageTestSupport.start;
import static unnamed.ProductPageTestSupport.waitUntil;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.activity.ShopRatingsActivity;
import de.zalmebex.android.feature.notifications.LeadoutForwardActivity;
import de.zalmebex.android.feature.offerlist.OfferListOptionsView;
import de.zalmebex.android.feature.offerlist.ShopLogoView;
import de.zalmebex.android.model.ProductOffersRequest;
import de.zalmebex.android.model.ShopInfo;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.ProductOffers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * The offers tab of the product page with its filters and the shop ratings, and the leadout
 * with its voucher dialog, from the offer list and from a price alert, against the REST
 * stand-in. The stand-in's offer XML parses to nothing (hidden tag names), so the tab first shows
 * its empty state; offers then arrive as the loader's result event would bring them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class ProductOffersTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();
    /**
     * Filled by onLoad, which also receives the events deliver posts, because both use the default
     * bus; the filter test clears it so its first entry is the tab's own reload.
     */
    private final List<ProductOffersEvent> loads = new ArrayList<>();

    @Subscribe
    public void onLoad(ProductOffersEvent event) {
        loads.add(event);
    }

    /**
     * The default bus is a process-wide singleton; registering here and unregistering in
     * stopServer keeps one test's instance from collecting another test's events, and registering
     * the same instance twice would throw.
     */
    @Before
    public void startServer() throws IOException {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
    }

    private static Offer offer(long id, String shop, int price, String voucher) {
        Offer offer = new Offer(Offer.OfferType.ASSIGNED, 1L, id);
        offer.setTitle("Nova X2 Smartphone 128 GB");
        offer.setPrice(price);
        offer.setUrl("https://shop" + id + ".example/offer/" + id);
        offer.setVoucherCode(voucher);
        offer.addPurchaseChannel(Offer.PurchaseChannel.LEADOUT);
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setId(id);
        shopInfo.setName(shop);
        offer.setShopInfo(shopInfo);
        return offer;
    }

    /**
     * Product 1101 matches the product id deliver puts into its request and result.
     */
    private OffersFragment openOffersTab(MainActivity activity) {
        ProductFragment page = openProduct(activity, 1101L);
        // The offers fragment is looked up only after it exists, and its view is read only once it
        // is non-null, so the progress check cannot dereference null; a hidden progress view marks
        // the end of the first load.
        waitUntil(() -> find(page.getChildFragmentManager(), OffersFragment.class) != null);
        OffersFragment offers = find(page.getChildFragmentManager(), OffersFragment.class);
        waitUntil(() -> offers.getView() != null
                && offers.getView().findViewById(R.id.progressview).getVisibility() != View.VISIBLE);
        return offers;
    }

    /** Offers arrive as the offer loader posts them (for a request other than the shown one). */
    private static void deliver(OffersFragment fragment, Offer... offers) {
        // The request is sorted by TOTAL_PRICE, while the tab's own request is sorted by PRICE,
        // which the filter test asserts.
        ProductOffersRequest request = new ProductOffersRequest();
        request.setSiteId(fragment.getSiteId());
        request.setProductId(1101L);
        request.setMax(15);
        request.setSortBy(SortBy.TOTAL_PRICE);
        ProductOffers result = new ProductOffers();
        result.setId(1101L);
        // Arrays.asList gives a fixed-size list; copying it hands the receiver a list it can
        // resize.
        result.setOffers(new ArrayList<>(Arrays.asList(offers)));
        // Total and filtered counts are both the number of offers given, so two offers report 2 of
        // 2.
        result.setOfferCount(offers.length);
        result.setOfferCountFiltered(offers.length);
        EventBus.getDefault().post(new ProductOffersEvent(request, result, null, null, true));
        // Idling runs the main-looper work the posted event causes before the caller looks at the
        // list.
        idle();
    }

    @Test
    public void offersTabLoadsTheOffersAndReloadsThemForAFilter() {
        MainActivity activity = start().get();
        OffersFragment offers = openOffersTab(activity);
        View view = offers.getView();

        // the first page was requested (sorted by price, no filters); nothing could be parsed
        TextView empty = view.findViewById(R.id.errorview);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.offers_empty), empty.getText().toString());

        deliver(offers, offer(1L, "Alpha Electronics", 19900, null), offer(2L, "Beta Store", 20900, null));
        RecyclerView list = view.findViewById(R.id.rvOffers);
        // RecyclerView attaches only the rows it lays out, so getChildCount counts them; the tall
        // h1400dp configuration leaves room for both rows.
        waitUntil(() -> list.getChildCount() == 2);
        ShopLogoView shop = list.getChildAt(0).findViewById(R.id.shop_logo);
        assertEquals("Alpha Electronics", shop.getShopName().toString());
        // a shop without ratings: its rating place stays empty, keeping the row's layout
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.rating_container).getVisibility());

        // filter "available only": the list is requested again with the filter
        OfferListOptionsView options = view.findViewById(R.id.offer_list_options);
        assertEquals(View.VISIBLE, options.getVisibility());
        assertTrue(!options.switchShipping.isChecked());
        // Cleared here, after deliver has posted, so loads.get(0) below is the request caused by
        // the filter.
        loads.clear();
        options.findViewById(R.id.offer_options_filter).performClick();
        idle();
        assertNotNull(options.getFilterDialog());
        // Item 0 of the filter dialog's list is checked; the request below shows it is the
        // available-only filter.
        options.getFilterDialog().getListView().performItemClick(null, 0, 0);
        options.getFilterDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !loads.isEmpty());
        ProductOffersRequest request = loads.get(0).request;
        assertTrue(request.isAvailableOnly());
        // PRICE rather than the TOTAL_PRICE of the delivered request: the tab builds its own
        // request.
        assertEquals(SortBy.PRICE, request.getSortBy());
        // A changed filter starts again at the first page.
        assertEquals(0, request.getOffset());
        assertEquals("Filter (1)", ((TextView) options.findViewById(R.id.offer_options_filter)).getText().toString());

        // the shipping switch changes the order, which is tracked as a sort
        options.switchShipping.performClick();
        List<String> tracked = IPCApplication.get().getAnalytics().getMessages();
        // The message list is the assertion message, so a failure prints every tracked message.
        assertTrue(tracked.toString(), tracked.stream().anyMatch(m -> m.contains("type=EVT_SORT_PRODUCT") && m.contains("offer_sorting")));
    }

    @Test
    public void leadoutFromAPriceAlertForwardsToTheOffer() {
        Intent alert = new Intent(RuntimeEnvironment.getApplication(), LeadoutForwardActivity.class);
        // Parceler wraps the offer in a Parcelable so it can travel as an intent extra.
        alert.putExtra("offer", Parcels.wrap(offer(3L, "Gamma Shop", 18900, null)));
        alert.putExtra("tracking_label", "notification");
        LeadoutForwardActivity forward = Robolectric.buildActivity(LeadoutForwardActivity.class, alert).setup().get();
        // Advances the main looper's clock by 200 ms, running any work posted with a delay up to
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // removes and returns the oldest one.
        Intent shop = shadowOf(forward).getNextStartedActivity();
        assertNotNull(shop);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://shop3.example/offer/3", shop.getDataString());
    }

    @Test
    public void leadoutOpensTheOfferAfterTheVoucherDialog() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        OffersFragment offers = openOffersTab(activity);
        deliver(offers, offer(1L, "Alpha Electronics", 19900, null), offer(2L, "Beta Store", 20900, "Use code SAVE10 at checkout"));
        RecyclerView list = offers.getView().findViewById(R.id.rvOffers);
        waitUntil(() -> list.getChildCount() == 2);

        // an offer with a voucher: the dialog first; cancelled, nothing opens
        list.getChildAt(1).findViewById(R.id.btn_shop_phone).performClick();
        idle();
        VoucherDialogFragment cancelled = (VoucherDialogFragment) offers.getFragmentManager().findFragmentByTag("voucherDialog");
        assertNotNull(cancelled);
        cancelled.getView().findViewById(R.id.negativeBtn).performClick();
        idle();
        // Null proves that cancelling started nothing.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // confirmed, the shop's page opens
        list.getChildAt(1).findViewById(R.id.btn_shop_phone).performClick();
        idle();
        VoucherDialogFragment dialog = (VoucherDialogFragment) offers.getFragmentManager().findFragmentByTag("voucherDialog");
        assertNotNull(dialog);
        View dialogView = dialog.getView();
        assertEquals("Use code SAVE10 at checkout", ((TextView) dialogView.findViewById(R.id.tvVoucherCode)).getText().toString());
        assertEquals(View.VISIBLE, dialogView.findViewById(R.id.cbVoucher).getVisibility());
        // Showing the dialog alone starts nothing; the shop opens only on the positive button.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        dialogView.findViewById(R.id.positiveBtn).performClick();
        idle();
        // The queue was empty after the cancel, so this is the intent started by the confirm.
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertNotNull(shop);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://shop2.example/offer/2", shop.getDataString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The dialog shows the whole voucher text, but only the code "SAVE10" is copied from "Use
        // code SAVE10 at checkout".
        assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // an offer without voucher leads out at once
        list.getChildAt(0).findViewById(R.id.btn_shop_phone).performClick();
        idle();
        // The confirm's intent was already taken from the queue, so this intent comes from the
        // click on row 0.
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertNotNull(direct);
        assertEquals("https://shop1.example/offer/1", direct.getDataString());
    }
    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h1400dp")
    public void shopRatingsOpenFromAnExpandedOfferOnTablets() {
        MainActivity activity = start().get();
        OffersFragment offers = openOffersTab(activity);
        Offer rated = offer(1L, "Alpha Electronics", 19900, null);
        // 4.5 with 12 ratings is expected back as the summary "4.5 of 5 (12 ratings)".
        rated.getShopInfo().setRating(4.5);
        rated.getShopInfo().setRatingCount(12);
        deliver(offers, rated);
        RecyclerView list = offers.getView().findViewById(R.id.rvOffers);
        waitUntil(() -> list.getChildCount() == 1);

        // the details of the offer, then its shop's rating
        list.getChildAt(0).findViewById(R.id.details_toggle).performClick();
        idle();
        // The row is fetched again after idle rather than reusing a view taken before the toggle
        // rebound it.
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.offer_extended_details).getVisibility());
        row.findViewById(R.id.rating_container).performClick();
        Intent ratings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(ratings);
        assertEquals(ShopRatingsActivity.class.getName(), ratings.getComponent().getClassName());

        // Robolectric does not launch the recorded intent, so the ratings activity is built from
        // it here.
        ShopRatingsActivity screen = Robolectric.buildActivity(ShopRatingsActivity.class, ratings).setup().get();
        assertEquals("Alpha Electronics", ((TextView) screen.findViewById(R.id.shop_ratings_name)).getText().toString());
        assertEquals("4.5 of 5 (12 ratings)", ((TextView) screen.findViewById(R.id.shop_ratings_summary)).getText().toString());
        // the stand-in's rating XML parses to nothing: the list stays empty
        waitUntil(() -> screen.findViewById(R.id.progressview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shop_ratings_empty).getVisibility());
    }
}
