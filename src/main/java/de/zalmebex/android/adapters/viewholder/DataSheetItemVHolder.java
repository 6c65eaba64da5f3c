/*
 * Wraps a RecyclerView row and hands out one child view, looked up once when the holder is built,
 * through DataSheetViewProvider.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.DataSheetViewProvider;

public class DataSheetItemVHolder
    extends RecyclerView.ViewHolder
    implements DataSheetViewProvider
{

    public final View dataSheetView;

    public DataSheetItemVHolder(View view)
    {
        super(view);
        // Cached so getDataSheetView never searches again; findViewById gives null if the row has
        // no view with this id.
        dataSheetView = view.findViewById(0x7f090460);
    }

    @Override
    public final View getDataSheetView()
    {
        return dataSheetView;
    }
}
