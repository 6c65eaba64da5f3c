/*
 * Holds the inner list of one data sheet group and gives it a vertical linear layout manager, so
 * binding code only has to set its adapter.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.R;

/**
 * A group of data sheet rows, shown as a nested list inside the data sheet.
 */
public final class DataSheetGroupedGroupVHolder extends RecyclerView.ViewHolder {

    public final RecyclerView recyclerView;

    public DataSheetGroupedGroupVHolder(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.data_sheet_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Stops the inner list from scrolling on its own inside the outer list.
        recyclerView.setNestedScrollingEnabled(false);
    }
}
