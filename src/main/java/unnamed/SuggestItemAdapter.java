/*
 * Binds suggestion items into item_local_suggest rows. The switch on the suggestion type chooses
 * the icon, an optional image URL, a subtitle, and whether the action button shows. A loaded image
 * takes priority over the tinted type icon. The action button posts the suggestion's value as a
 * SuggestSelectedEvent on the default EventBus. When dividers are enabled, the last data item's
 * divider is hidden.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import de.zalmebex.android.adapters.viewholder.SuggestVHolder;
import de.zalmebex.android.model.LocalSuggestItem;
import de.zalmebex.android.model.suggest.ProductSuggestItem;
import de.zalmebex.android.model.suggest.SuggestItem;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

public final class SuggestItemAdapter extends HeaderFooterAdapter {

    private final boolean dividerEnabled;

    public SuggestItemAdapter(Context context, List<SuggestItem> dataSource, Class<SuggestVHolder> classViewHolder, boolean showDivider) {
        super(context, R.layout.item_local_suggest, dataSource, classViewHolder);
        this.dividerEnabled = showDivider;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SuggestVHolder holder = (SuggestVHolder) viewHolder;
        SuggestItem suggest = (SuggestItem) getItem(position);
        // A null item returns early, leaving the recycled holder unchanged.
        if (suggest == null) {
            return;
        }
        holder.title.setText(StringUtils.formatText(suggest.getValue()));
        // Made visible here, then settled at the end according to whether a subtitle was found.
        holder.subtitle.setVisibility(View.VISIBLE);

        int iconRes = 0;
        int selectableVisibility = View.GONE;
        String imageUrl = null;
        String subTitle = null;

        // Only QUERY shows the action button. CATEGORY gets just an icon. The product-like types
        // take their subtitle and image from the concrete item class. Any other type has no icon.
        switch (suggest.getType()) {
            case QUERY:
                iconRes = R.drawable.ic_suggest_query;
                selectableVisibility = View.VISIBLE;
                break;
            case CATEGORY:
                iconRes = R.drawable.ic_suggest_category;
                break;

            case PRODUCT:
            case CLUSTER:
            case OFFER:
                if (suggest instanceof LocalSuggestItem) {
                    LocalSuggestItem localSuggest = (LocalSuggestItem) suggest;
                    // A lastViewed of 0 or less gives no subtitle. Otherwise the subtitle is the
                    // formatted viewing time.
                    subTitle = localSuggest.getLastViewed() > 0 ? AppUtils.formatTimestamp(context, localSuggest.getLastViewed()) : null;
                    imageUrl = localSuggest.getImageUrl();
                } else if (suggest instanceof ProductSuggestItem) {
                    ProductSuggestItem productSuggest = (ProductSuggestItem) suggest;
                    if (productSuggest.getCategoryName() != null) {
                        // Example: an in_category text followed by a space and the category name.
                        subTitle = context.getResources().getString(R.string.in_category) + ' ' + productSuggest.getCategoryName();
                    }
                    imageUrl = productSuggest.getImageUrl();
                }
                iconRes = R.drawable.ic_suggest_product;
                break;
            default:
                iconRes = 0;
        }

        holder.actionButton.setOnClickListener((View v) -> postSuggestClick(suggest, v));
        holder.actionButton.setVisibility(selectableVisibility);
        holder.actionSeparator.setVisibility(selectableVisibility);

        // Cleared first so a recycled row never keeps an old image.
        holder.icon.setImageDrawable(null);
        boolean adjustBounds = true;
        // A URL loads a remote image with a placeholder and keeps adjustViewBounds true. The
        // tinted icon branch turns it off. If there is neither, the icon stays empty.
        if (imageUrl != null) {
            holder.icon.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(imageUrl).placeholder(R.drawable.fallback_image_item).into(holder.icon, null);
        } else if (iconRes != 0) {
            Drawable drawable = ColorUtils.getDrawable(context, iconRes).mutate();
            drawable.setColorFilter(ColorUtils.getColor(context, R.color.zalmebex_black_54), PorterDuff.Mode.SRC_ATOP);
            holder.icon.setImageDrawable(drawable);

            if (drawable == null) {
                holder.icon.setVisibility(View.INVISIBLE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // restart the drawable, e.g. an animated one
                drawable.setVisible(false, false);
                drawable.setVisible(true, false);
            }
            adjustBounds = false;
        }
        holder.icon.setAdjustViewBounds(adjustBounds);

        if (subTitle != null) {
            holder.subtitle.setText(subTitle);
        }

        // Hidden when neither branch produced a subtitle.
        holder.subtitle.setVisibility(subTitle != null ? View.VISIBLE : View.GONE);
        if (dividerEnabled) {
            // Example: with 3 data items, position 2 is last, so its divider is GONE.
            boolean isLastItem = position >= 0 && getDataCount() == position + 1;
            holder.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        }
    }

    private static void postSuggestClick(SuggestItem suggest, View v) {
        EventBus.getDefault().post(new SuggestSelectedEvent(suggest.getValue()));
    }
}
