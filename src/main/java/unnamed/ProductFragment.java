/*
 * Loads the product page off the main thread by fetching the first offers page and the item
 * summary, then merging them. It then binds the header, image, favourite button and a tab pager
 * whose tabs are built only once, from the first loaded product. siteId and clusterQuery are read
 * from the arguments in onCreate, productId comes from the superclass, and createTabArguments
 * passes all three to every tab. Event bus handlers keep the offers tab title, the comparison pill
 * and the selected tab in step with other screens. Feature tips are requested from the activity's
 * ShowcaseController.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.comparison.ProductComparisonFragment;
import de.zalmebex.android.feature.datasheet.ProductDataSheetFragment;
import de.zalmebex.android.feature.gallery.ImageZoomActivity;
import de.zalmebex.android.feature.pricechart.ProductPriceChartFragment;
import de.zalmebex.android.feature.ratings.ProductRatingsFragment;
import de.zalmebex.android.feature.similar.ProductSimilarFragment;
import de.zalmebex.android.feature.tests.ProductTestsFragment;
import de.zalmebex.android.model.HistoryItem;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.Images;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.itemsummary.ItemSummaryRequest;
import de.zalmebex.android.model.itemsummary.ItemSummaryRequestItem;
import de.zalmebex.android.model.itemsummary.ItemSummaryResult;
import de.zalmebex.android.model.itemsummary.ItemSummaryResultItem;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.android.model.type.HistoryItemType;
import de.zalmebex.android.util.Logger2;
import de.zalmebex.android.view.ProductHeaderView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The product page: a header with the product's title, lowest price, number of offers and image
 * (from the product's item summary and its offers), the favourite button, and the tabs offers,
 * variants, data sheet and pictures (plus the further product tabs that are part of the build).
 * <p>
 * Arguments: product id ({@link IpcKeys#pid}), site id ({@link #KEY_SITE_ID}, default the app's
 * site), and optionally the cluster query the product was found with ({@link #KEY_CLUSTER_QUERY}).
 */
public class ProductFragment extends AbstractProductFragment<ProductOffers> {

    /**
     * Argument key for the site id; it is also copied into every tab's arguments.
     */
    public static final String KEY_SITE_ID = "sid";
    /**
     * Argument key for the cluster query, which is stored with the history entry and passed on to
     * every tab.
     */
    public static final String KEY_CLUSTER_QUERY = "clusterQuery";

    /**
     * Argument of the data sheet tab: the product's listing date (milliseconds).
     */
    static final String KEY_RELEASE_DATE = "releaseDate";
    /**
     * Arguments of the data sheet tab: the product's title and picture (for the comparison list).
     */
    static final String KEY_TITLE = "title";
    static final String KEY_IMAGE_URL = "imageUrl";

    /**
     * Tabs after the pictures tab. Each gets the product id ({@link IpcKeys#pid}) as
     * argument.
     */
    static final List<Class<? extends Fragment>> OPTIONAL_TABS = Arrays.asList(
            ProductPriceChartFragment.class,
            ProductRatingsFragment.class,
            ProductTestsFragment.class,
            ProductSimilarFragment.class);

    /**
     * The titles of the optional tabs, in the same order.
     */
    static final int[] OPTIONAL_TAB_TITLES = {
            R.string.product_tab_price_chart,
            R.string.product_tab_ratings,
            R.string.product_tab_tests,
            R.string.product_tab_similar};

    /**
     * A value of 0 or less in the arguments is replaced by getSiteId() in onCreate.
     */
    private long siteId;
    private String clusterQuery;
    /**
     * Null until populateView runs. The menu, FAB, zoom and energy label handlers check for null
     * and do nothing before then.
     */
    private ProductOffers productOffers;
    /**
     * Created once in onCreate and kept when the view is recreated. populateView adds tabs only
     * while the adapter is empty, so coming back to the fragment does not add the tabs twice.
     */
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Packs the three values into the arguments; onCreate replaces a siteId of 0 or less with the
     * app's site.
     */
    public static ProductFragment newInstance(long siteId, long productId, String clusterQuery) {
        ProductFragment fragment = new ProductFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(KEY_SITE_ID, siteId);
        arguments.putLong(IpcKeys.pid, productId);
        arguments.putString(KEY_CLUSTER_QUERY, clusterQuery);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments, or a non-positive id such as the 0 default for an absent key, fall
        // back to getSiteId().
        siteId = arguments != null ? arguments.getLong(KEY_SITE_ID, 0L) : 0L;
        if (siteId <= 0L) {
            siteId = getSiteId();
        }
        clusterQuery = arguments != null ? arguments.getString(KEY_CLUSTER_QUERY) : null;
        // Uses the child fragment manager, so the tab fragments belong to this fragment and not to
        // the activity.
        pagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_product;
    }

    /**
     * The product's offers (first page) and its item summary; the summary fills in what the
     * offers lack (title, prices, number of offers, image). Null when neither could be loaded.
     */
    @Override
    protected ProductOffers doInBackground() {
        IPCSearch api = IPCApplication.getInstance().getSearch();
        // Fetches the first page of 15 offers, sorted by price; the two false flags are passed as
        // they stand.
        ProductOffers offers = api.getOffers(siteId, productId, 0, 15, SortBy.PRICE, false, false);
        // The summary is fetched even when offers arrived, because merge uses it to fill the gaps
        // the offers leave.
        ItemSummaryResultItem.Summary summary = loadSummary(api);
        if (offers == null && summary == null) {
            return null;
        }
        if (offers == null) {
            // When only the summary arrived, an empty ProductOffers is created and filled from it.
            offers = new ProductOffers();
        }
        // An id of 0, as in a freshly created ProductOffers, is replaced by the requested product
        // id.
        if (offers.getId() == 0L) {
            offers.setId(productId);
        }
        if (summary != null) {
            merge(offers, summary);
        }
        return offers;
    }

    /**
     * Asks for the summary of exactly one item and picks it back out by id. It returns null when
     * nothing matches or the call fails.
     */
    private ItemSummaryResultItem.Summary loadSummary(IPCSearch api) {
        ItemSummaryRequestItem item = new ItemSummaryRequestItem();
        item.setType(ItemSummaryRequestItem.ItemType.PRODUCT);
        item.setSiteId(siteId);
        item.setItemId(productId);
        ItemSummaryRequest request = new ItemSummaryRequest();
        // Wrapped in an ArrayList, so the request holds a mutable list rather than the fixed
        // singleton.
        request.setItems(new ArrayList<>(Collections.singletonList(item)));
        try {
            // blockingFirst waits on the background thread. A RuntimeException it throws is caught
            // and logged below, so a failed summary alone does not fail the page.
            ItemSummaryResult result = new ProductDetailsRepository(api).getItemSummary(request).blockingFirst();
            if (result.getItems() != null) {
                for (ItemSummaryResultItem resultItem : result.getItems()) {
                    // Matches on the item id as well, in case the result holds other items; an
                    // item with a null summary is skipped.
                    if (resultItem.getItemId() == productId && resultItem.getSummary() != null) {
                        return resultItem.getSummary();
                    }
                }
            }
        } catch (RuntimeException e) {
            Logger2.warn("no item summary for product %d: %s", productId, e);
        }
        return null;
    }

    /**
     * Takes the summary's values for what the offers do not hold.
     */
    static void merge(ProductOffers offers, ItemSummaryResultItem.Summary summary) {
        // Offer values are never overwritten: each check lets the summary fill only a blank
        // string, a null price or a zero count.
        if (StringUtils.isBlank(offers.getTitle())) {
            offers.setTitle(summary.getTitle());
        }
        if (StringUtils.isBlank(offers.getUrl())) {
            offers.setUrl(summary.getUrl());
        }
        if (offers.getMinPrice() == null) {
            // Falls back from the summary's min price to its plain price; for example, a null
            // minPrice with price 19.99 gives 19.99.
            offers.setMinPrice(summary.getMinPrice() != null ? summary.getMinPrice() : summary.getPrice());
        }
        if (offers.getMaxPrice() == null) {
            offers.setMaxPrice(summary.getMaxPrice());
        }
        if (offers.getMinTotalPrice() == null) {
            offers.setMinTotalPrice(summary.getMinTotalPrice());
        }
        // Both the total and the filtered count take the summary's number; for example, 0 offers
        // with numOffers 12 give 12 and 12.
        if (offers.getOfferCountTotal() == 0 && summary.getNumOffers() != null) {
            offers.setOfferCount(summary.getNumOffers());
            offers.setOfferCountFiltered(summary.getNumOffers());
        }
        Map<String, String> images = summary.getImages();
        if ((offers.getImages() == null || offers.getImages().getCount() == 0) && images != null && !images.isEmpty()) {
            // Prefers the "large" entry. Otherwise it takes whichever value the map's iteration
            // yields first.
            String url = images.get("large") != null ? images.get("large") : images.values().iterator().next();
            Images productImages = new Images();
            // Stored as a single LARGE_300X250 image at index 0, whatever size the url really has.
            productImages.add(new Image(Image.Size.LARGE_300X250, url, 0));
            offers.setImages(productImages);
        }
    }

    @Override
    protected void populateView(View rootView, ProductOffers product) {
        // Kept for the menu, FAB, zoom and energy label handlers, which run later.
        productOffers = product;
        setTitle(product.getTitle());
        setSubtitle(product.getMainCategory());

        ProductHeaderView headerView = getProductHeaderView();
        if (headerView != null) {
            headerView.bind(product, product.getMainCategory(), true);
            headerView.setOnEnergyLabelClickListener(view -> showEnergyLabel());
            headerView.setVisibility(View.VISIBLE);
        }
        bindImage(rootView, product);

        FloatingActionButton fab = getFab();
        if (fab != null) {
            // Sets the icon from the favourite repository before the button is shown.
            triggerFabIconUpdate();
            fab.show();
            showFeatureTip(3L);
        }

        // Records a history entry on every bind, with the cluster query the product was found
        // with.
        IPCApplication.getInstance().favoriteRepository.addHistoryItem(HistoryItem.Companion.builder()
                .siteId(siteId)
                .itemType(HistoryItemType.PRODUCT)
                .itemId(productId)
                .clusterQuery(clusterQuery)
                .build());

        tabLayout = rootView.findViewById(R.id.pagerTabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        // Removed before it is added, so binding again does not register the same listener twice.
        viewPager.removeOnPageChangeListener(featureTips);
        viewPager.addOnPageChangeListener(featureTips);
        // Tabs are built from the first loaded product only; a later load keeps the existing
        // titles and arguments.
        if (pagerAdapter.getCount() == 0) {
            addTabs(product);
        }
        // Set on every bind, so a recreated ViewPager gets the adapter that was kept.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Sets the pill's count now; onComparisonChanged keeps it current after that.
        bindComparisonPill(rootView, CompareList.get().getProductIds(siteId).size());
    }

    /**
     * The comparison pill: shown with the number of products while the site's comparison list
     * holds any; a tap opens the comparison.
     */
    private void bindComparisonPill(View rootView, int productCount) {
        // rootView is null when an event arrives after the view is gone, and then nothing happens.
        TextView pill = rootView != null ? rootView.findViewById(R.id.action_comparison) : null;
        if (pill != null) {
            pill.setText(getString(R.string.comparison_pill, productCount));
            // For example, 0 products hide the pill, while 3 show it with that count and ask for
            // feature tip 2.
            pill.setVisibility(productCount > 0 ? View.VISIBLE : View.GONE);
            if (productCount > 0) {
                showFeatureTip(2L);
            }
            // The listener is set even while the pill is hidden, so it is ready when the count
            // goes up.
            pill.setOnClickListener(v -> ProductComparisonFragment.open(getBaseActivity()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComparisonChanged(CompareList.ChangedEvent event) {
        // Events for other sites are ignored, because the pill counts only this site's list.
        if (event.siteId == siteId) {
            bindComparisonPill(getView(), event.productCount);
        }
    }

    /**
     * The order matters. Offers must stay at index 0, because onOffersUpdated and onVariantEvent
     * address it by position; variants, data sheet, gallery and the optional tabs follow.
     */
    private void addTabs(ProductOffers product) {
        // The title starts with the loaded total count and is replaced later from
        // OffersUpdatedEvent.
        pagerAdapter.addFragment(getString(R.string.ipc_label_zalmebex_offers, product.getOfferCountTotal()),
                OffersFragment.class, createTabArguments());
        pagerAdapter.addFragment(getString(R.string.product_tab_variants), ProductVariantsFragment.class, createTabArguments());
        Bundle dataSheetArguments = createTabArguments();
        dataSheetArguments.putString(KEY_TITLE, product.getTitle());
        // The data sheet's picture is the first thumbnail, or null when the product has no images.
        Image image = product.getImages() != null && product.getImages().getCount() > 0
                ? ImageZoomActivity.thumbnails(product.getImages()).get(0) : null;
        dataSheetArguments.putString(KEY_IMAGE_URL, image != null ? image.getUrl() : null);
        // When the listing date is unknown, the key is simply absent.
        if (product.getListedSince() != null) {
            dataSheetArguments.putLong(KEY_RELEASE_DATE, product.getListedSince().getTime());
        }
        pagerAdapter.addFragment(getString(R.string.product_tab_data_sheet), ProductDataSheetFragment.class, dataSheetArguments);
        Bundle galleryArguments = createTabArguments();
        galleryArguments.putString(ProductGalleryFragment.KEY_TITLE, product.getTitle());
        // Wrapped through Parceler, because a bundle holds Parcelables rather than plain model
        // objects.
        galleryArguments.putParcelable(ProductGalleryFragment.KEY_IMAGES, ParcelUtils.wrap(product.getImages()));
        if (product.getVideos() != null) {
            // The videos are copied into an ArrayList before wrapping, and no videos key is put
            // when the list is null.
            galleryArguments.putParcelable(ProductGalleryFragment.KEY_VIDEOS, ParcelUtils.wrap(new ArrayList<>(product.getVideos())));
        }
        pagerAdapter.addFragment(getString(R.string.product_tab_gallery), ProductGalleryFragment.class, galleryArguments);
        // OPTIONAL_TABS and OPTIONAL_TAB_TITLES are walked with the same index, so they must keep
        // equal length and matching order.
        for (int i = 0; i < OPTIONAL_TABS.size(); i++) {
            pagerAdapter.addFragment(getString(OPTIONAL_TAB_TITLES[i]), OPTIONAL_TABS.get(i),
                    optionalTabArguments(createTabArguments(), OPTIONAL_TABS.get(i), productId, product));
        }
    }

    /**
     * Adds what the ratings and tests tabs read to their arguments: the product's title, average
     * rating, number of ratings and of tests; a product of a family has the family's tests merged
     * in (as its variant's).
     */
    static Bundle optionalTabArguments(Bundle arguments, Class<? extends Fragment> tab, long productId, ProductOffers product) {
        if (tab == ProductRatingsFragment.class) {
            // A missing average rating is passed as 0, and the last three values are fixed as 0,
            // null and null.
            arguments.putAll(ProductRatingsFragment.arguments(productId, product.getTitle(),
                    product.getAvgRating() != null ? product.getAvgRating() : 0f, product.getRatingCount(), 0, null, null));
        } else if (tab == ProductTestsFragment.class) {
            // A parent id that differs from the product's own id marks a variant. For example,
            // product 10 with parent 7 passes 7, while parent 10 passes 0.
            long variantId = product.getParentId() != productId ? product.getParentId() : 0L;
            arguments.putAll(ProductTestsFragment.arguments(productId, variantId, product.getTitle(), product.getTestCount()));
        }
        // Other tabs, such as the price chart, return with only the common arguments.
        return arguments;
    }

    /**
     * The common base of every tab's arguments. parentId would be 0 while productOffers is null,
     * but populateView sets productOffers before addTabs runs.
     */
    private Bundle createTabArguments() {
        Bundle arguments = new Bundle();
        arguments.putLong(IpcKeys.pid, productId);
        arguments.putLong(KEY_SITE_ID, siteId);
        arguments.putLong("parentId", productOffers != null ? productOffers.getParentId() : 0L);
        arguments.putString(KEY_CLUSTER_QUERY, clusterQuery);
        return arguments;
    }

    private void bindImage(View rootView, ProductOffers product) {
        // The product image sits in the view with id tool_bar_shadow; a layout without that view
        // skips the image.
        ImageView imageView = rootView.findViewById(R.id.tool_bar_shadow);
        if (imageView == null) {
            return;
        }
        Images images = product.getImages();
        Image image = images != null && images.getCount() > 0 ? images.getImage(0, Image.Size.LARGE_300X250) : null;
        // Without a usable url, the placeholder is shown and the click listener is cleared, so a
        // zoom action from an earlier bind cannot fire.
        if (image == null || image.getUrl() == null) {
            imageView.setImageResource(R.drawable.search_result_item_placeholder);
            imageView.setOnClickListener(null);
            return;
        }
        imageView.setOnClickListener(view -> openImageZoom());
        // The progress view handed to the callback is looked up in the same root view.
        ImageLoader.with(getContext())
                .load(image.getUrl())
                .placeholder(R.drawable.search_result_item_placeholder)
                .into(imageView, new ImageLoadCallback2(rootView.findViewById(R.id.image_progress)));
    }

    /**
     * Opens the pictures of the product full screen.
     */
    void openImageZoom() {
        // Does nothing while detached, or before a product with images has been loaded.
        if (getActivity() == null || productOffers == null || productOffers.getImages() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ImageZoomActivity.class);
        intent.putExtra(ImageZoomActivity.EXTRA_TITLE, productOffers.getTitle());
        intent.putExtra(ImageZoomActivity.EXTRA_IMAGES, ParcelUtils.wrap(productOffers.getImages()));
        ActivityTransitions.startActivityWithTransition(getActivity(), intent);
    }

    private void showEnergyLabel() {
        // Needs a loaded product with an energy label and an attached fragment manager; otherwise
        // the tap is ignored.
        if (productOffers != null && productOffers.getEnergyLabel() != null && getFragmentManager() != null) {
            EnergyLabelDialogFragment.newInstance(productOffers.getEnergyLabel()).show(getFragmentManager(), "energyLabel");
        }
    }

    /**
     * The offer list changed: its count goes into the offers tab's title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffersUpdated(OffersUpdatedEvent event) {
        // Ignored until the tabs exist, while the fragment is detached, or for a negative count.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0 || !isAdded() || event.offerCount < 0) {
            return;
        }
        String title = getString(R.string.ipc_label_zalmebex_offers, event.offerCount);
        // Updates the adapter's stored title first, so the tab reads it back through getPageTitle
        // and a later rebind keeps it.
        pagerAdapter.getTabInfo(0).setTitle(title);
        TabLayout.Tab tab = tabLayout != null ? tabLayout.getTabAt(0) : null;
        if (tab != null) {
            tab.setText(pagerAdapter.getPageTitle(0));
        }
    }

    /**
     * The shown variant was picked in the variants tab: back to its offers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVariantEvent(VariantEvent event) {
        if (viewPager != null) {
            // Position 0 is the offers tab, because addTabs adds it first.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_product, menu);
    }

    /**
     * "Recommend" shares the product.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the recommend item is handled here, and only once a product is loaded; every other
        // item goes to the superclass.
        if (item.getItemId() == R.id.action_recommend && productOffers != null) {
            AppUtils.shareProduct(this, productOffers);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onFABClicked() {
        BaseActivity activity = getBaseActivity();
        if (activity != null && productOffers != null) {
            // Toggles the favourite using the loaded offers and the product id, with a price
            // watcher repository built around the activity's favourite repository.
            FavoriteActions.toggleProductFavoriteById(this, activity, new TrackingEvent(EventType.EVT_FAVORITES_ITEM),
                    productOffers, productId, IPCApplication.getInstance().getRemoteConfig(),
                    new PriceWatcherRepository(activity.getFavoriteRepository()));
        }
    }

    @Override
    protected void triggerFabIconUpdate() {
        IPCApplication application = IPCApplication.getInstance();
        // Reads the favourite state for the current account, this site and this product.
        updateFabIcon(application.favoriteRepository.isFavoriteProduct(application.getCurrentAccountId(), siteId, productId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            // The icon is refreshed after the result is handled, so it shows any change the
            // handling made.
            FavoriteActions.handleActivityResult(activity, new TrackingEvent(EventType.EVT_FAVORITES_ITEM), productId, requestCode, resultCode);
            triggerFabIconUpdate();
        }
    }

    public ProductOffers getProductOffers() {
        return productOffers;
    }

    /**
     * The feature tips of the data sheet (the comparison, 1) and of the price chart (the price
     * alert, 4) show when their tab is chosen.
     */
    private final ViewPager.OnPageChangeListener featureTips = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Looks the tab up by position in the adapter, so the tips follow the tabs whatever
            // order OPTIONAL_TABS has.
            Class<? extends Fragment> tab = pagerAdapter.getTabInfo(position).getFragmentClass();
            if (tab == ProductDataSheetFragment.class) {
                showFeatureTip(1L);
            } else if (tab == ProductPriceChartFragment.class) {
                showFeatureTip(4L);
            }
        }
    };

    /**
     * Shows the feature tip of that id over the page, unless the activity's ShowcaseController
     * holds it back (seen before, feature used, another tip open).
     */
    private void showFeatureTip(long showcaseId) {
        BaseActivity activity = getBaseActivity();
        // With no activity or no ShowcaseController, no tip is shown and no error is raised.
        ShowcaseController showcases = activity != null ? activity.getController(ShowcaseController.class) : null;
        if (showcases != null) {
            showcases.showIfNeeded(showcaseId);
        }
    }
}
