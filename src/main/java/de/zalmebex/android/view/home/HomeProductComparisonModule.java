/*
 * A fixed card with no data of its own: the constructor inflates its layout into this view and
 * makes the whole card a button that opens the product comparison screen from the hosting
 * activity.
 */
package de.zalmebex.android.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import de.zalmebex.android.R;
import de.zalmebex.android.feature.comparison.ProductComparisonFragment;

import unnamed.HomeModuleView;

/**
 * A hint card to the user's product comparisons; the start page shows it while the site has any.
 * A tap opens the comparison.
 */
public class HomeProductComparisonModule extends HomeModuleView {

    public HomeProductComparisonModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_module_product_comparison, this, true);
        setOnClickListener(v -> ProductComparisonFragment.open(getBaseActivity()));
    }
}
