/*
 * Shows the history of viewed items through a presenter that the injector builds in onCreate, with
 * the inner HistoryView as its view. onResume sets the title, starts the presenter session, shows
 * the progress and asks for data; onPause ends the session. The presenter answers through
 * HistoryView: showItems fills the shared row adapter, and delete-all runs from the button to the
 * presenter, then to a confirm dialog, then back to the presenter. setLoading derives the
 * progress, empty text and delete-button state from the loading flag and the adapter's item count.
 */
package de.zalmebex.android.feature.recentlyviewed;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.similar.ProductRowAdapter;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleResult;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.DaggerRecentlyViewedInjector;
import unnamed.RecentlyViewedContract;
import unnamed.RecentlyViewedModule;
import unnamed.RecentlyViewedPresenterImpl;

/**
 * The products, clusters and offers the user viewed, newest first, with their current prices
 * (item summaries of the local history); "delete all" empties the history after a confirmation.
 */
public class RecentlyViewedFragment extends BaseFragment {

    private RecentlyViewedPresenterImpl presenter;
    /**
     * Created with the fragment, so it already exists when onCreate passes it to the module.
     */
    final HistoryView historyView = new HistoryView();
    private View progress;
    private View emptyView;
    private View deleteAllButton;
    AlertDialog deleteAllDialog;
    /**
     * Each row shows the item's title and its minimum price in cents; a click goes to the
     * presenter together with the row position.
     */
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

    /** Called by the injector. */
    public void setPresenter(final RecentlyViewedPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public RecentlyViewedPresenterImpl getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection calls setPresenter, so presenter is set from here on and the listeners and
        // lifecycle methods can use it.
        new DaggerRecentlyViewedInjector(new RecentlyViewedModule(historyView), IPCApplication.getInstance().component, (byte) 0)
                .inject(this);
        // The presenter loads the history of the site passed here (its parameter name is
        // lastViewedTime).
        presenter.setLastViewedTime(getSiteId());
    }

    @Override
    protected View doCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View root = inflater.inflate(R.layout.p13_fragment_product_list, container, false);
        final RecyclerView list = root.findViewById(R.id.list);
        progress = root.findViewById(R.id.progress);
        emptyView = root.findViewById(R.id.tv_empty);
        deleteAllButton = root.findViewById(R.id.btn_delete_all);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        list.setAdapter(adapter);
        // The presenter decides whether to show the confirm dialog; setLoading keeps this button
        // disabled while loading or empty.
        deleteAllButton.setOnClickListener(v -> presenter.onDeleteAllClicked());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.recently_viewed_title));
        // The session starts before loading and is ended again in onPause.
        presenter.onSessionStart();
        // The progress is shown before loadData, so it stays visible until the presenter answers
        // with items.
        historyView.showLoading();
        presenter.loadData();
    }

    @Override
    public void onPause() {
        presenter.onSessionStop();
        super.onPause();
    }

    /**
     * The presenter's view: list, progress and the delete-all dialog.
     */
    final class HistoryView implements RecentlyViewedContract.RecentlyViewedView {

        @Override
        public boolean isLoginEnabled() {
            return RecentlyViewedFragment.this.isLoginEnabled();
        }

        @Override
        public boolean isLoggedIn() {
            return RecentlyViewedFragment.this.isLoggedIn();
        }

        @Override
        public void showItems(final ItemSummaryModuleResult result) {
            // A null result empties the list, which then shows the empty text.
            adapter.setItems(result != null ? result.getItems() : null);
            setLoading(false);
        }

        @Override
        public void showItemsDeleted() {
            // After deleting, the list is cleared locally instead of being reloaded.
            adapter.setItems(null);
            setLoading(false);
        }

        @Override
        public void showDeleteAllDialog() {
            deleteAllDialog = new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.recently_viewed_delete_all)
                    .setMessage(R.string.recently_viewed_delete_all_question)
                    .setPositiveButton(R.string.ok, (dialog, which) -> presenter.onDeleteAllConfirmed(false))
                    .setNegativeButton(R.string.recently_viewed_cancel, (dialog, which) -> presenter.onDeleteAllConfirmed(true))
                    .show();
        }

        @Override
        public void openItem(final SearchResultModuleItem viewedProduct, final int position) {
            final BaseActivity activity = getBaseActivity();
            // Without a hosting activity or a search navigator the click is ignored.
            if (activity != null && activity.getSearchNavigator() != null) {
                activity.getSearchNavigator().openProduct(getSiteId(), viewedProduct.getId(), viewedProduct.getQuery());
            }
        }

        @Override
        public void showLoading() {
            setLoading(true);
        }

        @Override
        public void setLoading(final boolean loading) {
            // Before doCreateView the views are null and the call does nothing. For example,
            // loading false with 0 items shows the empty text and disables delete all.
            if (progress != null) {
                progress.setVisibility(loading ? View.VISIBLE : View.GONE);
                final boolean empty = !loading && adapter.getItemCount() == 0;
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                deleteAllButton.setEnabled(!loading && !empty);
            }
        }

        @Override
        public boolean isViewAttached() {
            // The presenter can check this before updating a fragment whose view is already gone.
            return isAdded() && getView() != null;
        }
    }
}
