/*
 * Shows item kinds in an ArrayAdapter-backed list and its drop-down, replacing each row's default
 * text with a label from a parallel string array.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class ItemKindAdapter extends ArrayAdapter<SearchFilterGroupFragment.ItemKind> {
    final String[] labels;
    final ItemKindSelector owner;

    ItemKindAdapter(ItemKindSelector owner, Context context, SearchFilterGroupFragment.ItemKind[] itemKindArr, String[] strArr) {
        // ArrayAdapter first fills the row from the item's toString; bindLabel then overwrites
        // that text.
        super(context, R.layout.autocomplete_item, itemKindArr);
        this.owner = owner;
        this.labels = strArr;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = super.getView(i, view, viewGroup);
        bindLabel(itemView, i);
        return itemView;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View dropDownView = super.getDropDownView(i, view, viewGroup);
        bindLabel(dropDownView, i);
        return dropDownView;
    }

    // labels are indexed by the ordinal of the item kind
    private void bindLabel(View view, int i) {
        SearchFilterGroupFragment.ItemKind itemKind = (SearchFilterGroupFragment.ItemKind) getItem(i);
        // The label is looked up by ordinal, so labels needs an entry for every ordinal in use;
        // rows whose view is not a TextView keep the default text.
        if (itemKind != null && (view instanceof TextView)) {
            ((TextView) view).setText(this.labels[itemKind.ordinal()]);
        }
    }
}
