/*
 * Looks up the six views of a suggestion or history row once, when the holder is created, so the
 * adapter can bind a row without searching its layout again; any view the layout lacks stays null.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * Row of a suggestion or history list (layout {@code item_local_suggest}): icon, title, subtitle,
 * the action button that copies the row's text into the search field, its separator and the
 * divider below the row.
 */
public class SuggestVHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    /**
     * The view whose click listener the adapter attaches when binding the row.
     */
    public final View actionButton;

    public final View actionSeparator;

    /**
     * Exposed so that an adapter can hide the divider, for example below the last row.
     */
    public final View divider;

    public SuggestVHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.suggest_icon);
        title = view.findViewById(R.id.suggest_title);
        subtitle = view.findViewById(R.id.suggest_subtitle);
        actionButton = view.findViewById(R.id.suggest_action);
        actionSeparator = view.findViewById(R.id.suggest_action_separator);
        divider = view.findViewById(R.id.suggest_divider);
    }
}
