/*
 * Callbacks a list host supplies to a touch helper. They report whether swiping is enabled, the
 * drag direction and the drag lock, and they receive swipe, move, drag-end and item-view events.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface SwipeActions {
        void onItemSwiped(int position, long itemId);

        boolean isSwipeEnabled();

        void onItemViewChanged(View itemView, int position);

        boolean isDragLocked();

        boolean onItemMove(int fromPosition, int toPosition);

        void onDragFinished(RecyclerView.ViewHolder viewHolder, int startPosition);

        boolean isReversedDirection();

}
