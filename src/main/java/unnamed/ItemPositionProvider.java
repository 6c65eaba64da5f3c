/*
 * Adapter-side contract: the decoration asks for a header id per position, makes a header holder
 * in the list's parent and binds it to a position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Tells {@link StickyHeaderDecoration} which section header each adapter position has, and makes
 * and binds the header views.
 */
public interface ItemPositionProvider {

    /**
     * Id of the header of the item at this position, or -1 for an item without header.
     */
    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
