/*
 * Holds the views of one start-page module product card, reusing the image, loading view and title
 * that ProductCardVHolder already found and looking up the module-only views itself, so an adapter
 * can bind every card through one holder.
 */
package de.zalmebex.android.adapters.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * One product card of a start page module (recommended, recently viewed, bargains, favourites): a
 * product card (image with its loading view, title, price with its labels) with the product type,
 * the discount badge and the source of a recommendation. Views that a row layout lacks stay null.
 */
public class StandardModuleItemVHolder extends ProductCardVHolder {

    /**
     * The same ImageView the base holder keeps as image, exposed under this name.
     */
    public final ImageView imageView;

    /**
     * Shown while the image loads; the image callback hides it.
     */
    public final View imageTarget;

    public final TextView titleView;

    public final TextView productTypeView;

    public final TextView discountView;

    public final TextView tvSource;

    /**
     * The card style the adapter asked for (0 is the standard card).
     */
    public final int variant;

    /**
     * The base constructor must run first, because the image, loading view and title assigned
     * below are read from the fields it sets.
     */
    public StandardModuleItemVHolder(View view, int variant) {
        super(view);
        this.variant = variant;
        imageView = image;
        imageTarget = progressView;
        titleView = title;
        // These three views are looked up in this row's own layout, so any of them may be null
        // where that layout has no such id.
        productTypeView = view.findViewById(R.id.module_item_product_type);
        discountView = view.findViewById(R.id.module_item_discount);
        tvSource = view.findViewById(R.id.module_item_source);
    }

    /**
     * Uses variant 0, the standard card.
     */
    public StandardModuleItemVHolder(View view) {
        this(view, 0);
    }
}
