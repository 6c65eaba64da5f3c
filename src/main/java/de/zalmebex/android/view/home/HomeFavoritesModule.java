/*
 * Binds the user's favourites from a phone-start result into the start page's list card, registers
 * their clicks, and routes "show all" to the favourites screen through the hosting activity's
 * navigation controller. A missing result or item list yields an empty card.
 */
package de.zalmebex.android.view.home;

import android.content.Context;
import android.util.AttributeSet;

import de.zalmebex.android.R;
import de.zalmebex.android.model.phonestart.FavoritesModuleItem;
import de.zalmebex.android.model.phonestart.FavoritesModuleRequest;
import de.zalmebex.android.model.phonestart.FavoritesModuleResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import de.zalmebex.android.adapters.viewholder.StandardModuleItemVHolder;

import unnamed.HomeModuleWidget;
import unnamed.ModuleItemAdapter;

/**
 * The user's favourites with their current prices; "show all" opens the favourites tab.
 */
public class HomeFavoritesModule extends HomeModuleWidget<FavoritesModuleRequest, FavoritesModuleResult> {

    public HomeFavoritesModule(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.home_module_list, R.string.home_module_favorites);
    }

    @Override
    public void populate(FavoritesModuleRequest request, FavoritesModuleResult result) {
        List<FavoritesModuleItem> items = result != null && result.getItems() != null ? result.getItems() : new ArrayList<>();
        listView.setAdapter(new ModuleItemAdapter<>(getContext(), R.layout.home_module_item, items, StandardModuleItemVHolder.class));
        setItemClicks(items);
        setMoreAction(v -> {
            // The tap does nothing when the view is not in a BaseActivity or that activity has no
            // navigation controller yet.
            BaseActivity activity = getBaseActivity();
            if (activity != null && activity.getNavigationController() != null) {
                activity.getNavigationController().showFavorites();
            }
        });
    }
}
