/*
 * Shows search history rows, each with an icon, the search term, a formatted time and a popup menu
 * holding a single delete entry. Scanned searches get a tinted barcode icon, which an image loaded
 * from the row's URL may replace; other searches get a tinted history icon. Choosing a menu entry
 * passes the item id and the holder's current layout position to the SearchHistoryCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import de.zalmebex.android.adapters.viewholder.SearchRowVHolder;
import de.zalmebex.android.model.search.SearchRow;

import java.util.List;

import de.zalmebex.android.util.Logger2;

public final class SearchRowAdapter extends HeaderFooterAdapter {

    private final SearchHistoryCallback listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchRowVHolder holder = (SearchRowVHolder) viewHolder;
        // - Fetch the item referred to by this position.
        // - Replace the contents of the view with that item.
        SearchRow p = (SearchRow) this.getItem(position);
        if (p != null) {
            holder.rowView.setTag(p);

            // more icon menu click handling
            holder.btnMore.setTag(position);
            // A new popup and menu are built on each bind, so the delete entry with id 1 is always
            // the only one.
            ItemPopupMenu popup = new ItemPopupMenu(context, holder.btnMore);

            Menu menu = popup.menu;
            menu.add(Menu.NONE, 1, Menu.NONE, context.getResources().getString(R.string.common_delete));

            holder.btnMore.setOnClickListener((View v) -> {
                showMenu(popup, v);
            });

            popup.menuItemClickListener = (MenuItem menuItem) -> {
                return onMenuItemClick(holder, menuItem);
            };

            if (p.isScanned()) {
                // Retrieve the drawable and tint here
                Drawable d = ColorUtils.getDrawable(context, R.drawable.ic_local_barcode);
                // mutate gives this drawable its own state, so the color filter does not tint
                // other users of the same resource.
                d = d.mutate();
                d.setColorFilter(ColorUtils.getColor(context, R.color.zalmebex_black_54), PorterDuff.Mode.SRC_ATOP);

                holder.ivIcon.setImageDrawable(d);

                // Without a URL the tinted barcode stays; with one the loader draws into the same
                // view.
                if (p.getImageUrl() != null) {
                    Logger2.debug("imageUrl: %s", p.getImageUrl());
                    ImageLoader.with(context).load(p.getImageUrl()).into(holder.ivIcon, null);
                }
            } else {
                // Retrieve the drawable and tint here
                Drawable d = ColorUtils.getDrawable(context, R.drawable.ic_history);
                d = d.mutate();
                d.setColorFilter(ColorUtils.getColor(context, R.color.zalmebex_black_54), PorterDuff.Mode.SRC_ATOP);

                holder.ivIcon.setImageDrawable(d);
            }

            holder.tvSearchTerm.setText(p.getSearchTerm());
            holder.tvDate.setText(AppUtils.formatTimestamp(context, p.getDatetime()));
        }
    }

    public SearchRowAdapter(Context context, List<SearchRow> frequentRecUrls, SearchHistoryCallback listener) {
        super(context, R.layout.row_search_history, frequentRecUrls, SearchRowVHolder.class);
        this.listener = listener;
    }

    /**
     * getLayoutPosition is read at click time, not the position from binding, so the reported
     * index follows the current layout. Returning false leaves the click unconsumed.
     */
    private boolean onMenuItemClick(SearchRowVHolder vh, MenuItem menuItem) {
        listener.onMenuAction(menuItem.getItemId(), vh.getLayoutPosition());

        return false;
    }

    /**
     * Shows the popup through its helper; the clicked view is not used.
     */
    private static void showMenu(ItemPopupMenu popup, View v) {
        popup.popupHelper.show();
    }
}
