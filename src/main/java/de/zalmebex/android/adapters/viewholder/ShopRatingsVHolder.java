/*
 * Looks up the views of one shop rating row once when the holder is created. It keeps both the
 * collapsed and the expanded rating layouts and the expand icon, so binding code can switch
 * between them without searching the row again.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * Row of the shop ratings (item_shop_rating): title, author and date, collapsed and expanded
 * star ratings, comment and the shop's answer.
 */
public class ShopRatingsVHolder extends RecyclerView.ViewHolder {
    public final TextView tvTitle;
    public final TextView tvAuthor;
    public final View expandView;
    public final LinearLayout collapsedRatings;
    public final LinearLayout expandedRatings;
    public final ImageView ivExpand;
    public final TextView tvComment;
    public final View shopCommentContainer;
    public final TextView tvShopComment;

    /**
     * Every field comes from findViewById on the row, so an id missing from the layout leaves that
     * field null. The two rating layouts are LinearLayouts, so rows of rating views can be added
     * to them.
     */
    public ShopRatingsVHolder(final View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvAuthor = itemView.findViewById(R.id.tv_author);
        expandView = itemView.findViewById(R.id.expand_view);
        collapsedRatings = itemView.findViewById(R.id.collapsed_ratings);
        expandedRatings = itemView.findViewById(R.id.expanded_ratings);
        ivExpand = itemView.findViewById(R.id.iv_expand);
        tvComment = itemView.findViewById(R.id.tv_comment);
        shopCommentContainer = itemView.findViewById(R.id.shop_comment_container);
        tvShopComment = itemView.findViewById(R.id.tv_shop_comment);
    }
}
