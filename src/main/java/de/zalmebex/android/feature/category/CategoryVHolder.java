/*
 * Looks up the views of one category row once, when the row is created, so binding a category to a
 * recycled row needs no further lookups.
 */
package de.zalmebex.android.feature.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * A row of the category list: the name, and where the row's layout has them the category's logo,
 * the image of its top product (with its loading indicator) and the divider below the row.
 */
public final class CategoryVHolder extends RecyclerView.ViewHolder {
    public final TextView tvTitle;
    public final ImageView ivLogo;
    public final ImageView ivTopProduct;
    public final View ivTopProductLoading;
    public final View vCategoryDivider;

    /**
     * Rows whose layout lacks the logo, top-product or divider ids get null in those fields, so
     * code binding a row must check them before use.
     */
    public CategoryVHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_category_title);
        ivLogo = itemView.findViewById(R.id.iv_category_logo);
        ivTopProduct = itemView.findViewById(R.id.iv_top_product);
        ivTopProductLoading = itemView.findViewById(R.id.iv_top_product_loading);
        vCategoryDivider = itemView.findViewById(R.id.v_category_divider);
    }
}
