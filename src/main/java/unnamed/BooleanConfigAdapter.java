package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * use this adapter to configure the use of Extra-Items
 * it will check your compactMode during initialisation
 */
public abstract class BooleanConfigAdapter<T, VH extends RecyclerView.ViewHolder> extends RoundedItemAdapter<T, VH> {

    protected final boolean compactMode;

    public BooleanConfigAdapter(Context context, int layoutId, final List<T> dataSource, Class<VH> classViewHolder) {
        super(context, layoutId, dataSource, classViewHolder);
        // A null context yields false, so no extra item is added.
        compactMode = context != null && context.getResources().getBoolean(R.bool.product_compact_mode);
    }

    @Override
    protected boolean hasExtraItem() {
        return compactMode;
    }
}
