/*
 * Looks up the views of one search history row once, so binding code can fill and wire them
 * directly.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * Row of the search history (layout {@code row_search_history}): icon (history or barcode), search
 * term, date and the overflow button whose menu deletes the row.
 */
public class SearchRowVHolder extends RecyclerView.ViewHolder {

    public final View rowView;

    public final ImageView ivIcon;

    public final TextView tvSearchTerm;

    public final TextView tvDate;

    public final View btnMore;

    public SearchRowVHolder(View view) {
        super(view);
        // rowView is the same object as itemView, so a click listener set on it covers the whole
        // row.
        rowView = view;
        ivIcon = view.findViewById(R.id.iv_icon);
        tvSearchTerm = view.findViewById(R.id.tv_search_term);
        tvDate = view.findViewById(R.id.tv_date);
        btnMore = view.findViewById(R.id.btn_more);
    }
}
