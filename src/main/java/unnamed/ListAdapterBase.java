/*
 * Keeps a LayoutInflater and the row layout id beside ArrayAdapter's item list, so subclasses can
 * inflate rows in getView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Base of the simple list adapters: the items, the row layout and an inflater for it; subclasses
 * fill the rows in getView.
 */
public abstract class ListAdapterBase<T> extends ArrayAdapter<T> {

    protected final LayoutInflater inflater;

    protected final int layoutId;

    public ListAdapterBase(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
        this.inflater = LayoutInflater.from(context);
        // Stored again because ArrayAdapter keeps its own resource id private.
        this.layoutId = layoutId;
    }
}
