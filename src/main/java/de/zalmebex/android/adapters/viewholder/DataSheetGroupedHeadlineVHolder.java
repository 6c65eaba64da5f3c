/*
 * Holds the title view of a headline, footer or spacer row.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * A data sheet headline (group name) or the "comparison list" footer; the spacer row has no title.
 */
public final class DataSheetGroupedHeadlineVHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;

    public DataSheetGroupedHeadlineVHolder(View view) {
        super(view);
        // titleView is null when no view is given, so code that sets the title must check it
        // first.
        titleView = view != null ? (TextView) view.findViewById(R.id.data_sheet_title) : null;
    }
}
