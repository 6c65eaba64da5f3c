/*
 * Binds a flat list of data sheet items to a RecyclerView, using each item's type as its view
 * type. Type 1 is an attribute name/value row, 2 a headline, 3 the compare-list footer, 4 a nested
 * group shown through a child adapter of this same class, and 5 a spacer. createView chooses the
 * layout and onCreateViewHolder the holder class. onBindViewHolder fills the holder after the
 * header/footer base class has bound it.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.adapters.viewholder.DataSheetGroupedAttributeVHolder;
import de.zalmebex.android.adapters.viewholder.DataSheetGroupedGroupVHolder;
import de.zalmebex.android.adapters.viewholder.DataSheetGroupedHeadlineVHolder;
import de.zalmebex.android.model.datasheet.ProductDataSheetItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import org.apache.commons.lang3.StringUtils;

public final class DataSheetAdapter extends HeaderFooterAdapter<ProductDataSheetItem, RecyclerView.ViewHolder> {

    /**
     * Product id checked against the compare list for the footer text; nested adapters are given
     * -1.
     */
    private final long groupId;

    public DataSheetAdapter(Context context, List<ProductDataSheetItem> items, long groupId) {
        super(context, R.layout.scroll_list_item, items, RecyclerView.ViewHolder.class);
        this.groupId = groupId;
    }

    @Override
    public int getItemViewType(int position) {
        ProductDataSheetItem item = getItem(position);
        if (item != null) {
            return item.getItemType();
        }
        return -1;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.scroll_list_item, parent, false);
            case 2:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_item, parent, false);
            case 3:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_footer, parent, false);
            case 4:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dialog, parent, false);
            case 5:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item, parent, false);
            default:
                return super.createView(parent, viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createView(parent, viewType);
        // Only types 1 and 4 have their own holders. Types 2, 3, 5 and any other type share the
        // headline holder, which is why case 3 in onBindViewHolder can cast to it.
        switch (viewType) {
            case 1:
                return new DataSheetGroupedAttributeVHolder(view);
            case 4:
                return new DataSheetGroupedGroupVHolder(view);
            default:
                return new DataSheetGroupedHeadlineVHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The base class binds first. The switch below then uses the holder's own view type, not
        // the item's, so it always matches the holder created for that type.
        super.onBindViewHolder(viewHolder, position);
        ProductDataSheetItem item = getItem(position);
        switch (viewHolder.getItemViewType()) {
            case 1:
                DataSheetGroupedAttributeVHolder attributeViewHolder = (DataSheetGroupedAttributeVHolder) viewHolder;

                // A row with a blank name or a blank value hides both text views together rather
                // than showing half an entry. Visibility is set on every bind, so a recycled
                // hidden row shows again when it is rebound with a full entry.
                int visibility = (item == null || StringUtils.isBlank(item.getName()) || StringUtils.isBlank(item.getValue())) ? View.GONE : View.VISIBLE;
                if (visibility == View.VISIBLE) {
                    attributeViewHolder.nameView.setText(item.getName());
                    attributeViewHolder.valueView.setText(item.getValue());
                }
                attributeViewHolder.nameView.setVisibility(visibility);
                attributeViewHolder.valueView.setVisibility(visibility);
                break;
            case 2:
                DataSheetGroupedHeadlineVHolder headlineViewHolder = (DataSheetGroupedHeadlineVHolder) viewHolder;

                visibility = (item == null || StringUtils.isBlank(item.getName())) ? View.GONE : View.VISIBLE;
                if (visibility == View.VISIBLE) {
                    headlineViewHolder.titleView.setText(item.getName());
                }
                headlineViewHolder.titleView.setVisibility(visibility);
                break;
            case 3:
                headlineViewHolder = (DataSheetGroupedHeadlineVHolder) viewHolder;

                // The footer text depends on whether groupId is among the product ids the compare
                // list returns for getCachedId(). It is recomputed on each bind.
                boolean isProductOnList = CompareList.get().getProductIds(getCachedId()).contains(groupId);
                headlineViewHolder.titleView.setText(isProductOnList ? R.string.rating_footer_on_compare_list : R.string.rating_footer_not_on_compare_list);
                // A tap only posts a toggle event; the text changes only when this row is bound
                // again.
                headlineViewHolder.titleView.setOnClickListener(v -> onMoreClicked(v));
                break;
            case 4:
                DataSheetGroupedGroupVHolder groupViewHolder = (DataSheetGroupedGroupVHolder) viewHolder;

                if (item != null) {
                    // The nested adapter is a new instance on every bind and gets -1 as groupId. A
                    // null item leaves the holder's current adapter in place.
                    groupViewHolder.recyclerView.setAdapter(new DataSheetAdapter(context, item.getItems(), -1L));
                }
                break;
        }
    }

    /**
     * Static, so the listener holds no reference to this adapter. Receivers must be registered on
     * the default EventBus to see the event.
     */
    private static void onMoreClicked(View v) {
        EventBus.getDefault().post(new ProductComparisonToggleEvent());
    }
}
