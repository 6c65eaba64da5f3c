/*
 * Gives each row of a header/footer list a background drawable chosen by its position, with
 * separate shapes for a single item, the first row, the last data row and the rows between.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class RoundedItemAdapter<T, VH extends RecyclerView.ViewHolder> extends HeaderFooterAdapter<T, VH> {

    public RoundedItemAdapter(Context context, int layoutId, List<T> dataset, Class<VH> vhClass) {
        super(context, layoutId, dataset, vhClass);
    }

    @Override
    protected boolean hasExtraItem() {
        // Always true here, so backgrounds apply unless a subclass returns false.
        return true;
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        super.onBindViewHolder(vh, position);

        if (hasExtraItem()) {
            View itemView = vh.itemView;

            // One item, or two with the footer enabled, gets the single-item shape. Otherwise the
            // first position, the last data position and the rows between each get their own
            // shape, and any other position, such as one past getDataCount, has its background
            // cleared with 0.
            if (getItemCount() == 1 || getItemCount() == 2 && footerEnabled) {
                itemView.setBackgroundResource(R.drawable.list_single_item_01);
            }
            else if (position == 0) {
                itemView.setBackgroundResource(R.drawable.list_first_item);
            }
            else if (position == getDataCount() - 1) {
                itemView.setBackgroundResource(R.drawable.list_last_item_transparent);
            }
            else if (position > 0 && position < getDataCount()) {
                itemView.setBackgroundResource(R.drawable.list_item_01);
            }
            else {
                itemView.setBackgroundResource(0);
            }
        }
    }
}
