/*
 * Adds and removes favorites for products, variants, offers and offer clusters through the
 * activity's favorite repository. Each toggle reads the stored state first. It then either deletes
 * the entry or, once the limit check passes, builds a Favorite and stores it, tracks the event and
 * shows a snackbar or toast. Deleting a product that is explicitly favored needs a confirmation
 * dialog, and its OK result must be passed back through handleActivityResult to finish the
 * removal. After a product change the options menu is invalidated, the widget is told to refresh
 * and a sync timer starts; a new product favorite may also register an automatic price watcher.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.ClusterState;
import de.zalmebex.android.model.favorites.Favorite;
import de.zalmebex.android.model.pricewatcher.PriceWatcherParams;
import de.zalmebex.android.model.search.ClusterDetails;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.Product;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.Variant;
import de.zalmebex.android.widget.favorites.FavsListProvider;

import java.util.concurrent.TimeUnit;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import de.zalmebex.android.util.Logger2;

public final class FavoriteActions {

	/**
	 * An offer counts as a cluster only when it has cluster details with a positive cluster id.
	 * Clusters are looked up by cluster id plus the query, and plain offers by offer id with no
	 * query, both under the current account and the offer's site.
	 */
	public static ClusterState resolveClusterState(FavoriteRepository repository, Offer offer, String clusterQuery) {
		ClusterDetails clusterDetails = offer.getClusterDetails();
		boolean isCluster = clusterDetails != null && clusterDetails.getClusterId() > 0;
		boolean isFavorite;
		if (isCluster) {
			isFavorite = repository.isFavorite(IPCApplication.getInstance().getCurrentAccountId(), SearchItem.ResultType.CLUSTER, offer.getSiteId(), offer.getClusterDetails().getClusterId(), clusterQuery);
		} else {
			isFavorite = repository.isFavorite(IPCApplication.getInstance().getCurrentAccountId(), SearchItem.ResultType.OFFER, offer.getSiteId(), offer.getId(), null);
		}
		return new ClusterState(clusterDetails, isCluster, isFavorite);
	}
	
	/**
	 * Copies the product's title, prices, offer count, images and url into a ProductOffers so the
	 * shared toggle path can build the favorite from it. The product's own variant flag decides
	 * whether the entry is stored as having variants.
	 */
	public static void toggleProductFavorite(Fragment targetFragment, BaseActivity activity, TrackingEvent tevent, Product product, RemoteConfig cfg, PriceWatcherRepository pwRepo) {
		ProductOffers prod = new ProductOffers();
		prod.setParentId(product.getId());
		prod.setTitle(product.getTitle());
		prod.setMinPrice(product.getMinPrice());
		prod.setMinTotalPrice(product.getMinTotalPrice());
		prod.setMaxPrice(product.getMaxPrice());
		prod.setOfferCount(product.getOfferCount());
		prod.setImages(product.getImages());
		prod.setUrl(product.getUrl());
		
		// Only the first category yielded by the collection's iterator is tracked; with no
		// categories the event carries no cid.
		if (product.getCategories() != null && product.getCategories().size() > 0) {
			Category categ = product.getCategories().iterator().next();
			tevent.addParam("cid", String.valueOf(categ.getId()));
		}
		toggleFavorite(targetFragment, activity, tevent, prod, product.getId(), product.isHasVariants(), cfg, pwRepo);
	}
	
	public static void toggleProductFavoriteById(Fragment targetFragment, BaseActivity activity, TrackingEvent tevent, ProductOffers product, long productId, RemoteConfig cfg, PriceWatcherRepository pwRepo) {
		// a product with variants counts as super product unless the id is one of its variants
		boolean superProduct = false;
		// Example: with variants 11 and 12, productId 12 gives false and productId 10 gives true;
		// a missing or empty variant list gives false.
		if (product.getVariants() != null && product.getVariants().size() > 0) {
			superProduct = true;
			for (Variant v : product.getVariants()) {
				if (v.getId() == productId) {
					superProduct = false;
					break;
				}
			}
		}

		// Unlike toggleProductFavorite, a cid is always added here, taken from the main category
		// id.
		tevent.addParam("cid", String.valueOf(product.getMainCategoryId()));
		toggleFavorite(targetFragment, activity, tevent, product, productId, superProduct, cfg, pwRepo);
	}

	/**
	 * Two repository lookups choose one of three outcomes. No row means add. A row that is an
	 * explicit product favorite means ask for confirmation. A row without that flag means remove
	 * at once. The feature-used flag is written on every call, even when the limit later refuses
	 * the add.
	 */
	private static void toggleFavorite(Fragment targetFragment, BaseActivity activity, TrackingEvent tevent, ProductOffers product, long productId, boolean superProduct, RemoteConfig cfg, PriceWatcherRepository pwRepo) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(IPCApplication.getInstance());
		sp.edit().putBoolean("favorites_feature_used", true).apply();

		tevent.addParam("productId", String.valueOf(productId));

		if (activity.getFavoriteRepository().hasFavoriteRow(activity.getCurrentAccountId(), activity.getSiteId(), productId)) {
			if (activity.getFavoriteRepository().isFavoriteProduct(activity.getCurrentAccountId(), activity.getSiteId(), productId)) {
				tevent.action = EventAction.DELETE.getActionName();
				IPCApplication.getInstance().getTracker().trackEvent(tevent);

				// The dialog only asks; the favorite stays stored until an OK result with request
				// code 1003 reaches handleActivityResult, which then calls removeProductFavorite.
				FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

				ConfirmDialogFragment cdf = ConfirmDialogFragment.newInstance(activity.getResources().getString(R.string.common_delete),
						activity.getResources().getString(R.string.favorites_delete_confirm_text),
						activity.getResources().getString(android.R.string.ok),
						activity.getResources().getString(R.string.button_cancel));

				// request code of the delete confirmation
				cdf.requestCode = 1003;

				// The target fragment is registered under the same request code, so that fragment
				// can match the dialog's result to 1003.
				if (targetFragment != null) {
					cdf.setTargetFragment(targetFragment, cdf.requestCode);
				}

				// The product id travels in the dialog's arguments so it is still available when
				// the dialog finishes after this method has returned.
				cdf.getArguments().putLong("pid", productId);
				cdf.show(ft, "favconfirmdialog");
			} else {
				// row exists but variant is not explicitly favoured 
				removeProductFavorite(activity, tevent, productId);
			}
		} else {
			// Returning here skips tracking, the menu refresh, the widget refresh and the sync
			// timer, so nothing changes while the limit dialog shows.
			if (isFavoriteLimitReached(activity)) {
				return;
			}

			AppUtils.incrementPositiveActions(activity.getBaseContext());

			tevent.action = EventAction.ADD.getActionName();
			IPCApplication.getInstance().getTracker().trackEvent(tevent);

			// prepare entry
			Favorite f = new Favorite.Builder()
				.itemType(SearchItem.ResultType.PRODUCT)
				.siteId(activity.getSiteId())
				.itemId(productId)
				.title(product.getTitle())
				.url(product.getUrl())
				.imageUrl(DimenUtils.getImageUrl(product))
				.minPrice(product.getMinPrice())
				.creationMinPrice(product.getMinPrice())
				.maxPrice(product.getMaxPrice())
				.minTotalPrice(product.getMinTotalPrice())
				.offerCount(product.getOfferCount())
				.hasVariants(superProduct)
				.userId(IPCApplication.getInstance().getCurrentAccountId())
				.build();

			// The current minimum price was stored as both minPrice and creationMinPrice, so the
			// entry starts with both values equal.
			activity.getFavoriteRepository().addFavorite(f);

			// add auto pricewatcher
			addAutoPriceWatcher(activity, product, productId, sp, cfg, pwRepo);

			showSnackOrToast(activity, R.string.favorites_added);

			sp.edit().putBoolean("did_use_favorites", true).apply();
		}

		// Runs after all three branches, including the confirmation branch where the favorite has
		// not been removed yet.
		activity.getDelegate().invalidateOptionsMenu();
		updateFavoritesWidgets(activity);
		AppUtils.startSyncTimer(TimeUnit.SECONDS);
	}

	/**
	 * Registers an automatic price watcher only when the remote config switch and the user's
	 * opt-in preference are both on and the product has a minimum price; otherwise it does
	 * nothing.
	 */
	public static void addAutoPriceWatcher(BaseActivity activity, ProductOffers product, long productId, SharedPreferences sp, RemoteConfig cfg, PriceWatcherRepository pwRepo) {
		boolean pwEnabled = cfg.getBoolean("autopw_enable");
		boolean pwOptIn = sp.getBoolean("use_autopw", false);

		if (pwEnabled && pwOptIn && product.getMinPrice() != null) {
			int alarmPrice = product.getMinPrice();
			// The alarm price is the minimum price lowered by the configured percentage and
			// rounded: a minimum of 2000 with 10 percent gives round(90 * 2000 / 100) = 1800.
			double minPercentReduction = cfg.getDouble("autopw_min_percent");
			// calculate relative price
			int price = (int) Math.round(((100.0 - minPercentReduction) * alarmPrice) / 100);
			
			// prepare pw
			PriceWatcherParams pwp = new PriceWatcherParams();
			pwp.setSiteId(activity.getSiteId());
			pwp.setProductId(productId);
			pwp.setPrice(price);
			pwp.setCurrentPrice(alarmPrice);
			pwp.setIncludesDelivery(false);
			pwp.setUseFCM(IPCApplication.getInstance().isFcmEnabled());
			pwp.setPushToken(IPCApplication.getInstance().getPushToken());
			pwp.setPriceWatcherId(0);
			pwp.setPriceWatcherKey(null);
			pwp.setEmailOptIn(false);
			pwp.setCategoryId(product.getMainCategoryId());
			pwp.setAutomatic(true);

			pwRepo.submitPriceWatcher(pwp);
		}
	}

	/**
	 * A null offer does nothing. Cluster favorites take their title from the cluster details when
	 * it is non-empty, otherwise from the offer, and take their prices from the details. Offer
	 * favorites use the single offer price as min, max and total, with an offer count of 1.
	 */
	public static void toggleOfferFavorite(BaseActivity activity, TrackingEvent tevent, String clusterQuery, Offer offer) {
		if (offer != null) {
			// mark favorites feature as used
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(IPCApplication.getInstance());
			sp.edit().putBoolean("favorites_feature_used", true).apply();

			// ***********
			// get state
			// ***********
			FavoriteRepository favRepo = activity.getFavoriteRepository();
			ClusterState cstate = resolveClusterState(favRepo, offer, clusterQuery);
			// The list id is needed only by the two removal calls below.
			long listId = favRepo.getFavoritesListId(IPCApplication.getInstance().getCurrentAccountId(), offer.getSiteId());
			long categoryId = IPCApplication.getInstance().getTracker().resolveCategoryId(offer.getCategories());
			// A category id of zero or below is not tracked.
			if (categoryId > 0) {
				tevent.addParam("cid", String.valueOf(categoryId));
			}

			// ***********
			// toggle
			// ***********
			EventAction eventAction;
			if (cstate.isCluster()) {
				if (cstate.isFavorite()) {
					eventAction = EventAction.DELETE;
					favRepo.removeFavorite(IPCApplication.getInstance().getCurrentAccountId(), listId, SearchItem.ResultType.CLUSTER, offer.getSiteId(), cstate.getDetails().getClusterId(), clusterQuery);
				} else {
					if (isFavoriteLimitReached(activity)) {
						return;
					}

					AppUtils.incrementPositiveActions(activity.getBaseContext());

					eventAction = EventAction.ADD;
					Favorite f = new Favorite.Builder()
						.itemType(SearchItem.ResultType.CLUSTER)
						.siteId(offer.getSiteId())
						.itemId(cstate.getDetails().getClusterId())
						.clusterQuery(clusterQuery)
						.title(!StringUtils.isEmpty(cstate.getDetails().getTitle()) ? cstate.getDetails().getTitle() : offer.getTitle())
						.url(AppUtils.getOfferLink(activity, offer, clusterQuery))
						.imageUrl(DimenUtils.getImageUrl(offer))
						.minPrice(cstate.getDetails().getMinPrice())
						.creationMinPrice(cstate.getDetails().getMinPrice())
						.minTotalPrice(cstate.getDetails().getMinPrice())
						.maxPrice(cstate.getDetails().getMaxPrice())
						.offerCount(cstate.getDetails().getOfferCount())
						.userId(IPCApplication.getInstance().getCurrentAccountId())
						.build();
					favRepo.addFavorite(f);
				}
			} else {
				if (cstate.isFavorite()) {
					eventAction = EventAction.DELETE;
					favRepo.removeFavorite(IPCApplication.getInstance().getCurrentAccountId(), listId, SearchItem.ResultType.OFFER, offer.getSiteId(), offer.getId(), null);
				} else {
					if (isFavoriteLimitReached(activity)) {
						return;
					}

					AppUtils.incrementPositiveActions(activity.getBaseContext());

					eventAction = EventAction.ADD;
					String offerShopName = null;
					// The shop name is kept only for offers that have cluster details, which in
					// this branch means details whose cluster id is zero or below.
					if (offer.getClusterDetails() != null && offer.getShopInfo() != null) {
						offerShopName = offer.getShopInfo().getName();
					}
					Favorite f = new Favorite.Builder()
						.itemType(SearchItem.ResultType.OFFER)
						.siteId(offer.getSiteId())
						.itemId(offer.getId())
						.title(offer.getTitle())
						.url(offer.getUrl())
						.imageUrl(DimenUtils.getImageUrl(offer))
						.minPrice(offer.getPrice())
						.maxPrice(offer.getPrice())
						.minTotalPrice(offer.getPrice())
						.offerCount(1)
						.creationMinPrice(offer.getPrice())
						.offerShopName(offerShopName)
						.userId(IPCApplication.getInstance().getCurrentAccountId())
						.build();
					favRepo.addFavorite(f);
				}
			}

			// ***********
			// update
			// ***********
			tevent.action = eventAction.getActionName();
			IPCApplication.getInstance().getTracker().trackEvent(tevent);

			// Uses the state captured before the toggle, so an offer that was a favorite reports
			// removal and any other reports addition.
			showSnackOrToast(activity, cstate.isFavorite() ? R.string.favorites_removed : R.string.favorites_added);
			activity.getDelegate().invalidateOptionsMenu();
			AppUtils.startSyncTimer(TimeUnit.SECONDS);
		}
	}

	/**
	 * Counts favorites for the current account and site. From 1001 upward it shows a message
	 * dialog with the count and the limit and returns true. With 1000 stored, one more add still
	 * passes and the count becomes 1001.
	 */
	private static boolean isFavoriteLimitReached(BaseActivity activity) {
		int favsCount = activity.getFavoriteRepository().getFavoriteCount(activity.getCurrentAccountId(), activity.getSiteId());
		// at most 1001 favorites are allowed
		if (favsCount >= 1001) {
			String favoriteLimitTitle = activity.getResources().getString(R.string.favorites_limit_title);
			String favoriteLimitText = activity.getResources().getString(R.string.favorites_limit_text, favsCount, 1001);

			FragmentManager fm = activity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Removing a dialog with the same tag in the same transaction keeps a single limit
			// dialog on screen when the user tries again.
			Fragment prev = fm.findFragmentByTag("fav-limit-dialog");
			if (prev != null) {
				ft.remove(prev);
			}

			ft.add(MessageDialogFragment.newInstance(favoriteLimitTitle, favoriteLimitText), "fav-limit-dialog");
			ft.commit();

			return true;
		}
		return false;
	}
	
	/**
	 * Tracks a delete and removes the product row from the account's favorites list on the
	 * activity's site. It then refreshes the message, menu, widgets and sync timer. It is reached
	 * directly for rows not explicitly favored, and through the confirmation result otherwise.
	 */
	private static void removeProductFavorite(BaseActivity activity, TrackingEvent tevent, long productId) {
		tevent.action = EventAction.DELETE.getActionName();
		tevent.addParam("productId", String.valueOf(productId));
		IPCApplication.getInstance().getTracker().trackEvent(tevent);
		
		FavoriteRepository favRepo = activity.getFavoriteRepository();
		long favoritesListId = favRepo.getFavoritesListId(IPCApplication.getInstance().getCurrentAccountId(), activity.getSiteId());
		favRepo.removeFavorite(IPCApplication.getInstance().getCurrentAccountId(), favoritesListId, activity.getSiteId(), productId);
		showSnackOrToast(activity, R.string.favorites_removed);

		activity.invalidateOptionsMenu();
		updateFavoritesWidgets(activity);
		AppUtils.startSyncTimer(TimeUnit.SECONDS);
	}

	/**
	 * Sends an explicit broadcast with the refresh action to the favorites list widget provider; a
	 * null context is ignored.
	 */
	public static void updateFavoritesWidgets(Context context) {
		if (context == null) {
			return;
		}
		Logger2.debug("updateAppWidgets");
		Intent ri = new Intent(context, FavsListProvider.class);
		ri.setAction("de.zalmebex.android.widget.ACTION_REFRESH");
		context.sendBroadcast(ri);
	}

	/**
	 * Request code 1003 completes a confirmed product deletion using the product id the caller
	 * supplies; request code 1000 only refreshes the menu and widgets. Other codes, non-OK results
	 * and a null activity are ignored.
	 */
	public static void handleActivityResult(BaseActivity activity, TrackingEvent tevent, long productId, int requestCode, int resultCode) {
		if (activity != null) {
			if (requestCode == 1000 && resultCode == activity.RESULT_OK) {
				activity.invalidateOptionsMenu();
				updateFavoritesWidgets(activity);
			} else if (requestCode == 1003 && resultCode == activity.RESULT_OK) {
				FavoriteActions.removeProductFavorite(activity, tevent, productId);
			}
		}
	}

	/**
	 * Shows a snackbar anchored to the main_content view when the current layout has one,
	 * otherwise a short toast.
	 */
	private static void showSnackOrToast(BaseActivity activity, int resource) {
		View rootView = activity.findViewById(R.id.main_content);
		if (rootView != null) {
			SnackbarHelper.showSnackbar(rootView, activity.getString(resource));
		} else {
			ToastUtils.showToastRes(activity, resource, Toast.LENGTH_SHORT);
		}
	}

}
