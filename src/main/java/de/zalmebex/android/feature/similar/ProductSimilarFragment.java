/*
 * Shows products similar to one product. The product id is handed to a SimilarPresenter, and the
 * presenter drives the inner SimilarView, which fills a ProductRowAdapter and switches between
 * progress, list and empty text. The id is read from the arguments in onCreate, where the
 * presenter is also injected and configured; doCreateView builds the list. The presenter session
 * runs from onResume to onPause, and a tapped row opens that product through the search navigator.
 */
package de.zalmebex.android.feature.similar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.search.Product;

import java.util.List;

import unnamed.BaseSearchFragment;
import unnamed.ProductSimilarContract;
import unnamed.SearchNavigator;
import unnamed.SimilarFragmentComponent;
import unnamed.SimilarPresenter;
import unnamed.SimilarViewModule;

/**
 * Product page tab listing products similar to the shown one (REST loadData); a tap opens the
 * product.
 */
public class ProductSimilarFragment extends BaseSearchFragment {

    public static final String ARG_PRODUCT_ID = "similarProductId";

    private SimilarPresenter presenter;
    /**
     * Created together with the fragment, so it can be handed to the injector in onCreate before
     * any view exists; it must therefore cope with views that are still null.
     */
    final SimilarView similarView = new SimilarView();
    private long similarProductId;
    private RecyclerView list;
    private View progress;
    private View emptyView;
    /**
     * Product supplies the title and the lowest price, and a tapped row opens that product.
     */
    private final ProductRowAdapter<Product> adapter = new ProductRowAdapter<>(new ProductRowAdapter.RowBinder<Product>() {
        @Override
        public String getTitle(final Product item) {
            return item.getTitle();
        }

        @Override
        public Integer getPriceCents(final Product item) {
            // A null price hides the price line in the row.
            return item.getMinPrice();
        }
    }, (item, position) -> openProduct(item));

    /**
     * Builds the argument bundle without needing an instance; newInstance uses it too.
     */
    public static Bundle arguments(final long productId) {
        final Bundle arguments = new Bundle();
        arguments.putLong(ARG_PRODUCT_ID, productId);
        return arguments;
    }

    public static ProductSimilarFragment newInstance(final long productId) {
        final ProductSimilarFragment fragment = new ProductSimilarFragment();
        fragment.setArguments(arguments(productId));
        return fragment;
    }

    /** Called by the injector. */
    public void setPresenter(final SimilarPresenter presenter) {
        this.presenter = presenter;
    }

    public SimilarPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // If the arguments or the key are missing, the productId inherited from the base class is
        // used.
        similarProductId = arguments != null ? arguments.getLong(ARG_PRODUCT_ID, productId) : productId;
        // The presenter only exists after inject, so the site and product id can be passed to it
        // only after this call.
        new SimilarFragmentComponent(new SimilarViewModule(similarView), IPCApplication.getInstance().component, (byte) 0)
                .inject(this);
        presenter.setSiteId(getSiteId());
        presenter.setProductId(similarProductId);
    }

    @Override
    protected View doCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View root = inflater.inflate(R.layout.p13_fragment_product_list, container, false);
        list = root.findViewById(R.id.list);
        progress = root.findViewById(R.id.progress);
        emptyView = root.findViewById(R.id.tv_empty);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        list.setAdapter(adapter);
        // The shared list layout has a delete-all button that this tab hides.
        root.findViewById(R.id.btn_delete_all).setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new session starts on every resume, and onPause stops it before calling super.
        presenter.onSessionStart();
    }

    @Override
    public void onPause() {
        presenter.onSessionStop();
        super.onPause();
    }

    private void openProduct(final Product product) {
        final SearchNavigator navigator = getSearchNavigator();
        // Without a navigator, a tap does nothing.
        if (navigator != null) {
            navigator.openProduct(getSiteId(), product.getId(), null);
        }
    }

    /**
     * The presenter's view: the list of the tab.
     */
    final class SimilarView implements ProductSimilarContract.View2 {

        @Override
        public boolean isLoginEnabled() {
            return ProductSimilarFragment.this.isLoginEnabled();
        }

        @Override
        public boolean isLoggedIn() {
            return ProductSimilarFragment.this.isLoggedIn();
        }

        @Override
        public void showProducts(final List<Product> products) {
            adapter.setItems(products);
            setLoading(false);
        }

        @Override
        public void clearProducts() {
            adapter.setItems(null);
            setLoading(false);
        }

        @Override
        public void setLoading(final boolean loading) {
            // progress and emptyView are only set in doCreateView, so any presenter call that
            // arrives before then changes nothing.
            if (progress != null) {
                progress.setVisibility(loading ? View.VISIBLE : View.GONE);
                // The empty text shows only once loading has ended and the adapter holds no rows,
                // so both showProducts with an empty list and clearProducts show it.
                emptyView.setVisibility(!loading && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
