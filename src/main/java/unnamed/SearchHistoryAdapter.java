/*
 * Binds SearchRow entries into item_local_suggest rows. Each row shows the term as its title, a
 * formatted timestamp as its subtitle, and a tinted icon that differs for scanned and typed
 * searches. The action button posts a SuggestSelectedEvent with the term on the default EventBus.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.adapters.viewholder.SuggestVHolder;
import de.zalmebex.android.model.search.SearchRow;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

/*
 * use this adapter to show the search history as list
 */
public final class SearchHistoryAdapter extends HeaderFooterAdapter {

    private final boolean dividerEnabled;

    public SearchHistoryAdapter(Context context, List<SearchRow> dataSource, Class<SuggestVHolder> classViewHolder, boolean showDivider) {
        super(context, R.layout.item_local_suggest, dataSource, classViewHolder);
        this.dividerEnabled = showDivider;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SuggestVHolder holder = (SuggestVHolder) viewHolder;
        SearchRow searchRow = (SearchRow) getItem(position);
        // A null item returns early, so the recycled holder keeps whatever it showed before.
        if (searchRow == null) {
            return;
        }
        holder.title.setText(searchRow.getSearchTerm());

        holder.subtitle.setText(AppUtils.formatTimestamp(context, searchRow.getDatetime()));
        holder.subtitle.setVisibility(View.VISIBLE);

        holder.actionButton.setVisibility(View.VISIBLE);
        holder.actionSeparator.setVisibility(View.VISIBLE);

        // The lambda captures this row, and each rebind replaces the listener.
        holder.actionButton.setOnClickListener(v -> postSearchClick(searchRow, v));

        final int iconRes = searchRow.isScanned() ? R.drawable.ic_local_barcode : R.drawable.ic_history;
        // mutate() keeps the color filter off other users of the same drawable resource.
        Drawable drawable = ColorUtils.getDrawable(context, iconRes).mutate();
        drawable.setColorFilter(ColorUtils.getColor(context, R.color.zalmebex_black_54), PorterDuff.Mode.SRC_ATOP);

        holder.icon.setImageDrawable(drawable);
        holder.icon.setVisibility(View.VISIBLE);

        if (dividerEnabled) {
            // Example: with 5 data items, position 4 is last, so its divider is hidden. When
            // dividers are disabled, the divider's visibility is never touched.
            boolean isLastItem = position >= 0 && getDataCount() == position + 1;
            holder.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        }
    }

    private static void postSearchClick(SearchRow searchRow, View v) {
        EventBus.getDefault().post(new SuggestSelectedEvent(searchRow.getSearchTerm()));
    }

}
