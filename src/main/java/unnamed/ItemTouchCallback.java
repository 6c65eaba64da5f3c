package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import de.zalmebex.android.adapters.viewholder.helper.ItemTouchVHolder;
import de.zalmebex.android.util.Logger2;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final SwipeActions callbacks;
    private final SwipeRefreshProvider fragment;

    /* start position of the current move, kept while dragging is locked */
    private int fromPosition;

    public ItemTouchCallback(SwipeActions callbacks, SwipeRefreshProvider fragment) {
        this.callbacks = callbacks;
        this.fragment = fragment;
    }

    @Override
    public final int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        int movementFlags = 0;

        if (callbacks.isSwipeEnabled()) {

            SwipeRefreshLayout refreshLayout;
            // Swipe and drag stay off while the refresh layout is refreshing.
            boolean isRefreshing = (fragment != null
                    && (refreshLayout = fragment.getSwipeRefreshLayout()) != null
                    && refreshLayout.isRefreshing());

            if (!isRefreshing) {
                // Drag flags 3 or 0 depending on direction; swipe flags are fixed at 48.
                int dragFlags = callbacks.isReversedDirection() ? 3 : 0;
                movementFlags = makeMovementFlags(dragFlags, 48);
            }
        }

        return movementFlags;
    }

    @Override
    public final boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {

        // backup the position
        if (!callbacks.isDragLocked()) {
            fromPosition = source.getAdapterPosition();
        }
        // forward the operation
        final int position = target.getAdapterPosition();
        callbacks.onItemMove(fromPosition, position);
        return true;
    }

    /**
     * Swiped out from list.
     *
     * @param viewHolder The ViewHolder which is swiped
     * @param direction  The direction to which the ViewHolder is swiped
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Logger2.log("onSwiped: %s, %s, %s", viewHolder, direction, viewHolder.itemView.getTag());
        // Only rows tagged with a Long id report a swipe; other tags are ignored.
        if (Long.class.isInstance(viewHolder.itemView.getTag())) {
            callbacks.onItemSwiped(viewHolder.getAdapterPosition(), (Long) viewHolder.itemView.getTag());
        }
    }

    /**
     * Called when the selected ViewHolder or its action state changes.
     *
     * @param viewHolder the selected holder
     * @param actionState action-id of current interaction
     */
    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Logger2.log("onSelectedChanged: %s, %s", viewHolder, actionState);

        if (fragment != null) {
            SwipeRefreshLayout refreshLayout = fragment.getSwipeRefreshLayout();
            if (refreshLayout != null) {
                // Pull-to-refresh is disabled while an item is selected, so the gestures do not
                // clash.
                refreshLayout.setEnabled(viewHolder == null);
            }
        }

        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchVHolder) {
                ((ItemTouchVHolder) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    // ======================= ## ======================== //
    // ==== Animation & Rendering

    /**
     * Called when the user interaction with an element is over.
     * Resets the changes made on the View during the interaction.
     *
     * @param recyclerView The RecyclerView of the item
     * @param viewHolder The View that was interacted by the user
     */
    @Override
    public final void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        Logger2.log("clearView: %s", viewHolder);
        super.clearView(recyclerView, viewHolder);

        // reset alpha
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchVHolder) {
            ((ItemTouchVHolder) viewHolder).onItemClear();
        }

        // Reports the start position kept in onMove, not the current one.
        callbacks.onDragFinished(viewHolder, fromPosition);
    }

}
