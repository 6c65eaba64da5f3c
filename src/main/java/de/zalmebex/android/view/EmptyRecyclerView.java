/*
 * Keeps a RecyclerView and an optional separate empty view mutually exclusive in visibility, based
 * on the adapter's item count. An AdapterDataObserver on the current adapter recalculates on every
 * change, insertion or removal. setAdapter moves the observer from the old adapter to the new one,
 * and both setAdapter and setEmptyView recalculate at once.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows an empty view instead of itself while its adapter has no items. The empty
 * view follows every change of the adapter's data.
 */
public class EmptyRecyclerView extends RecyclerView {

    @Nullable
    private View emptyView;

    /**
     * Range changes and moves are not overridden, as they leave the item count unchanged.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(final int positionStart, final int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(final int positionStart, final int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(final Context context) {
        super(context);
    }

    public EmptyRecyclerView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable final Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistered before the swap, so later changes of the old adapter no longer toggle
            // these views.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    /** The view shown while the list is empty (or has no adapter); null for none. */
    public void setEmptyView(@Nullable final View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    void updateEmptyView() {
        // Without an empty view the list's own visibility is left untouched, even with no items.
        if (emptyView == null) {
            return;
        }
        final Adapter adapter = getAdapter();
        final boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
