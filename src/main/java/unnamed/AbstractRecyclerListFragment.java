/*
 * Reads and restores list state for a RecyclerView that each subclass supplies through
 * getRecyclerView. The adapter's items and the layout manager's saved state feed the list-state
 * handling of AsyncBaseListFragment, and restoreListState later applies the stored listState.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRecyclerListFragment<T, S> extends AsyncBaseListFragment<T, S> {
    @Override
    protected final ArrayList<S> getCurrentListItems() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Only a HeaderFooterAdapter yields items; any other adapter, or no view, returns
            // null.
            if (adapter instanceof HeaderFooterAdapter) {
                List items = ((HeaderFooterAdapter) adapter).getItems();
                if (items != null) {
                    // An ArrayList is returned without copying; any other List is copied into a
                    // new one.
                    if (items instanceof ArrayList) {
                        return (ArrayList) items;
                    }
                    return new ArrayList<>(items);
                }
            }
        }
        return null;
    }

    @Override
    protected final Parcelable getCurrentListState() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                return layoutManager.onSaveInstanceState();
            }
        }
        return null;
    }

    public final void restoreListState(RecyclerView recyclerView) {
        // Does nothing when no state is stored, such as after resetListInstanceState cleared
        // listState.
        if (recyclerView != null && listState != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(listState);
            }
        }
    }

    protected final void scrollToEndIfNeeded() {
        RecyclerView recyclerView = getRecyclerView();
        // the list cannot be scrolled down any further
        if (recyclerView != null && !recyclerView.canScrollVertically(1)) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // The count check keeps an empty adapter from scrolling to position -1; with 5 items
            // it scrolls to position 4.
            if (adapter != null && adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    protected abstract RecyclerView getRecyclerView();
}
