/*
 * Shows the recently viewed items of a phone-start result in the start page's list card. populate
 * binds them through the shared adapter and the standard view holder, registers their clicks, and
 * makes "show all" push the history screen through the activity's navigation controller; a missing
 * result leaves the list empty.
 */
package de.zalmebex.android.view.home;

import android.content.Context;
import android.util.AttributeSet;

import de.zalmebex.android.R;
import de.zalmebex.android.feature.recentlyviewed.RecentlyViewedFragment;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleRequest;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleResult;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;

import java.util.ArrayList;
import java.util.List;

import de.zalmebex.android.adapters.viewholder.StandardModuleItemVHolder;

import unnamed.BaseActivity;
import unnamed.HomeModuleWidget;
import unnamed.ModuleItemAdapter;

/**
 * The products, clusters and offers the user viewed last, with their current prices; "show all"
 * opens the whole history.
 */
public class HomeRecentlyViewedModule extends HomeModuleWidget<ItemSummaryModuleRequest, ItemSummaryModuleResult> {

    public HomeRecentlyViewedModule(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.home_module_list, R.string.home_module_recently_viewed);
    }

    @Override
    public void populate(ItemSummaryModuleRequest request, ItemSummaryModuleResult result) {
        List<SearchResultModuleItem> items = result != null && result.getItems() != null ? result.getItems() : new ArrayList<>();
        listView.setAdapter(new ModuleItemAdapter<>(getContext(), R.layout.home_module_item, items, StandardModuleItemVHolder.class));
        setItemClicks(items);
        setMoreAction(v -> {
            // A new history fragment is created on every tap; the tap is ignored when there is no
            // BaseActivity or no navigation controller.
            BaseActivity activity = getBaseActivity();
            if (activity != null && activity.getNavigationController() != null) {
                activity.getNavigationController().showFragment(new RecentlyViewedFragment());
            }
        });
    }
}
