/*
 * Binds recommended module items through the base module adapter and adds a source line when
 * showSource is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import de.zalmebex.android.adapters.viewholder.StandardModuleItemVHolder;
import de.zalmebex.android.model.phonestart.RecommendedModuleItem;

import java.util.List;

public final class StandardModuleAdapter extends ModuleItemAdapter<RecommendedModuleItem> {
    /**
     * Read on each bind, so a change shows once rows rebind.
     */
    public boolean showSource;

    public StandardModuleAdapter(Context context, int adapterLayoutResId, List<RecommendedModuleItem> products) {
        super(context, adapterLayoutResId, products, StandardModuleItemVHolder.class);
    }

    @Override
    public final void bindItem(final StandardModuleItemVHolder holder, final int position) {
        super.bindItem(holder, position);

        // - Fetch the item referred to by this position.
        // - Replace the contents of the view with that item.
        RecommendedModuleItem item = (RecommendedModuleItem) this.getItem(position);
        // The source line is hidden when showSource is off or the item is null, which also resets
        // recycled holders.
        if (this.showSource && item != null) {
            holder.tvSource.setText(item.getSource());
            holder.tvSource.setVisibility(View.VISIBLE);
        } else {
            holder.tvSource.setVisibility(View.GONE);
        }
    }

}
