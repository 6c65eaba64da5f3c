/*
 * Lists server recommendations through a presenter injected in onCreate, with the inner
 * RecommendationsListView as its view. The presenter pulls its request through getRequest: at most
 * 30 items, large images, the product and category ids from the arguments, and the user id from
 * the default shared preferences. Results fill the shared ProductRowAdapter. hideModule hides the
 * whole fragment view, and showError turns the empty text into a load error. The list layout is
 * the one used for recently viewed items, with its delete-all button hidden.
 */
package de.zalmebex.android.feature.recommendations;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.similar.ProductRowAdapter;
import de.zalmebex.android.model.ProductImageSize;
import de.zalmebex.android.model.phonestart.RecommendedModuleRequest;
import de.zalmebex.android.model.phonestart.RecommendedModuleResult;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.DaggerRecommendationsInjector;
import unnamed.RecommendationsContract;
import unnamed.RecommendationsModule;
import unnamed.RecommendationsPresenterImpl;

/**
 * Products the server recommends for the user, based on the products (and their categories) the
 * user looked at; loaded as the recommended module of the start call.
 */
public class RecommendationsFragment extends BaseFragment {

    public static final String ARG_PRODUCT_IDS = "recommendationsProductIds";
    public static final String ARG_CATEGORY_IDS = "recommendationsCategoryIds";
    /**
     * Sent as the request's maximum number of items.
     */
    static final int MAX_RECOMMENDATIONS = 30;

    private RecommendationsPresenterImpl presenter;
    final RecommendationsListView recommendationsView = new RecommendationsListView();
    private View progress;
    private TextView emptyView;
    private final ProductRowAdapter<SearchResultModuleItem> adapter = new ProductRowAdapter<>(
            new ProductRowAdapter.RowBinder<SearchResultModuleItem>() {
                @Override
                public String getTitle(final SearchResultModuleItem item) {
                    return item.getTitle();
                }

                @Override
                public Integer getPriceCents(final SearchResultModuleItem item) {
                    return item.getMinPrice();
                }
            }, (item, position) -> presenter.onItemClicked(item, position));

    /**
     * Arguments: the products the recommendations are based on and their categories (both may
     * be empty: then popular products are recommended).
     */
    public static Bundle arguments(final long[] productIds, final long[] categoryIds) {
        final Bundle arguments = new Bundle();
        // Null arrays are stored as null; toList later turns them into empty lists.
        arguments.putLongArray(ARG_PRODUCT_IDS, productIds);
        arguments.putLongArray(ARG_CATEGORY_IDS, categoryIds);
        return arguments;
    }

    /** Called by the injector. */
    public void setPresenter(final RecommendationsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public RecommendationsPresenterImpl getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection calls setPresenter, so presenter is set from here on.
        new DaggerRecommendationsInjector(new RecommendationsModule(recommendationsView), IPCApplication.getInstance().component, (byte) 0)
                .inject(this);
        // The source loads the recommendations of the site passed here (the presenter's
        // parameter is named lastViewedTime).
        presenter.setLastViewedTime(getSiteId());
    }

    @Override
    protected View doCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View root = inflater.inflate(R.layout.p13_fragment_product_list, container, false);
        final RecyclerView list = root.findViewById(R.id.list);
        progress = root.findViewById(R.id.progress);
        emptyView = root.findViewById(R.id.tv_empty);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        list.setAdapter(adapter);
        // The shared layout has a delete-all button that has no use here.
        root.findViewById(R.id.btn_delete_all).setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.recommendations_title));
        presenter.onSessionStart();
        // The progress is shown directly before loadData, so it stays until the presenter answers.
        recommendationsView.setLoading(true);
        presenter.loadData();
    }

    @Override
    public void onPause() {
        presenter.onSessionStop();
        super.onPause();
    }

    /**
     * Boxes each id in order: {3, 7} gives [3, 7], and null gives an empty list, never null.
     */
    private static List<Long> toList(final long[] ids) {
        final List<Long> list = new ArrayList<>();
        if (ids != null) {
            for (final long id : ids) {
                list.add(id);
            }
        }
        return list;
    }

    /**
     * The presenter's view: the list and its states.
     */
    final class RecommendationsListView implements RecommendationsContract.RecommendationsView {

        @Override
        public boolean isLoginEnabled() {
            return RecommendationsFragment.this.isLoginEnabled();
        }

        @Override
        public boolean isLoggedIn() {
            return RecommendationsFragment.this.isLoggedIn();
        }

        @Override
        public void showRecommendations(final RecommendedModuleResult result) {
            // The items are copied into a new ArrayList for the adapter; a null result empties the
            // list.
            adapter.setItems(result != null ? new ArrayList<SearchResultModuleItem>(result.getItems()) : null);
            setLoading(false);
        }

        @Override
        public void hideModule() {
            // Hides the whole fragment view; before the view exists nothing happens.
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
        }

        @Override
        public void openItem(final SearchResultModuleItem recommendation, final int position) {
            final BaseActivity activity = getBaseActivity();
            if (activity != null && activity.getSearchNavigator() != null) {
                activity.getSearchNavigator().openProduct(getSiteId(), recommendation.getId(), recommendation.getQuery());
            }
        }

        @Override
        public RecommendedModuleRequest getRequest() {
            final RecommendedModuleRequest request = new RecommendedModuleRequest();
            final Bundle arguments = getArguments();
            request.setMax(MAX_RECOMMENDATIONS);
            request.setImageSize(ProductImageSize.LARGE);
            // Missing arguments give empty id lists, which the argument docs describe as the
            // popular-products case.
            request.setProductIds(toList(arguments != null ? arguments.getLongArray(ARG_PRODUCT_IDS) : null));
            request.setCategoryIds(toList(arguments != null ? arguments.getLongArray(ARG_CATEGORY_IDS) : null));
            // The stored value under this preference key becomes the user id; it is null when
            // nothing is stored.
            request.setUserId(PreferenceManager.getDefaultSharedPreferences(IPCApplication.getInstance())
                    .getString("app_install_uuid_v2", null));
            return request;
        }

        @Override
        public void showError() {
            // setLoading first shows the empty view if the list is empty. The error text then
            // replaces the empty text, and setLoading never resets it.
            setLoading(false);
            if (emptyView != null) {
                emptyView.setText(R.string.cannot_load_data);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void setLoading(final boolean loading) {
            if (progress != null) {
                progress.setVisibility(loading ? View.VISIBLE : View.GONE);
                // Only the progress and empty view change here; this screen has no delete button
                // to update.
                emptyView.setVisibility(!loading && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public boolean isViewAttached() {
            return isAdded() && getView() != null;
        }
    }
}
