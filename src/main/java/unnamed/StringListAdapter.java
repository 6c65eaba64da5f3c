/*
 * Fills list rows with plain strings, reusing a recycled row view when one is given and inflating
 * the layout otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * adapter, that takes a list of strings.
 */
public final class StringListAdapter extends ListAdapterBase<String> {

    /**
     * constructor
     *
     * @param context        context
     * @param listItemLayout layout
     * @param items          list of strings to render
     */
    public StringListAdapter(Context context, int listItemLayout, List<String> items) {
        super(context, listItemLayout, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(layoutId, parent, false);
        }

        final String item = getItem(position);

        // A null item leaves the row's existing text unchanged.
        if (item != null) {
            TextView titleView;
            // The spinner layout keeps its text under a different view id than other layouts; a
            // layout with neither id is left unfilled.
            if (layoutId == R.layout.spinner_pc_list) {
                titleView = convertView.findViewById(R.id.spinner_text);
            } else {
                titleView = convertView.findViewById(R.id.name);
            }
            if (titleView != null) {
                titleView.setText(item);
            }
        }

        return convertView;
    }
}
