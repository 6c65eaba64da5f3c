/*
 * Shows recommended products from a phone-start result in the start page's list card, using the
 * standard module adapter with each row's recommendation source visible. "Show all" builds a
 * recommendations fragment from the product and category ids of the request this card was
 * populated with and pushes it through the activity's navigation controller. A missing result
 * leaves the list empty.
 */
package de.zalmebex.android.view.home;

import android.content.Context;
import android.util.AttributeSet;

import com.google.common.primitives.Longs;

import de.zalmebex.android.R;
import de.zalmebex.android.feature.recommendations.RecommendationsFragment;
import de.zalmebex.android.model.phonestart.RecommendedModuleItem;
import de.zalmebex.android.model.phonestart.RecommendedModuleRequest;
import de.zalmebex.android.model.phonestart.RecommendedModuleResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.HomeModuleWidget;
import unnamed.StandardModuleAdapter;

/**
 * Products recommended from the user's favourites, viewed products and categories, each with the
 * source of its recommendation; "show all" opens the full list for the same products and
 * categories.
 */
public class HomeRecommendedModule extends HomeModuleWidget<RecommendedModuleRequest, RecommendedModuleResult> {

    public HomeRecommendedModule(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.home_module_list, R.string.home_module_recommended);
    }

    @Override
    public void populate(RecommendedModuleRequest request, RecommendedModuleResult result) {
        List<RecommendedModuleItem> items = result != null && result.getItems() != null ? result.getItems() : new ArrayList<>();
        StandardModuleAdapter adapter = new StandardModuleAdapter(getContext(), R.layout.home_module_item, items);
        // Only this card turns on showSource, so its rows also show where each recommendation
        // comes from.
        adapter.showSource = true;
        listView.setAdapter(adapter);
        setItemClicks(items);
        setMoreAction(v -> {
            BaseActivity activity = getBaseActivity();
            if (activity != null && activity.getNavigationController() != null) {
                RecommendationsFragment fragment = new RecommendationsFragment();
                // The lambda captures this call's request, so "show all" asks for the same product
                // and category ids; Longs.toArray turns the boxed id lists into the long arrays
                // the fragment arguments take.
                fragment.setArguments(RecommendationsFragment.arguments(Longs.toArray(request.getProductIds()), Longs.toArray(request.getCategoryIds())));
                activity.getNavigationController().showFragment(fragment);
            }
        });
    }
}
