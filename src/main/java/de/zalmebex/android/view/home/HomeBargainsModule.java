/*
 * Fills the start page's bargains card from a phone-start result and wires its taps. populate
 * turns a missing result or item list into an empty one, binds it through the shared module
 * adapter and the standard item view holder, passes the same list to the base class for item
 * clicks, and makes "show all" start MainActivity with the bargains action. attach stores a
 * fragment manager that callers read back through the getter; populate itself does not use it.
 */
package de.zalmebex.android.view.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.model.phonestart.BargainsModuleItem;
import de.zalmebex.android.model.phonestart.BargainsModuleRequest;
import de.zalmebex.android.model.phonestart.BargainsModuleResult;

import java.util.ArrayList;
import java.util.List;

import de.zalmebex.android.adapters.viewholder.StandardModuleItemVHolder;

import unnamed.HomeModuleWidget;
import unnamed.ModuleItemAdapter;

/**
 * The bargains of the start page: cards with discount and price; "show all" opens the bargains
 * list.
 */
public class HomeBargainsModule extends HomeModuleWidget<BargainsModuleRequest, BargainsModuleResult> {

    private FragmentManager fragmentManager;

    public HomeBargainsModule(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.home_module_list, R.string.home_module_bargains);
    }

    /**
     * The fragment manager of the start page, for screens this module opens.
     */
    public void attach(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @Override
    public void populate(BargainsModuleRequest request, BargainsModuleResult result) {
        // A null result or a null item list becomes an empty list, so an adapter is still set and
        // the card shows no rows instead of keeping old ones.
        List<BargainsModuleItem> items = result != null && result.getItems() != null ? result.getItems() : new ArrayList<>();
        listView.setAdapter(new ModuleItemAdapter<>(getContext(), R.layout.home_module_item, items, StandardModuleItemVHolder.class));
        // The adapter and the item clicks get the same list, so both see the same rows in the same
        // order.
        setItemClicks(items);
        setMoreAction(v -> {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.setAction(MainActivity.ACTION_SHOW_BARGAINS);
            getContext().startActivity(intent);
        });
    }
}
