package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets click, long click and touch listeners on the children of a RecyclerView
 * and forwards clicks with the adapter position of the clicked item.
 */
public final class ItemClickSupport {

    /**
     * Interface definition for a callback to be invoked when an item in this
     * RecyclerView has been clicked.
     */
    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has been clicked.
         *
         * @param parent   The RecyclerView where the click happened.
         * @param position The position of the view in the adapter.
         * @param v        The view that was clicked.
         */
        void onItemClicked(@NonNull RecyclerView parent, int position, View v);
    }

    /**
     * Interface definition for a callback to be invoked when an item in this RecyclerView has
     * been clicked and held.
     */
    public interface OnItemLongClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has been clicked and held.
         *
         * @return true if the callback consumed the long click, false otherwise.
         */
        boolean onItemLongClicked();
    }

    /**
     * Listeners assigned here take effect only for children attached afterwards. Children already
     * attached keep whatever they had.
     */
    final RecyclerView recyclerView;
    public OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    public View.OnTouchListener touchListener;

    /**
     * getAdapterPosition can be NO_POSITION during removal or adapter changes, and it is passed on
     * unchanged.
     */
    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (itemClickListener != null) {
                final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                itemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };

    final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View view) {
            if (itemLongClickListener != null) {
                final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                holder.getAdapterPosition();
                return itemLongClickListener.onItemLongClicked();
            }
            return false;
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public final void onChildViewAttachedToWindow(final View view) {
            if (itemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
            if (touchListener != null) {
                view.setOnTouchListener(touchListener);
            }
        }

        @Override
        public final void onChildViewDetachedFromWindow(final View view) {
            // do nothing
        }
    };

    /**
     * The instance is stored under the item_click_support tag so attach reuses it. A second
     * instance would register a second attach listener.
     */
    private ItemClickSupport(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * Returns the instance attached to the RecyclerView, creating one if none is attached yet.
     *
     * @param recyclerView The RecyclerView attached to.
     */
    public static ItemClickSupport attach(final RecyclerView recyclerView) {
        ItemClickSupport itemClick = getAttached(recyclerView);
        if (itemClick == null) itemClick = new ItemClickSupport(recyclerView);
        // Turning off splitting sends a multi-touch gesture to one child only, so two items cannot
        // be clicked together. This runs on every attach call.
        recyclerView.setMotionEventSplittingEnabled(false);
        return itemClick;
    }

    private static ItemClickSupport getAttached(final RecyclerView recyclerView) {
        // Null when nothing is tagged. A tag of another type throws ClassCastException.
        return (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
    }
}
