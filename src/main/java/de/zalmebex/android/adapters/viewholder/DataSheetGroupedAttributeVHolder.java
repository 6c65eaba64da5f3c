/*
 * Holds the name and value text views of one data sheet row, looked up once when the holder is
 * created, so binding code can set both texts without searching the row again.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * A data sheet row: attribute name and value.
 */
public final class DataSheetGroupedAttributeVHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final TextView valueView;

    public DataSheetGroupedAttributeVHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.data_sheet_name);
        valueView = view.findViewById(R.id.data_sheet_value);
    }
}
