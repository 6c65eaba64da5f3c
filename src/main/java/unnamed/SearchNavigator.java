/*
 * Wraps the activity's NavigationController to open screens. It looks up the controller again on
 * each call and does nothing when the activity or the controller is absent. startSearch puts the
 * request into the arguments under KEY_SEARCH_REQUEST and picks the result screen by an
 * application setting.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.search.SearchRequest;

import org.parceler.Parcels;

/**
 * Opens the search screens: the search itself, a result list for a request and a product.
 */
public final class SearchNavigator extends BaseActivityController {

    /**
     * Argument of the result screens: the request, wrapped with {@link Parcels#wrap(Object)}.
     */
    public static final String KEY_SEARCH_REQUEST = "searchRequest";

    public SearchNavigator(Activity activity) {
        super(activity);
    }

    /**
     * @param addToBackStack true keeps the current screen below the new one, false opens the new
     *                       one as the root of the tab
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        NavigationController navigator = getNavigator();
        if (navigator != null) {
            if (addToBackStack) {
                navigator.showFragment(fragment);
            } else {
                navigator.openFragment(fragment);
            }
        }
    }

    /**
     * Shows the result list for the request.
     */
    public void startSearch(SearchRequest request) {
        Activity activity = getActivity();
        NavigationController navigator = getNavigator();
        // With no activity or navigator, the request is dropped without any signal to the caller.
        if (activity == null || navigator == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_SEARCH_REQUEST, Parcels.wrap(request));
        // Both screens get the same argument bundle; which one is used depends on
        // usesPriceFilterSearch at the moment of the call.
        Fragment screen = IPCApplication.get().usesPriceFilterSearch() ? new PriceFilterSearchFragment() : new FilteredSearchResultFragment();
        screen.setArguments(arguments);
        // Always pushed onto the back stack, so back returns to the screen that started the
        // search.
        navigator.showFragment(screen);
    }

    /**
     * Shows the product page.
     *
     * @param clusterQuery the offer cluster to show, or null for the whole product
     */
    public void openProduct(long siteId, long productId, String clusterQuery) {
        Activity activity = getActivity();
        NavigationController navigator = getNavigator();
        if (activity == null || navigator == null) {
            return;
        }
        navigator.showFragment(ProductFragment.newInstance(siteId, productId, clusterQuery));
    }

    private NavigationController getNavigator() {
        BaseActivity activity = getBaseActivity();
        // Null whenever getBaseActivity gives null, which every caller checks before navigating.
        return activity != null ? activity.getNavigationController() : null;
    }
}
