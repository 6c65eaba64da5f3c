/*
 * Shows the stored favourites of the current account and site in a RecyclerView and keeps that
 * list, the store and the sync in step. onStart registers the broadcast receiver, loads the rows
 * and starts a price refresh; onStop unregisters the receiver and disposes of a running refresh,
 * so the two must stay paired. Every change to the stored data, whether a price update or a
 * refresh broadcast, ends in loadFavorites, which rebuilds the adapter and the touch helper from
 * the repository. Deletes and drags write to the repository first and then start the sync timer.
 * The public row methods take adapter positions.
 */
package de.zalmebex.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.FavoriteActions;
import unnamed.FavoriteRepository;
import unnamed.FavoriteUpdater;
import unnamed.FavoritesAdapter;
import unnamed.ItemTouchCallback;
import unnamed.SearchNavigator;
import unnamed.SwipeRefreshProvider;

/**
 * The favourites tab (also opened by the intent action SHOW_FAVORITES): the user's favourites of
 * the site from the local store, in their order. Rows reorder by drag (the handle) and are deleted
 * by swipe or from the row menu, with an undo; a tap opens the product. Prices of entries older
 * than five minutes are refreshed when the screen shows, all of them on pull-to-refresh (or, with
 * an account, the pull starts a sync with the server's wish list). The sync adapter's broadcasts
 * ({@link #ACTION_SYNC_STARTED}, {@link #ACTION_SYNC_FINISHED}, {@link #ACTION_REFRESH}) show its
 * progress and reload the list. The menu shares the list.
 */
public class FavoritesFragment extends BaseFragment implements SwipeRefreshProvider {

    /**
     * Matched by exact string in syncReceiver, so a sender must use these constants for the screen
     * to react.
     */
    public static final String ACTION_SYNC_STARTED = "FavoritesFragment.ACTION_SYNC_STARTED";

    public static final String ACTION_SYNC_FINISHED = "FavoritesFragment.ACTION_SYNC_FINISHED";

    /**
     * Triggers a full reload of the rows from the store, not a price refresh.
     */
    public static final String ACTION_REFRESH = "FavoritesFragment.ACTION_REFRESH";

    /** Menu item ids of a row's menu (FavoritesAdapter). */
    static final int MENU_BUY = 1;
    static final int MENU_OFFERS = 2;
    static final int MENU_DELETE = 3;

    /**
     * The constructor of Companion is private, so this field is the only way to reach
     * notifySyncFinished.
     */
    public static final Companion Companion = new Companion();

    /**
     * Rows may be swiped away and dragged (read by the adapter).
     */
    public boolean swipeEnabled = true;

    /**
     * One navigator per fragment; as an inner class it reaches the fragment's activity and
     * openExternalUrl.
     */
    private final ItemNavigator itemNavigator = new ItemNavigator();

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView list;

    private View emptyView;

    private FavoritesAdapter adapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * The running price refresh, or null; kept so that a new refresh or onStop can dispose of it
     * before its result reaches the fragment.
     */
    private Disposable priceRefresh;

    /**
     * Registered only between onStart and onStop, so broadcasts sent while the screen is stopped
     * are not received; the loadFavorites in onStart picks up changes made in between.
     */
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Start and finish only toggle the spinner; only ACTION_REFRESH reloads the rows, so a
            // finished sync by itself leaves the shown rows as they were.
            if (ACTION_SYNC_STARTED.equals(action)) {
                setRefreshing(true);
            } else if (ACTION_SYNC_FINISHED.equals(action)) {
                setRefreshing(false);
            } else if (ACTION_REFRESH.equals(action)) {
                loadFavorites();
            }
        }
    };

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh);
        // A pull goes to onPullToRefresh, which either asks for a sync or forces a price refresh.
        swipeRefreshLayout.setOnRefreshListener(this::onPullToRefresh);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = view.findViewById(R.id.tv_empty);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.navigation_favorit));
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SYNC_STARTED);
        filter.addAction(ACTION_SYNC_FINISHED);
        filter.addAction(ACTION_REFRESH);
        requireContext().registerReceiver(syncReceiver, filter);
        // Loading first shows the stored prices at once; refreshPrices(false) then updates only
        // stale entries and reloads the list when any changed.
        loadFavorites();
        refreshPrices(false);
    }

    @Override
    public void onStop() {
        // unregisterReceiver throws if the receiver is not registered, so this relies on onStart
        // having run first.
        requireContext().unregisterReceiver(syncReceiver);
        // Disposing keeps the background result from reaching onPricesRefreshed after the screen
        // has stopped.
        if (priceRefresh != null) {
            priceRefresh.dispose();
            priceRefresh = null;
        }
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this the menu_favorites menu is never inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_favorites, menu);
    }

    /**
     * "Share" shares the list as it is shown.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Same repository query and arguments as loadFavorites.
            AppUtils.shareFavorites(this, getRepository().getFavorites(getAccountId(), getSiteId(), true),
                    getString(R.string.favorites_share_subject));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public ItemNavigator getItemNavigator() {
        return itemNavigator;
    }

    private FavoriteRepository getRepository() {
        // Looked up on each call rather than kept in a field.
        return IPCApplication.get().favoriteRepository;
    }

    private long getAccountId() {
        return IPCApplication.get().getCurrentAccountId();
    }

    /**
     * Shows the favourites as the local store has them. A new adapter is made each time, so a row
     * tap that opened a product is not blocked when the list shows again.
     */
    void loadFavorites() {
        // Called from broadcasts and the background price refresh, which may come before the view
        // exists or after the fragment is detached; then nothing is done.
        if (list == null || !isAdded()) {
            return;
        }
        List<FavoriteRow> rows = getRepository().getFavorites(getAccountId(), getSiteId(), true);
        adapter = new FavoritesAdapter(this, rows, R.layout.list_item_favorite);
        list.setAdapter(adapter);
        // The old helper is detached first, otherwise two helpers would handle the touches of the
        // same list.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        // The callback gets the fresh adapter, so swipes and drags act on the rows just loaded.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter, this));
        itemTouchHelper.attachToRecyclerView(list);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null && adapter != null) {
            // The empty text shows only when the adapter holds no data rows, for example after the
            // last row is swiped away.
            emptyView.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void setRefreshing(boolean refreshing) {
        // Null before the view is created, and the receiver and price callbacks may call this at
        // that time.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * With an account the pull syncs the list with the server (the sync refreshes the prices
     * after it); without one it refreshes every entry's price.
     */
    private void onPullToRefresh() {
        // A false return means no sync was started; then force=true refreshes every price, and
        // onPricesRefreshed stops the spinner.
        if (!AppUtils.requestFavoritesSync()) {
            refreshPrices(true);
        }
    }

    /**
     * Refreshes the prices from the item summaries of the server: of entries older than five
     * minutes, or of all when forced; reloads the list when one changed.
     */
    void refreshPrices(final boolean force) {
        // Account and site are read on the calling thread before any background work, so the
        // callable uses the values from the moment of the call.
        final long accountId = getAccountId();
        final long siteId = getSiteId();
        // In synchronous mode the update runs on the calling thread and its result is applied at
        // once, with no spinner and no disposable.
        if (IPCApplication.isSynchronousMode()) {
            onPricesRefreshed(FavoriteUpdater.updateFavoriteRows(getRepository().getFavorites(accountId, siteId, true), force));
            return;
        }
        // Only one refresh runs at a time: a new call cancels the previous one, whose result is
        // then dropped.
        if (priceRefresh != null) {
            priceRefresh.dispose();
        }
        // Stopped again by onPricesRefreshed on success or by the error handler on failure.
        setRefreshing(true);
        // Rows are fetched and updated on the io scheduler, and the boolean result is delivered on
        // the main thread, where the views may be touched.
        priceRefresh = Observable.fromCallable(() -> FavoriteUpdater.updateFavoriteRows(getRepository().getFavorites(accountId, siteId, true), force))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPricesRefreshed, error -> {
                    // A failure only logs and stops the spinner; the rows shown stay as they were.
                    Logger2.error(error, "could not refresh the favourites' prices");
                    setRefreshing(false);
                });
    }

    private void onPricesRefreshed(boolean updated) {
        // The list is rebuilt only when updateFavoriteRows reports a change.
        setRefreshing(false);
        if (updated) {
            loadFavorites();
        }
    }

    /**
     * Takes the row out of the list (marked deleted in the store); the snackbar's undo puts it
     * back, else it is removed for good when the snackbar goes.
     */
    public void deleteItem(final FavoriteRow row, final int position) {
        // Repository, adapter and application context are captured now, because the snackbar
        // callbacks may run after loadFavorites has replaced the adapter or after the fragment is
        // gone.
        final FavoriteRepository repository = getRepository();
        // The row is saved as deleted rather than removed, so the undo can still put it back; the
        // real removal waits for the snackbar to go.
        row.setDeleted(true);
        repository.saveFavorite(row, true);
        adapter.removeItem(row);
        updateEmptyView();
        final FavoritesAdapter rowAdapter = adapter;
        final Context context = requireContext().getApplicationContext();
        Snackbar.make(list, R.string.favorites_removed, Snackbar.LENGTH_LONG)
                .setAction(R.string.favorites_undo, v -> {
                    // Undo returns the row to its old position in the adapter that removed it.
                    rowAdapter.undoDelete(row, position);
                    updateEmptyView();
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Any dismissal other than the undo action, such as a timeout, a swipe or
                        // a newer snackbar, removes the favourite for good.
                        if (event != DISMISS_EVENT_ACTION) {
                            removeFavorite(context, repository, row);
                        }
                    }
                })
                .show();
        // The options menu is rebuilt after a delete; getActivity is null once the fragment is
        // detached.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Removes the favourite from the store (a synced one is logged for the next sync).
     */
    static void removeFavorite(Context context, FavoriteRepository repository, FavoriteRow row) {
        // Static and given only captured values, so it works after the fragment is gone; the row
        // is found by user, list, type, site, item and cluster query.
        repository.removeFavorite(row.getUserId(), row.getListId(), row.getItemType(), row.getSiteId(), row.getItemId(),
                row.getClusterQuery());
        // The widgets are told to update after every removal.
        FavoriteActions.updateFavoritesWidgets(context);
        // The sync timer is started after each store change made here, as in reorderItem.
        AppUtils.startSyncTimer(TimeUnit.SECONDS);
    }

    /**
     * Stores the order the adapter has after a drag (each row's position is its index).
     */
    public void reorderItem(int fromPosition, int toPosition) {
        Logger2.debug("reorder favourite %d -> %d", fromPosition, toPosition);
        // A drop in the same place writes nothing.
        if (fromPosition == toPosition) {
            return;
        }
        FavoriteRepository repository = getRepository();
        // Every row is saved, not only the moved one: after a move 0 -> 2 of A, B, C the adapter
        // holds B, C, A, and all three rows are saved so the whole new order is stored.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FavoriteRow row = (FavoriteRow) adapter.getItem(i);
            // Null entries are skipped.
            if (row != null) {
                repository.saveFavorite(row, true);
            }
        }
        AppUtils.startSyncTimer(TimeUnit.SECONDS);
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // No drag happens before the first load, when there is no touch helper, or while
        // swipeEnabled is false.
        if (itemTouchHelper != null && swipeEnabled) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    /**
     * An item of a row's menu: to the shop, the offers, or delete.
     */
    public void onMenuAction(int itemId, int position) {
        // A position without a row, or a call before any adapter exists, is ignored.
        FavoriteRow row = adapter != null ? (FavoriteRow) adapter.getItem(position) : null;
        if (row == null) {
            return;
        }
        switch (itemId) {
            case MENU_BUY:
                // Buy opens the row's URL.
                openExternalUrl(row.getUrl(), false, null);
                break;
            case MENU_OFFERS:
                // Offers takes the same path as a tap on the row, with no shared view.
                itemNavigator.openFavorite(row, null);
                break;
            // Same path as a swipe, with the snackbar and its undo.
            case MENU_DELETE:
                deleteItem(row, position);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a favourite: a product on its product page, an offer or offer cluster at its URL.
     */
    public final class ItemNavigator {

        /**
         * @param sharedView a view of the row for the transition, or null
         */
        public void openFavorite(FavoriteRow row, View sharedView) {
            // Without an activity or a search navigator, a product falls through to the URL
            // branch.
            BaseActivity activity = getBaseActivity();
            SearchNavigator navigator = activity != null ? activity.getSearchNavigator() : null;
            if (row.getItemType() == SearchItem.ResultType.PRODUCT && navigator != null) {
                navigator.openProduct(row.getSiteId(), row.getItemId(), null);
            } else if (row.getUrl() != null) {
                // A row with neither a product path nor a URL does nothing.
                openExternalUrl(row.getUrl(), false, null);
            }
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * After a sync: the favourites widgets show the synced list.
         */
        public void notifySyncFinished(Context context) {
            // Only updates the widgets; the open list reloads on ACTION_REFRESH instead.
            FavoriteActions.updateFavoritesWidgets(context);
        }
    }
}
