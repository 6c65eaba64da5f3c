/*
 * Base for adapters over the item_thumb layout that track selected positions; clearSelection
 * empties the list and asks each formerly selected row to rebind.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.zalmebex.android.util.Logger2;

public abstract class SelectableAdapter<T, VH extends RecyclerView.ViewHolder> extends HeaderFooterAdapter<T, VH> {

    private static final String TAG = "ele";

    /**
     * Positions of selected rows; the field is public, so callers add and remove entries
     * themselves.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public int selectionMode = 1;

    public SelectableAdapter(Context context, List<T> data, Class<VH> clazz) {
        super(context, R.layout.item_thumb, data, clazz);
    }

    public final void clearSelection() {
        Iterator<Integer> iter = this.selectedPositions.iterator();

        while (iter.hasNext()) {
            int position = iter.next();
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // loop runs.
            iter.remove();

            Logger2.debug("clearSelection notifyItemChanged on position %d", position);
            this.notifyItemChanged(position);
        }
    }
}
