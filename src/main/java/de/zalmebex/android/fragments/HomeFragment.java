/*
 * Builds and fills the app's start screen as a column of module views, all fed by one combined
 * server request. A request is assembled from local favorites, viewing history and remote-config
 * limits and sent through HomeRepository, while cached landing-page teasers load in parallel. The
 * two streams are zipped, teasers are merged into the seasonal result, and the calling thread
 * polls until both finish or about ten seconds pass. populateView then walks the same fixed module
 * order, shows each module whose request was sent and whose result has items, and marks the last
 * visible one. lastRequest, lastFullRequestTime and seasonModulePosition carry state between loads
 * and across the lifecycle, and isRequestRunning lets only one load task start at a time.
 */
package de.zalmebex.android.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.model.HistoryItem;
import de.zalmebex.android.model.ProductImageSize;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.phonestart.BargainsModuleRequest;
import de.zalmebex.android.model.phonestart.BargainsModuleResult;
import de.zalmebex.android.model.phonestart.FavoritesModuleItem;
import de.zalmebex.android.model.phonestart.FavoritesModuleRequest;
import de.zalmebex.android.model.phonestart.FavoritesModuleResult;
import de.zalmebex.android.model.phonestart.HomeModule;
import de.zalmebex.android.model.phonestart.HomeModuleRequest;
import de.zalmebex.android.model.phonestart.HomeModuleResult;
import de.zalmebex.android.model.phonestart.HomeRequest;
import de.zalmebex.android.model.phonestart.HomeResult;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleRequest;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleResult;
import de.zalmebex.android.model.phonestart.RecommendedModuleRequest;
import de.zalmebex.android.model.phonestart.RecommendedModuleResult;
import de.zalmebex.android.model.phonestart.SeasonHighlightStyle;
import de.zalmebex.android.model.phonestart.SeasonModuleItem;
import de.zalmebex.android.model.phonestart.SeasonModuleRequest;
import de.zalmebex.android.model.phonestart.SeasonModuleResult;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.type.HistoryItemType;
import de.zalmebex.android.view.home.HomeBargainsModule;
import de.zalmebex.android.view.home.HomeFavoritesModule;
import de.zalmebex.android.view.home.HomeProductComparisonModule;
import de.zalmebex.android.view.home.HomeRecentlyViewedModule;
import de.zalmebex.android.view.home.HomeRecommendedModule;
import de.zalmebex.android.view.home.HomeSeasonModule;
import de.zalmebex.android.view.home.HomeTravelModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.RequestResult;
import unnamed.RemoteConfig;
import unnamed.HomeRepository;
import unnamed.HomeRequestObservable;
import unnamed.NotificationIoException;
import unnamed.HomeCache;
import unnamed.HomeCacheLoader;
import unnamed.LogoutEvent;
import unnamed.CheckNewTermsCallback;
import unnamed.ProductComparison;
import unnamed.AsyncDataFragment;
import unnamed.AppComponent;
import unnamed.InjectionHelper;
import unnamed.FavoriteRepository;
import unnamed.HomeLoadTask;
import unnamed.TrackingEvent;
import unnamed.ElapsedTimer;
import unnamed.Analytics;
import unnamed.ProductViewTracker;
import unnamed.TrackingScope;
import unnamed.EventType;
import unnamed.FragmentTransitions;
import unnamed.AppUtils;
import unnamed.DimenUtils;
import unnamed.HomeModuleView;
import unnamed.HomeModuleWidget;
import unnamed.LandingPageTeasersQuery;
import unnamed.LandingPageTeaserFields;
import unnamed.HorizontalAlignment;
import unnamed.Theme;
import unnamed.VerticalAlignment;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import org.apache.commons.lang3.EnumUtils;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;
import android.support.v4.view.PagerAdapter;
import com.apollographql.apollo.api.Response;

/**
 * Start-screen fragment: the base class drives loading through doInBackground and hands the
 * returned HomeResult to populateView; reloads are started here through startLoad, which creates a
 * HomeLoadTask for this fragment.
 */
public class HomeFragment extends AsyncDataFragment implements InjectionHelper.Injectable {

    /**
     * Fixed module order used twice: buildHomeRequest adds module requests in this order, and
     * populateView walks it to find the last visible module. Changing the order changes both the
     * request list and which module gets setLast(true).
     */
    private static final HomeModule.ModuleType[] moduleOrder = { HomeModule.ModuleType.SEASONAL, HomeModule.ModuleType.FAVORITES,
            HomeModule.ModuleType.ITEMSUMMARY, HomeModule.ModuleType.PRODUCT_COMPARISON, HomeModule.ModuleType.RECOMMENDED,
            HomeModule.ModuleType.ZALMEBEX_TRAVEL, HomeModule.ModuleType.BARGAINS };
    /**
     * Matches the action that syncReceiver switches on; the receiver is registered with this
     * filter in onResume and removed in onPause, so sync broadcasts are handled only while the
     * fragment is resumed.
     */
    private static final IntentFilter syncFinishedFilter = new IntentFilter("FavoritesFragment.ACTION_SYNC_FINISHED");
    /**
     * Guard for startLoad: compareAndSet(false, true) lets only the first caller start a
     * HomeLoadTask. Nothing in this class sets it back to false, so it is public for code outside
     * this class to reset.
     */
    public final AtomicBoolean isRequestRunning = new AtomicBoolean();

    @BindView(R.id.search_menu_wrap_discounts) HomeBargainsModule bargainsModule;
    @BindView(R.id.favorites) HomeFavoritesModule favoritesModule;
    @BindView(R.id.zalmebex_home_scroll_view) NestedScrollView scrollView;
    @BindView(R.id.homeModuleContainer) LinearLayout moduleContainer;
    @BindView(R.id.zalmebex_travel) HomeTravelModule zalmebexTravel;
    @BindView(R.id.product_comparison) HomeProductComparisonModule productComparisonModule;
    @BindView(R.id.recentlyViewed) HomeRecentlyViewedModule recentlyViewedModule;
    @BindView(R.id.recommendedItems) HomeRecommendedModule recommendedModule;
    @BindView(R.id.seasonModule) HomeSeasonModule seasonModule;
    @BindView(R.id.swipe_to_refresh) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Injected through accept(component); these stay null until injection has run, and
     * buildHomeRequest, populateView and fetchHomeResult all read them.
     */
    @Inject public HomeRepository homeService;
    @Inject public HomeCache homeCache;
    @Inject public RemoteConfig remoteConfig;
    @Inject public Analytics analytics;

    /**
     * Pager page of the season module, -1 meaning none known. Saved in onPause and
     * onSaveInstanceState, restored in onCreate, and applied when populateView recreates the
     * season module.
     */
    private int seasonModulePosition = -1;
    /**
     * SystemClock.elapsedRealtime() of the last request sent with no skipped modules;
     * fetchHomeResult compares against it to force a full request after five minutes, and it
     * survives recreation through the saved state.
     */
    private long lastFullRequestTime;
    /**
     * Request that produced the latest result; populateView uses it to learn which modules were
     * asked for and whether each was marked skip. Set after every fetch, even one that failed.
     */
    private HomeRequest lastRequest;

    /**
     * Collects the zip subscriptions made in fetchHomeResult so onDestroy can dispose any still
     * running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * On a finished favorites sync, rebuilds the request from the current favorites and history
	 * and starts a reload; the start is dropped if a load is already running.
	 */
	private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Timber.d("received intent: %s", intent);
			switch (intent.getAction()) {
			case "FavoritesFragment.ACTION_SYNC_FINISHED":
				startLoad(buildHomeRequest(getContext(), remoteConfig));
				break;
			}
		}
	};

    /**
     * Sends one timing for the whole client-side wait, one for the server's own total, and one per
     * module result keyed by its class simple name. With a null result (timeout or error) nothing
     * is tracked.
     */
    public static void trackTimings(HomeResult result, long overall, Analytics analytics) {
        if (result!=null) {
            analytics.trackTiming("serviceRequest", overall, "phoneStart", "allRequestsEndpoint");
            analytics.trackTiming("serviceRequest", result.getTimeTaken(), "phoneStart", "allRequests");
            for (HomeModuleResult<?> moduleResult : result.getModuleResults()) {
                analytics.trackTiming("serviceRequest", moduleResult.getTimeTaken(), "phoneStart",
                    moduleResult.getClass().getSimpleName());
            }
        }
    }

    /**
     * Builds a request with one entry per module that has something to ask for. FAVORITES is only
     * added when the user has favorites, and ITEMSUMMARY only when history holds a product,
     * cluster or offer. PRODUCT_COMPARISON and ZALMEBEX_TRAVEL never add a request. context may be
     * null. The favorites max and the install user id are then left unset.
     */
    public static HomeRequest buildHomeRequest(Context context, RemoteConfig remoteConfig) {
		HomeRequest homeRequest = new HomeRequest();
		FavoriteRepository adao = IPCApplication.getInstance().favoriteRepository;
		long siteId = IPCApplication.getInstance().getSiteId();
		// Favorites are read once and shared by the FAVORITES entry and by the RECOMMENDED product
		// ids below.
		List<FavoriteRow> favorites = adao.getFavorites(IPCApplication.getInstance().getCurrentAccountId(), siteId, true);
		homeRequest.setSiteId(siteId);
		// Requests are appended in moduleOrder, so entries that are added follow SEASONAL,
		// FAVORITES, ITEMSUMMARY, RECOMMENDED, BARGAINS.
		for (HomeModule.ModuleType moduleId : moduleOrder) {
			switch (moduleId) {
			case BARGAINS:
				BargainsModuleRequest bargainsVO = new BargainsModuleRequest();
				bargainsVO.setMax(50);
				bargainsVO.setImageSize(ProductImageSize.LARGE);
				homeRequest.getModuleRequests().add(bargainsVO);
				break;
			case FAVORITES:
				if (favorites.size() > 0) {
					FavoritesModuleRequest favoritesModuleVO = new FavoritesModuleRequest();
                    if (context!=null) {
                        Resources res = context.getResources();
                        if (res!=null) {
                            // Without a context or resources the favorites max is never set and
                            // keeps whatever default the request object has.
                            favoritesModuleVO.setMax(res.getInteger(R.integer.favorites_count));
                        }
                    }
					int n = favorites.size();
					List<FavoritesModuleRequest.Item> items = new ArrayList<>(n);
					for (FavoriteRow favoriteRow : favorites) {
						FavoritesModuleRequest.Item item = new FavoritesModuleRequest.Item();
						item.setCreated(favoriteRow.getDatetime());
						item.setId(favoriteRow.getItemId());
						item.setPrice(favoriteRow.getCreationMinPrice());
						item.setPwIncShipping(favoriteRow.isPriceWatcherPriceInclShipping());
						item.setPwPrice(favoriteRow.getPriceWatcherPrice());
						item.setQuery(favoriteRow.getClusterQuery());
						item.setType(favoriteRow.getItemType());
						items.add(item);
					}
					favoritesModuleVO.setItems(items);
					favoritesModuleVO.setImageSize(ProductImageSize.MEDIUM);
					homeRequest.getModuleRequests().add(favoritesModuleVO);
				}
				break;
			case SEASONAL:
				SeasonModuleRequest seasonalModuleVO = new SeasonModuleRequest();
				seasonalModuleVO.setMax(6);
				seasonalModuleVO.setImageSize(ProductImageSize.MEDIUM);
				homeRequest.getModuleRequests().add(seasonalModuleVO);
				break;
			case ITEMSUMMARY:
				// A null type asks the repository for history items of all types; they are
				// filtered to PRODUCT, CLUSTER and OFFER below.
				List<HistoryItem> historyItems = adao.getHistoryItems(siteId, (HistoryItemType)null);
				if (historyItems.size() > 0) {
					List<ItemSummaryModuleRequest.Item> historyVO = new ArrayList<>();
					for (HistoryItem historyItem : historyItems) {
						// The stored type id is used as an index into HistoryItemType.values(), so
						// it must be a valid ordinal; reordering that enum would remap stored
						// history.
						HistoryItemType historyItemType = HistoryItemType.values()[historyItem.getItemTypeId()];
						if (historyItemType == HistoryItemType.PRODUCT || historyItemType == HistoryItemType.CLUSTER ||
								historyItemType == HistoryItemType.OFFER) {
							ItemSummaryModuleRequest.Item item = new ItemSummaryModuleRequest.Item();
							item.setId(historyItem.getItemId());
							// Converts by constant name, so each of PRODUCT, CLUSTER and OFFER
							// needs a same-named SearchItem.ResultType constant, or valueOf throws
							// IllegalArgumentException.
							item.setType(SearchItem.ResultType.valueOf(historyItemType.name()));
							item.setQuery(historyItem.getClusterQuery());
							historyVO.add(item);
						}
					}
					// History may hold only other types such as categories; then no item-summary
					// request is sent and populateView hides that module.
					if (historyVO.size() > 0) {
						ItemSummaryModuleRequest recentlyViewedModuleVO = new ItemSummaryModuleRequest();
						// Example: a config value of 0 or less becomes 5; scaledMax then keeps 5
						// in portrait when the doubling flag is false, otherwise sends 10.
						int maxRecently = (int)remoteConfig.getLong("AMA_home_max_recently");
						if (maxRecently <= 0) {
							maxRecently = 5;
						}
						recentlyViewedModuleVO.setMax(scaledMax(context, maxRecently));
						recentlyViewedModuleVO.setItems(historyVO);
						recentlyViewedModuleVO.setImageSize(ProductImageSize.LARGE);
						homeRequest.getModuleRequests().add(recentlyViewedModuleVO);
					}
				}
				break;
			case PRODUCT_COMPARISON:
				break;
			case RECOMMENDED:
				RecommendedModuleRequest recommendedModuleVO = new RecommendedModuleRequest();
				int maxRecommended = (int)remoteConfig.getLong("AMA_home_max_recommended");
				if (maxRecommended <= 0) {
					maxRecommended = 5;
				}
				recommendedModuleVO.setMax(scaledMax(context, maxRecommended));
				recommendedModuleVO.setImageSize(ProductImageSize.LARGE);
				// Product ids: up to 10 from product history, then product favorites from the
				// first 10 favorites, deduplicated in first-seen order.
				Set<Long> productValues = favoriteProductIds(favorites, adao, siteId);
				recommendedModuleVO.setProductIds(new ArrayList(productValues));
				Set<Long> categoryValues = new LinkedHashSet<>();
				// Category ids come from at most the first 10 category history entries,
				// deduplicated while keeping order.
				categoryValues.addAll(toItemIds(adao.getHistoryItems(siteId, HistoryItemType.CATEGORY)));
				recommendedModuleVO.setCategoryIds(new ArrayList(categoryValues));
                if (context!=null) {
                    // The install id from default shared preferences is sent as the user id; it
                    // stays null when there is no context or the key is absent.
                    recommendedModuleVO.setUserId(PreferenceManager.getDefaultSharedPreferences(context).getString("app_install_uuid_v2", null));
                }
				homeRequest.getModuleRequests().add(recommendedModuleVO);
				break;
			case ZALMEBEX_TRAVEL:
				break;
			default:
				break;
			}
		}
		return homeRequest;
	}

    /**
     * Example with max 5: portrait and flag false returns 5; landscape returns 10; portrait with
     * the flag true also returns 10. context must be non-null here because getResources() is
     * called when isPortrait is true.
     */
    private static int scaledMax(Context context, int max) {
        // the maximum is doubled unless the layout keeps the single count
        boolean keepMax = DimenUtils.isPortrait(context) && !context.getResources().getBoolean(R.bool.home_scale_max_factor_2);
        return keepMax ? max : max*2;
    }

    /**
     * Posts to the layout's message queue so the change runs on the UI thread after pending work;
     * does nothing before views are bound or after they are cleared.
     */
    public void setRefreshing(final boolean refreshing) {
        if (swipeRefreshLayout!=null) {
            swipeRefreshLayout.post(() -> applyRefreshing(refreshing));
        }
    }

    private void applyRefreshing(final boolean refreshing) {
        if (swipeRefreshLayout!=null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Entry point for the base class; result is expected to be the HomeResult returned from
     * doInBackground.
     */
    @Override
    public void populateView(View view, @NonNull Object result) {
        populateView((HomeResult) result);
    }

    private void populateView(HomeResult result) {
        Timber.d("populateView");
        if (swipeRefreshLayout!=null) {
            // Pull-to-refresh gesture is turned off; refresh is offered through the toolbar button
            // instead.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setColorSchemeResources(IPCApplication.getRefreshColors());
        }
        String promoEnabled = remoteConfig.getString("zalmebex_travel_promo_enabled");
        Timber.d("firebaseRemoteConfig result: promoEnabled=%s", promoEnabled);
        // The travel promo shows only when both resource flags are set and remote config holds
        // exactly the string "true".
        boolean promoModeEnabled = isZalmebexTravelEnabled() && "true".equals(promoEnabled);
        // Tracks the last module in moduleOrder that ends up visible, so only that one is marked
        // as last.
        HomeModuleView lastModule = null;
        if (zalmebexTravel!=null) {
            String imageUrlPort = remoteConfig.getString("AMA_hotel_imgUrl_Port");
            String imageUrlLand = remoteConfig.getString("AMA_hotel_imgUrl_Land");
            String flightImageUrlPort = remoteConfig.getString("AMA_flight_imgUrl_Port");
            String flightImageUrlLand = remoteConfig.getString("AMA_flight_imgUrl_Land");
            String hotelUtmContent = remoteConfig.getString("AMA_hotel_utmContent");
            String flightUtmContent = remoteConfig.getString("AMA_flight_utmContent");
            HomeTravelModule.Configuration configuration = new HomeTravelModule.Configuration(imageUrlPort, imageUrlLand, flightImageUrlPort, flightImageUrlLand,
                    hotelUtmContent, flightUtmContent);
            zalmebexTravel.setConfiguration(configuration);
            zalmebexTravel.setVisibility(promoModeEnabled ? View.VISIBLE : View.GONE);
        }
        // Without a previous request or a result, only the travel module's configuration and
        // visibility are set.
        if (lastRequest!=null && result!=null) {
            for (HomeModule.ModuleType moduleType : moduleOrder) {
                HomeModuleView module = null;
                switch (moduleType) {
                case BARGAINS:
                    // Each case follows one pattern: no request sent means the view is hidden; a
                    // request sent means the view is filled and shown when it has items, or left
                    // in its current visibility when skipped or empty.
                    BargainsModuleRequest bargainsRequest = lastRequest.getModuleRequest(BargainsModuleRequest.class);
                    if (bargainsRequest != null) {
                        BargainsModuleResult bargainsResult = result.getModuleResult(BargainsModuleResult.class);
                        if (!bargainsRequest.isSkip() && hasModuleItems(bargainsModule, bargainsResult)) {
                            bargainsModule.attach(getChildFragmentManager());
                            bargainsModule.populate(bargainsRequest, bargainsResult);
                            bargainsModule.setVisibility(View.VISIBLE);
                        }
                        // Assigned even when not populated; the visibility check after the switch
                        // decides whether it can be the last module.
                        module = bargainsModule;
                    } else {
                        bargainsModule.setVisibility(View.GONE);
                    }
                    break;
                case FAVORITES:
                    FavoritesModuleRequest favoritesRequest = lastRequest.getModuleRequest(FavoritesModuleRequest.class);
                    if (favoritesRequest != null) {
                        FavoritesModuleResult favoritesResult = result.getModuleResult(FavoritesModuleResult.class);
                        if (!favoritesRequest.isSkip()) {
                            // keep only favorites that have offers
                            if (favoritesResult!=null && favoritesResult.getItems()!=null) {
                                List<FavoritesModuleItem> filtered = new ArrayList<>();
                                for (FavoritesModuleItem item : favoritesResult.getItems()) {
                                    // A null offer count counts as no offers, so such items are
                                    // dropped too.
                                    if (item.getOfferCount() != null && item.getOfferCount()>0) {
                                        filtered.add(item);
                                    }
                                }
                                favoritesResult.setItems(filtered);
                            }
                            // Unlike the other modules, favorites are hidden outright when nothing
                            // is left after filtering.
                            if (hasModuleItems(favoritesModule, favoritesResult)) {
                                getTracker().track(new TrackingEvent(EventType.EVT_START_FAVORITE_LOAD));
                                favoritesModule.populate(favoritesRequest, favoritesResult);
                                favoritesModule.setVisibility(View.VISIBLE);
                                ProductViewTracker.trackViewedProducts(favoritesResult.getItems());
                            } else {
                                favoritesModule.setVisibility(View.GONE);
                            }
                        }
                        module = favoritesModule;
                    } else {
                        favoritesModule.setVisibility(View.GONE);
                    }
                    break;
                case PRODUCT_COMPARISON:
                    // Visibility comes from locally stored comparisons, not from the server
                    // result, and module stays null so this view is never marked last.
                    List<ProductComparison> productComparisons = IPCApplication.getInstance().favoriteRepository.getProductComparisons(IPCApplication.getInstance().getSiteId(), true);
                    boolean hasComparison = productComparisons!=null && !productComparisons.isEmpty();
                    productComparisonModule.setVisibility(hasComparison ? View.VISIBLE : View.GONE);
                    break;
                case RECOMMENDED:
                    RecommendedModuleRequest recommendedRequest = lastRequest.getModuleRequest(RecommendedModuleRequest.class);
                    if (recommendedRequest != null) {
                        RecommendedModuleResult recommendedResult = result.getModuleResult(RecommendedModuleResult.class);
                        if (!recommendedRequest.isSkip() && hasModuleItems(recommendedModule, recommendedResult)) {
                            recommendedModule.populate(recommendedRequest, recommendedResult);
                            recommendedModule.setVisibility(View.VISIBLE);
                        }
                        module = recommendedModule;
                    } else {
                        recommendedModule.setVisibility(View.GONE);
                    }
                    break;
                case ITEMSUMMARY:
                    ItemSummaryModuleRequest itemSummaryRequest = lastRequest.getModuleRequest(ItemSummaryModuleRequest.class);
                    if (itemSummaryRequest != null) {
                        ItemSummaryModuleResult itemSummaryResult = result.getModuleResult(ItemSummaryModuleResult.class);
                        if (!itemSummaryRequest.isSkip() && hasModuleItems(recentlyViewedModule, itemSummaryResult)) {
                            recentlyViewedModule.populate(itemSummaryRequest, itemSummaryResult);
                            recentlyViewedModule.setVisibility(View.VISIBLE);
                        }
                        module = recentlyViewedModule;
                    } else {
                        recentlyViewedModule.setVisibility(View.GONE);
                    }
                    break;
                case SEASONAL:
                    SeasonModuleRequest seasonRequest = lastRequest.getModuleRequest(SeasonModuleRequest.class);
                    if (seasonRequest != null) {
                        SeasonModuleResult seasonResult = result.getModuleResult(SeasonModuleResult.class);
                        if (!seasonRequest.isSkip()) {
                            // Replaces the view at index 0 with a fresh season module, so the
                            // container's first child must be the season module; the seasonModule
                            // field then points to the new view.
                            moduleContainer.removeViewAt(0);
                            seasonModule = new HomeSeasonModule(getContext(), null);
                            moduleContainer.addView(seasonModule, 0);
                            seasonModule.attach(getChildFragmentManager());
                            seasonModule.populate(seasonRequest, seasonResult);
                            // Restores the page saved in onPause or the instance state; -1 leaves
                            // the new pager at its default page.
                            if (seasonModulePosition >= 0) {
                                seasonModule.setCurrentPosition(seasonModulePosition);
                            }
                            seasonModule.setVisibility(View.VISIBLE);
                        }
                        module = seasonModule;
                    } else {
                        seasonModule.setVisibility(View.GONE);
                    }
                    break;
                case ZALMEBEX_TRAVEL:
                    // Travel counts as a candidate for last only when enabled; its visibility was
                    // already set above from promoModeEnabled.
                    if (isZalmebexTravelEnabled()) {
                        module = zalmebexTravel;
                    }
                    break;

                }
                // A module skipped or without items keeps its earlier visibility, and only visible
                // modules qualify as last.
                if (module!=null && module.getVisibility()== View.VISIBLE) {
                    lastModule = module;
                }
            }
            if (lastModule!=null) {
                lastModule.setLast(true);
            }
			// An expired result is still shown, then a reload is requested; startLoad drops it if
			// a load is already running.
			if (result.isExpired()) {
				Timber.d("result is expired, trigger update");
                startLoad(null);
			}
        }
        Timber.d("populated");
    }

    /**
     * False for a missing view, a missing result, or a result with a null or empty item list.
     */
    private static boolean hasModuleItems(HomeModuleWidget<?, ?> module, HomeModuleResult<?> result) {
        return module!=null && result!=null && result.getItems()!=null && result.getItems().size()>0;
    }

    /**
     * Both resource flags must be true, and the fragment must pass isAdded() with resources available.
     * Otherwise this returns false.
     */
    private boolean isZalmebexTravelEnabled() {
        // getResources() needs the fragment attached, hence the isAdded() check first.
        if (isAdded()) {
            Resources resources = getResources();
            if (resources!=null) {
                boolean config = resources.getBoolean(R.bool.zalmebex_travel_enabled);
                boolean build = resources.getBoolean(R.bool.zalmebex_travel_build_visible);
                return config && build;
            }
        }
        return false;
    }

    /**
     * Toolbar refresh button; passes true, where onCreate passes false.
     */
    private void onRefreshClick(View view) {
        refresh(true);
    }

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Load is triggered before toolbar wiring and before the saved state is read, so the
        // restored seasonModulePosition and lastFullRequestTime are set after this call.
        refresh(false);

        // The toolbar belongs to the activity, so the buttons are looked up through it and each
        // listener is set only when that button exists in the layout.
        Activity activity = getActivity();
        if (activity!=null) {
            View toolbar = activity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);

                View button = toolbar.findViewById(R.id.action_refresh);
                if (button != null) {
                    button.setOnClickListener(view -> onRefreshClick(view));
                }

                button = toolbar.findViewById(R.id.action_scan);
                if (button != null) {
                    button.setOnClickListener(view -> onScanClick(view));
                }

                button = toolbar.findViewById(R.id.action_more);
                if (button != null) {
                    // The action_more button starts voice search, so it is hidden when speech
                    // recognition is not available.
                    button.setVisibility(AppUtils.isSpeechRecognitionAvailable(getContext()) ? View.VISIBLE : View.GONE);
                    button.setOnClickListener(view -> onMenuClick(view));
                }

                button = toolbar.findViewById(R.id.toolbar_search);
                if (button != null) {
                    button.setOnClickListener(view -> startSearch());
                }
            }
        }
        // Terms are checked only for a logged-in user.
        if (IPCApplication.getInstance().isUserLoggedIn()) {
            new CheckNewTermsCallback().checkForNewTerms(false);
        }

		// Keys match those written in onSaveInstanceState; missing keys give -1 for the position
		// and 0 for the time.
		if (savedInstanceState != null) {
			this.seasonModulePosition = savedInstanceState.getInt("seasonModulePosition", -1);
			this.lastFullRequestTime = savedInstanceState.getLong("lastFullHomeStartRequest");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        setActionBarVisible(true);
		// Registered on each resume and removed in onPause, pairing with the filter for favorites
		// sync broadcasts.
		getContext().registerReceiver(syncReceiver, syncFinishedFilter);
        if (seasonModule!=null) {
            // If the live pager adapter's items need updating, it is told its data changed before
            // the module resumes.
            if (!seasonModule.stopped && seasonModule.viewPager!=null) {
                PagerAdapter adapter = seasonModule.viewPager.getAdapter();
                if (adapter instanceof HomeSeasonModule.SeasonPagerAdapter) {
                    HomeSeasonModule.SeasonPagerAdapter old = (HomeSeasonModule.SeasonPagerAdapter) adapter;
                    if (seasonModule.needsUpdate(old.items)) {
                        old.notifyDataSetChanged();
                    }
                    Timber.d("updated pager adapter");
                }
            }
			seasonModule.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (seasonModule != null) {
			// The current page is stored before pausing so a later populateView can restore it on
			// the recreated module.
			seasonModulePosition = seasonModule.getCurrentPosition();
			seasonModule.pause();
		}
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that case is logged and ignored.
        try {
            getActivity().unregisterReceiver(syncReceiver);
        } catch (IllegalArgumentException e) {
            Timber.w(e, "syncBroadcastReceiver seems to be already unregistered");
        }
	}

    @Override
    public Object doInBackground() throws IOException {
        // Each background load builds a fresh request from current local data and blocks in
        // fetchHomeResult until it returns.
        HomeRequest homeRequest = buildHomeRequest(getContext(), remoteConfig);
        return fetchHomeResult(homeRequest);
    }

	/**
	 * Loads the start page result, combined with the wordpress teasers, and blocks
	 * until it has arrived or the wait has timed out.
	 * 
	 * @return the result, or null if none arrived
	 * @throws NotificationIoException when the server blocked the request (bot check)
	 */
	public HomeResult fetchHomeResult(HomeRequest homeRequest) throws IOException {
        // Carries the result or error from the observer callbacks back to this method after the
        // wait loop ends.
        final ResultHolder holder = new ResultHolder();
		ElapsedTimer timer = new ElapsedTimer();

        // limit skip requests to 5min
        boolean hasSkippedModules = false;
        // A module request marked skip asks the server to leave that module out; if any is marked,
        // the five-minute rule below applies.
        for (HomeModuleRequest req : homeRequest.getModuleRequests()) {
            if (req.isSkip()) {
                hasSkippedModules = true;
                break;
            }
        }
        // Example: lastFullRequestTime 1,000,000 ms gives last 1,300,000. At now 1,200,000 the
        // skips stay; at 1,400,000 every skip is cleared and the time becomes 1,400,000.
        long now = SystemClock.elapsedRealtime();
        long hugeDiff = 300*1000L; // 5 minutes
        long last = lastFullRequestTime + hugeDiff;
        if (hasSkippedModules) {
            Timber.v("hasSkippedModules, lastFullRequest=%d, now=%d, LIMIT=%d, diff=%d", lastFullRequestTime, now, last, now - last);
            if (last<now) {
                Timber.d("force full request despite skipped modules being present");
                for (HomeModuleRequest req : homeRequest.getModuleRequests()) {
                    req.setSkip(false);
                }
                lastFullRequestTime = now;
            }
        } else {
            Timber.d("will do full request");
            // A request without skips is already full, so it also resets the five-minute window.
            lastFullRequestTime = now;
        }

        HomeRepository service = homeService;
        // The server call runs on the io scheduler and delivers on the main thread.
        Observable networkRequest = Observable.create(new HomeRequestObservable(service, homeRequest)).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread());
        HomeCache cache = homeCache;
        long siteId = getSiteId();
        // Cached teasers for the site; a load taking over 4 seconds fails with a timeout, and each
        // cached response is wrapped as a RequestResult.
        Observable cacheRequest = Observable.create((ObservableOnSubscribe) new HomeCacheLoader(cache, siteId, Long.valueOf(siteId)));
        cacheRequest = cacheRequest.timeout(4L, TimeUnit.SECONDS, Schedulers.io()).map((Function<Response, RequestResult>) RequestResult::of);
        Function<Throwable, RequestResult> wpFallback = e -> errorFallback(e);
        // Any cache error or timeout becomes an empty RequestResult, so the zip still emits when
        // the server call succeeds.
        Observable wordpress = cacheRequest.onErrorReturn(wpFallback).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        BiFunction<HomeResult, RequestResult, HomeResult> combiner = (result, requestResult) ->
            mergeWordPressItems(result, requestResult);
        // Cleared by onComplete or onError; the wait loop below polls it.
        final AtomicBoolean requestPending = new AtomicBoolean(true);
        // zip emits once both sources have emitted and pairs their first values through
        // mergeWordPressItems; an error from the server call ends the stream through onError.
        Disposable disposable = (Disposable) Observable.zip(networkRequest, wordpress, combiner).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<HomeResult>() {
            @Override
            public void onNext(HomeResult result) {
                Timber.d("onNext: %s", result);
                holder.result = result;
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "onError");
                holder.error = e;
                requestPending.set(false);
            }

            @Override
            public void onComplete() {
                Timber.d("onComplete");
                requestPending.set(false);
            }
        });
        disposables.add(disposable);

        Timber.d("start waiting for result");
		int n = 1;
		while (true) {
		    // Up to 200 sleeps of 50 ms gives about 10 seconds; after that the method continues
		    // with whatever the holder has, possibly null.
		    if (!requestPending.get() || n>200) { // maximum of 10 sec
				Timber.d("have result after %d cycle(s)", n);
				break;
			}
			// An interrupt is only logged; the loop goes on and counts the cycle, so it does not
			// end the wait early.
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Timber.w(e, "sleep interrupted");
			}
			n++;
		}
		// Overall time includes polling granularity, so it can exceed the server's own time by up
		// to about 50 ms.
		long overall = timer.tick();
		trackTimings(holder.result, overall, analytics);
		// Stored even on error or timeout, so populateView checks modules against the last request
		// sent.
		lastRequest = homeRequest;
		// Only this exception type is rethrown; any other error ends with the method returning the
		// holder's result, usually null.
		if (holder.error instanceof NotificationIoException) {
			throw (NotificationIoException) holder.error;
		}
		return holder.result;
	}

    /**
     * Turns a cache failure into an empty result so the teaser side never fails the zip.
     */
    private static RequestResult errorFallback(Throwable e) {
        Timber.w(e, "onError");
        return RequestResult.empty();
    }

    /**
     * Merges cached landing-page teasers into the seasonal result and returns the same HomeResult
     * instance; when there is no teaser data the result passes through unchanged.
     */
    private HomeResult mergeWordPressItems(HomeResult result, RequestResult requestResult) {
        SeasonModuleResult seasonResult = result.getModuleResult(SeasonModuleResult.class);
        // A present RequestResult is expected to hold a query Response whose data() is the teasers
        // query data.
        LandingPageTeasersQuery.Data data = requestResult.isPresent() ? (LandingPageTeasersQuery.Data) ((Response) requestResult.get()).data() : null;
        if (data!=null) {
            // Without a season result one is created and attached, so teasers can show even when
            // the server sent none.
            if (seasonResult==null) {
                seasonResult = new SeasonModuleResult();
                result.setModuleResult(seasonResult);
            } else {
                // drop wordpress items (id -1) left from an earlier merge
                List<SeasonModuleItem> filtered = new ArrayList<>();
                List<SeasonModuleItem> items = seasonResult.getItems();
                if (items!=null) {
                    for (SeasonModuleItem item : items) {
                        if (item.getId()!=-1) {
                            filtered.add(item);
                        }
                    }
                }
                seasonResult.setItems(filtered);
            }
            List<LandingPageTeasersQuery.LandingPageTeaser> teasers = data.landingPageTeasers;
            if (teasers!=null) {
                // Example: teasers [A, B, C] become [C, B, A]; inserting each at index 0 yields A,
                // B, C ahead of the server's items.
                if (teasers.size()>1) {
                    // reversed because every item is inserted at the front
                    teasers = new ArrayList<>(teasers);
                    Collections.reverse(teasers);
                }
                for (LandingPageTeasersQuery.LandingPageTeaser teaser : teasers) {
                    LandingPageTeaserFields teaserItem = teaser.fragments.landingPageTeaserFields;
                    SeasonModuleItem item = new SeasonModuleItem();
                    item.setId(-1L);
                    item.setWordPressId(teaserItem.id);
                    item.setDeepLinkUrl(teaserItem.landingPageUrl);
                    // Tablets get the full image URL, other devices the small one; the chosen URL
                    // decides below whether the teaser is kept.
                    item.setImageUrl(IPCApplication.getInstance().isTablet() ? teaserItem.imageUrl : teaserItem.imageSmallUrl);
                    item.setImageCopyRight(teaserItem.imageCopyright);
                    item.setTitle(teaserItem.title);
                    item.setSubTitle(teaserItem.subtitle);
                    LandingPageTeaserFields.Badge badge = teaserItem.badge;
                    // A badge with a non-empty title marks the item type WORDPRESS and carries its
                    // color and text; otherwise the type is NONE.
                    if (badge!=null && !TextUtils.isEmpty(badge.title)) {
                        item.setType(SeasonModuleItem.Type.WORDPRESS);
                        item.setBadgeColor(badge.color);
                        item.setBadgeText(badge.title);
                    } else {
                        item.setType(SeasonModuleItem.Type.NONE);
                    }
                    Map<String,SeasonHighlightStyle> styleMap = new HashMap<>();
                    SeasonHighlightStyle style = new SeasonHighlightStyle();
                    Theme theme = teaserItem.textTheme;
                    HorizontalAlignment hAlign = teaserItem.textHorizontalAlignment;
                    VerticalAlignment vAlign = teaserItem.textVerticalAlignment;
                    // EnumUtils.getEnum returns null for a null or unknown name, so unknown theme
                    // or alignment values leave that style part null.
                    SeasonHighlightStyle.Color color = EnumUtils.getEnum(SeasonHighlightStyle.Color.class, theme!=null ? theme.value : null);
                    SeasonHighlightStyle.HorizontalPosition horizontalPos = EnumUtils.getEnum(SeasonHighlightStyle.HorizontalPosition.class, hAlign!=null ? hAlign.value : null);
                    SeasonHighlightStyle.VerticalPosition verticalPos = EnumUtils.getEnum(SeasonHighlightStyle.VerticalPosition.class, vAlign!=null ? vAlign.value : null);
                    style.setColor(color);
                    style.setHorizontalPosition(horizontalPos);
                    style.setVerticalPosition(verticalPos);
                    styleMap.put("title", style);
                    // A separate style object is built for the subtitle so title and subtitle do
                    // not share one instance.
                    style = new SeasonHighlightStyle();
                    style.setColor(color);
                    style.setHorizontalPosition(horizontalPos);
                    style.setVerticalPosition(verticalPos);
                    styleMap.put("subtitle", style);
                    item.setStyles(styleMap);
                    Timber.d("add WP-item=%s", item);
                    // Guarantees a list to insert into when the server result had no items.
                    if (seasonResult.getItems()==null) {
                        seasonResult.setItems(new ArrayList<>());
                    }
                    // skip wp-elements without image
                    if (item.getImageUrl()!=null) {
                        // insert wordpress element at first position
                        seasonResult.getItems().add(0, item);
                    }
                }
            }
            // update newly sized items count
            seasonResult.setTotal(seasonResult.getItems()!=null ? seasonResult.getItems().size() : 0);
        }
        return result;
    }

    /**
     * Voice search is started only when the host is MainActivity; otherwise the click does
     * nothing.
     */
    private void onMenuClick(View view) {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).startVoiceSearch();
        }
    }

    private void onScanClick(View view) {
        Activity activity = getActivity();
        android.content.Context context = activity;
        // Restarts MainActivity with CLEAR_TOP and the scan action, tagged with tracking id
        // "start", using the slide transition.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("trackingId", "start");
        intent.setAction("de.zalmebex.android.intent.action.START_SCAN");
        FragmentTransitions.startWithSlideTransition(this, intent);
    }

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LogoutEvent logoutEvent) {
		Timber.d("caught logoutEvent=%s", logoutEvent);
		startLoad(null);
	}

    private void startLoad(HomeRequest request) {
        // Only the call that flips false to true starts a task; a call while a load runs is
        // dropped, not queued.
        boolean changed = isRequestRunning.compareAndSet(false, true);
        if (changed) {
            HomeLoadTask task = new HomeLoadTask(this, request);
            task.execute();
        }
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same keys that onCreate reads; the position is written only when a season module exists.
		if (seasonModule != null) {
			outState.putInt("seasonModulePosition", seasonModule.getCurrentPosition());
		}
		outState.putLong("lastFullHomeStartRequest",lastFullRequestTime);
	}

    /**
     * Example: product history [7, 8] and favorite products [8, 9] give [7, 8, 9]; the set holds
     * at most 20 ids.
     */
    private static Set<Long> favoriteProductIds(List<FavoriteRow> favorites, FavoriteRepository adao, long siteId) {
        Set<Long> productValues = new LinkedHashSet<>();
        productValues.addAll(toItemIds(adao.getHistoryItems(siteId, HistoryItemType.PRODUCT)));
        // get also favorite products
        if (favorites!=null) {
            // Only the first 10 favorites are examined, and only PRODUCT favorites add ids.
            for (FavoriteRow row : favorites.subList(0, Math.min(favorites.size(), 10))) {
                if (row.getItemType()== SearchItem.ResultType.PRODUCT) {
                    productValues.add(row.getItemId());
                }
            }
        }
        return productValues;
    }

    private static Set<Long> toItemIds(List<HistoryItem> items) {
        // Takes at most the first 10 items; duplicates collapse while first-seen order is kept.
        int max = Math.min(items.size(), 10);
        Set<Long> productValues = new LinkedHashSet<Long>(max);
        for (int i = 0; i < max; i++) {
            productValues.add(items.get(i).getItemId());
        }
        return productValues;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_zalmebex_home;
    }

    @Override
    public boolean shouldShowProgress() {
        return true;
    }

    @Override
    public boolean registerToEventBus() {
        return true;
    }

    @Override
    public boolean isTopLevelFragment() {
        return false;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * The start page's actions in the toolbar show while the start page does.
     */
    @Override
    protected Integer getToolbarContentResId() {
        return R.id.home_toolbar_content;
    }

    /**
     * Holds the result.
     */
    final static class ResultHolder {
        HomeResult result = null;
        Throwable error = null;
    }

    @Override
    public EventType getPageTrackingId() {
        return EventType.SCR_APP_START;
    }

    @Override
    public TrackingScope getPageTrackingScope() {
        return TrackingScope.FIREBASE;
    }

    @Override
    public void onScrollToTop() {
        // Animates the scroll view back to the top, x and y both 0.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public int getCustomToolbarId() {
        // Integer.valueOf is unboxed again to the int return type.
        return Integer.valueOf(R.id.toolbar_ad_clear_frame);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every subscription from fetchHomeResult so pending server or cache work no
        // longer delivers to this fragment.
        disposables.dispose();
    }

    @Override
    public void accept(AppComponent component) {
        // Fills the @Inject fields from the app component; the repository, cache, config and
        // analytics fields are null until this runs.
        component.inject(this);
    }

}
