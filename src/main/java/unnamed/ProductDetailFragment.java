/*
 * Detail screen for one offer or offer cluster, built on a header fragment that loads in
 * doInBackground and then binds in populateView. onCreate reads the offer, query and sort order;
 * doInBackground uses a passed-in offer or looks one up by cluster or offer id. It then makes sure
 * the offer has cluster details. populateView records a history entry, fills the header and
 * favorite button, and sets up a single tab that hosts a SearchResultFragment. OfferCountEvents
 * from the EventBus later update that tab's title. The menu handles a price-alarm notice, sharing
 * and a category search; the FAB toggles the offer as a favorite.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.gallery.ImageZoomActivity;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.ClusterState;
import de.zalmebex.android.model.HistoryItem;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.search.ClusterDetails;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.model.type.HistoryItemType;
import de.zalmebex.android.view.ProductHeaderView;
import android.support.v4.app.FragmentTransaction;
import org.greenrobot.eventbus.Subscribe;
import de.zalmebex.android.util.Logger2;

public final class ProductDetailFragment extends AbstractProductHeaderFragment
{
    /**
     * Comes from the "offer" argument or from doInBackground; populateView stores the result here,
     * and the menu and FAB handlers read it.
     */
    private Offer offer;
    /**
     * Resolved in onCreate in order: arguments, then saved state, then the stored default.
     */
    private SortBy sortBy;
    /**
     * Query from the "q" argument; it narrows cluster lookups and is passed on to history,
     * favorites and the offers tab.
     */
    private String query;
    private ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Created once in onCreate; populateView adds its one tab only while the adapter is empty.
     */
    private TabPagerAdapter pagerAdapter;

    @Override
    protected final boolean isButterKnifeEnabled()
    {
        return true;
    }

    @Override
    protected final int getLayoutResourceId() {
        return R.layout.fragment_product_details;
    }

    @Override
    protected final boolean shouldRegisterToEventBus() {
        return true;
    }

    @Override
    protected final boolean isTopLevelFragment()
    {
        return false;
    }

    @Override
    protected final Object doInBackground() {

        Logger2.b("* doInBackground!");

        // A passed-in offer skips the lookup; it is only normalised below.
        Offer ret = offer;
        if (ret == null && getArguments() != null) {

            final long siteId = getSiteId();
            final long clusterId = getArguments().getLong("cid");
            final long offerId = getArguments().getLong("oid");

            // Needs a positive site id and at least one positive id; otherwise ret stays null.
            if (siteId > 0L && (clusterId > 0L || offerId > 0L)) {
                SearchRequest request = new SearchRequest();
                request.setSiteId(siteId);
                request.setResultTypes(SearchItem.ResultType.OFFER);
                request.setOffset(0);
                // Only one hit is requested, because the first item is taken as the offer.
                request.setMax(1);

                StringBuilder query = new StringBuilder();
                // The cluster id wins when both ids are set. Example: cid 42 with query "tv"
                // builds "clusterId:42 tv", grouped by cluster; cid 0 with oid 7 builds "id:7",
                // ungrouped.
                if (clusterId > 0L) {
                    request.setGroupByCluster(true);
                    query.append("clusterId:");
                    query.append(clusterId);
                    if (!StringUtils.c(this.query)) {
                        query.append(' ');
                        query.append(this.query);
                    }
                } else if (offerId > 0L) {
                    request.setGroupByCluster(false);
                    query.append("id:");
                    query.append(offerId);
                }
                request.setQuery(query.toString());

                // The result is read straight from the returned response, so the search runs
                // before this method returns.
                ApiResponse<SearchResult> response = IPCApplication.getInstance().getSearch().search(request);
                if (response != null) {
                    SearchResult searchResult = response.result;
                    if (searchResult != null && searchResult.getItems() != null && searchResult.getItems().size() > 0) {
                        // The first item is cast to Offer, which matches the OFFER result type
                        // requested above.
                        ret = (Offer) searchResult.getItems().get(0);
                    }
                }
            }
        }

        // Make sure the offer has a cluster details object even if it is unclustered, so that clients don't have to
        // take care of that case.
        if (ret != null) {
            ClusterDetails clusterDetails = ret.getClusterDetails();
            if (clusterDetails == null) {
                clusterDetails = new ClusterDetails();
                // An unclustered offer becomes a one-offer cluster whose minimum and maximum price
                // both equal its own price.
                clusterDetails.setOfferCount(1);
                clusterDetails.setMinPrice(ret.getPrice());
                clusterDetails.setMaxPrice(ret.getPrice());
                ret.setClusterDetails(clusterDetails);
            }

            // Missing title, description and images are copied from the offer, on existing cluster
            // details as well as new ones.
            if (clusterDetails.getTitle() == null) {
                clusterDetails.setTitle(ret.getTitle());
            }
            if (clusterDetails.getDescription() == null) {
                clusterDetails.setDescription(ret.getDescription());
            }
            if (clusterDetails.getImages() == null) {
                clusterDetails.setImages(ret.getImages());
            }
        }

        Logger2.b("* ret = %s", ret);

        return ret;
    }

    @Override
    protected final void populateView(View rootView, Object result)
    {
        Offer offer = (Offer) result;

        this.offer = offer;

        Activity activity = getActivity();
        if (activity != null)
        {
            // Invalidating the menu lets the menu callbacks run again now that the offer is
            // loaded.
            activity.invalidateOptionsMenu();
        }

        // update history
        IPCApplication.getInstance()
                .favoriteRepository
                .addHistoryItem(HistoryItem.Companion.builder()
                        .siteId(offer.getSiteId())
                        .itemType(offer.getClusterDetails() != null && offer.getClusterDetails().getOfferCount() > 1
                                ? HistoryItemType.CLUSTER : HistoryItemType.OFFER)
                        .itemId(offer.getId())
                        .clusterQuery(query)
                        .build()
                );

        // Looked up on every populate, so the fields always refer to the current root view.
        tabLayout = rootView.findViewById(R.id.pagerTabs);
        viewPager = rootView.findViewById(R.id.viewpager);

        this.offer = offer;

        final ProductHeaderView headerView = getProductHeaderView();
        if (headerView != null)
        {
            if (offer != null)
            {
                // The subtitle is the first category's name, or null when there are no categories.
                setTitle(offer.getTitle());
                if (offer.getCategories() != null && offer.getCategories().size()>0)
                {
                    setSubtitle(offer.getCategories().iterator().next().getName());
                } else
                {
                    setSubtitle(null);
                }

                // The header is bound with empty values; its image and texts are filled in below
                // by direct view lookups.
                headerView.bind(null, null, false);

                final Activity hostActivity = getActivity();
                if (hostActivity != null)
                {
                    final ClusterDetails clusterDetails = offer.getClusterDetails();
                    // doInBackground gives cluster details to every offer it returns, so their
                    // images and title are read from here.
                    final boolean hasImages = clusterDetails.getImages() != null && clusterDetails.getImages().getCount() > 0;
                    final Image image = hasImages ? clusterDetails.getImages().getImage(0,
                            Image.Size.LARGE_300X250) : null;

                    final ImageView toolbarShadow = getToolbarShadow();
                    if (toolbarShadow != null)
                    {
                        if (image != null)
                        {
                            final View offerImageProgressBar = headerView.findViewById(R.id.image_progress);
                            // The header image sits in the activity's tool_bar_shadow view; a tap
                            // opens the zoom screen with the cluster's images.
                            toolbarShadow.setOnClickListener(view -> openImageZoom(hostActivity, clusterDetails, view));

                            ImageLoader.with(hostActivity)
                                    .load(image.getUrl())
                                    .placeholder(R.drawable.search_result_item_placeholder)
                                    .into(toolbarShadow, new ImageLoadCallback2(offerImageProgressBar));
                        } else
                        {
                            // substitute default "image not available" icon
                            toolbarShadow.setImageResource(R.drawable.search_result_item_placeholder);
                        }
                    }

                    final TextView offerTitle = headerView.findViewById(R.id.offerTitle);
                    if (offerTitle != null)
                    {
                        // Uses the cluster title, which doInBackground fills from the offer title
                        // when it is missing.
                        offerTitle.setText(clusterDetails.getTitle());
                    }

                    String category = offer.getCategories() != null && offer.getCategories().size() > 0
                            ? offer.getCategories().iterator().next().getName()
                            : null;
                    final TextView offerCategory = headerView.findViewById(R.id.offerCategory);
                    if (offerCategory != null)
                    {
                        offerCategory.setText(category);
                        // The category line collapses when there is no category.
                        offerCategory.setVisibility(category != null ? View.VISIBLE : View.GONE);
                    }
                }

                headerView.setVisibility(View.VISIBLE);
            } else
            {
                headerView.setVisibility(View.GONE);
            }

            final FloatingActionButton fab = getFab();
            if (fab != null)
            {
                if (offer != null)
                {
                    // The favorite icon is refreshed before the button is shown, so it appears in
                    // the right state.
                    triggerFabIconUpdate();
                    fab.show();
                }
                else
                {
                    fab.hide();
                }
            }
        }

        final ClusterDetails clusterDetails = offer.getClusterDetails();
        // prepare tab panes
        final Bundle args = new Bundle();
        // The offers tab gets the site id, query, sort order and cluster id, plus the offer id
        // when one is set; "cid" and "oid" are the same keys doInBackground reads.
        args.putLong("sid", getSiteId());
        args.putString("q", query);
        args.putSerializable("sortBy", sortBy);
        args.putLong("cid", clusterDetails.getClusterId());
        if (this.offer != null)
        {
            args.putLong("oid", this.offer.getId());
        }
        // The count check stops repeated populates from adding a second tab; the title shows the
        // cluster's offer count until an OfferCountEvent replaces it.
        if (pagerAdapter.getCount() == 0)
        {
            pagerAdapter.addFragment(getString(R.string.ipc_label_zalmebex_offers,
                    clusterDetails.getOfferCount()), SearchResultFragment.class, args);
        }
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @SuppressLint("StringFormatInvalid")
    @Subscribe
    public final void onEvent(OfferCountEvent event)
    {
        // A count of -1 means no count and is ignored; the tab title is updated only when isAdded()
        // holds.
        if (viewPager != null && event.offerCount != -1 && isAdded())
        {
            // Both the adapter's TabInfo and the visible Tab are updated, so the stored title and
            // the shown title match.
            TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 0)
            {
                String title = getString(R.string.ipc_label_zalmebex_offers,
                        event.offerCount);
                adapter.getTabInfo(0).setTitle(title);
                TabLayout.Tab tabAt = tabLayout.getTabAt(0);
                if (tabAt != null) {
                    tabAt.setText(title);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            // Arguments supply the offer, the query and an initial sort order.
            offer = (Offer) ParcelUtils.a(getArguments().getParcelable("offer"));
            query = getArguments().getString("q");
            sortBy = (SortBy) getArguments().getSerializable("sortBy");
        }

        if (savedInstanceState != null)
        {
            // Saved state replaces the argument value even if it holds null; in that case the
            // default below applies.
            sortBy = (SortBy) savedInstanceState.getSerializable("sortBy");
        }

        // fall back to the default sort order
        if (sortBy == null)
        {
            sortBy = IPCApplication.getSortBy(sharedPreferences);
        }

        // The child fragment manager nests the tab fragments inside this fragment.
        pagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager());
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        final ProductHeaderView headerView = getProductHeaderView();
        if (headerView != null)
        {
            // Kept hidden until populateView has an offer to show.
            headerView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    protected final void onToolbarContentVisibilityChanged(int visibility) {
        super.onToolbarContentVisibilityChanged(visibility);
        final ImageView toolbarShadow = getToolbarShadow();
        if (toolbarShadow != null) {
            // Keeps the header image in step with the rest of the toolbar content.
            toolbarShadow.setVisibility(visibility);
        }
    }

    private ImageView getToolbarShadow() {
        ImageView ret = null;
        Activity activity = getActivity();
        if (activity != null) {
            ret = (ImageView) activity.findViewById(R.id.tool_bar_shadow);
        }
        return ret;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_product_details, menu);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu)
    {
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null)
        {
            // Sets the white search icon for this screen before the superclass prepares the menu.
            searchMenuItem.setIcon(R.drawable.ic_search_white);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        switch (id)
        {
            case R.id.price_alarm:
            {
                final ExtraTextDialogFragment dialogFragment = ExtraTextDialogFragment.newInstance2(getResources().getString(R.string.ipc_label_price_alarm_title),
                        getResources().getString(R.string.ipc_label_price_alarm_message),
                        getResources().getString(R.string.ipc_label_how_to_proceed),
                        getResources().getString(R.string.ipc_label_got_it));

                final FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                dialogFragment.setButtonsVisible(true, false);
                // Shows an information dialog; the tag lets the fragment manager find it again.
                dialogFragment.show(fragmentManager, "pwnotpossibledialog");
                return true;
            }
            case R.id.action_recommend:
            {
                if (offer != null)
                {
                    getPageTracker().track(new TrackingEvent(EventType.EVT_PRODUCT_RECOMMEND, EventAction.CLICK));

                    // Tracking and sharing run only once an offer is loaded, but the item counts
                    // as handled either way.
                    AppUtils.shareSearchItem(this, offer, null);
                }
                return true;
            }
            case R.id.action_show_category_offers:
            {
                if (offer != null && offer.getCategories() != null && offer.getCategories().size() > 0)
                {
                    getPageTracker().track(new TrackingEvent(EventType.EVT_PRODUCT_TO_CATEGORY, EventAction.CLICK));

                    Category category = offer.getCategories().iterator().next();
                    if (category.getType() == null)
                    {
                        // A missing type defaults to "OFFER", written into the offer's own
                        // category object.
                        category.setType("OFFER");
                    }

                    SearchRequest request = new SearchRequest();
                    request.setSiteId(getSiteId());
                    request.setCategoryType(category.getType());
                    request.setCatId(category.getId());
                    request.setCategoryName(category.getName());
                    // Allowing an empty search lets the request run on the category alone, without
                    // query text.
                    request.setEmptySearchAllowed(true);
                    getSearchNavigator().startSearch(request);
                }
                return true;
            }
            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Only sortBy is saved; the offer and query come back from the arguments in onCreate.
        outState.putSerializable("sortBy", sortBy);
        super.onSaveInstanceState(outState);
    }


    private static void openImageZoom(Activity context, ClusterDetails clusterDetails, View view) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        // The zoom screen gets the cluster title and images as extras.
        intent.putExtra("title", clusterDetails.getClusterTitle());
        intent.putExtra("images", ParcelUtils.a(clusterDetails.getImages()));
        ActivityTransitions.startActivityWithTransition(context, intent);
    }

    @Override
    protected final void onFABClicked() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            TrackingEvent clickEvent = new TrackingEvent(EventType.EVT_FAVORITES_ITEM);
            // The toggle takes the query as well as the offer, the same inputs
            // triggerFabIconUpdate uses to read the state.
            FavoriteActions.toggleOfferFavorite(activity, clickEvent, query, offer);
        }
    }

    @Override
    public final void triggerFabIconUpdate() {
        if (offer != null) {
            // The state is resolved from the favorite repository for this offer and query; with no
            // offer the icon is left unchanged.
            ClusterState clusterState = FavoriteActions.resolveClusterState(IPCApplication.getInstance().favoriteRepository, offer, query);
            updateFabIcon(clusterState.isFavorite());
        }
    }
}
