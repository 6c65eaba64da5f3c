/*
 * Holds the views of one product rating row. The review text is wrapped in ContentText so that its
 * content passes through an optional formatter before it is shown.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.view.StarRatingView;

/**
 * Row of the product ratings (item_product_rating): variant subtitle, stars, author, date, title
 * and text, or the empty text.
 */
public class ProductRatingsVHolder extends RecyclerView.ViewHolder {
    public final TextView tvVariant;
    public final View ratingContainer;
    public final StarRatingView ratingView;
    public final TextView tvName;
    public final TextView tvDate;
    public final TextView tvTitle;
    /**
     * This is not a TextView itself; use tvText.view for anything that ContentText does not offer.
     */
    public final ContentText tvText;
    public final TextView tvEmpty;

    public ProductRatingsVHolder(final View itemView) {
        super(itemView);
        tvVariant = itemView.findViewById(R.id.tv_variant);
        ratingContainer = itemView.findViewById(R.id.rating_container);
        ratingView = itemView.findViewById(R.id.rating_view);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDate = itemView.findViewById(R.id.tv_date);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvText = new ContentText((TextView) itemView.findViewById(R.id.tv_text));
        tvEmpty = itemView.findViewById(R.id.tv_empty);
    }

    /** Formats a text for display; mode 0 is the shown text, null keeps it plain. */
    public interface ContentFormatter {
        Spannable format(String text, int mode);
    }

    /**
     * The review text view: its content goes through a formatter (e.g. to bold a variant prefix).
     */
    public static final class ContentText {
        /**
         * The wrapped review view, exposed for the properties that ContentText does not set.
         */
        public final TextView view;

        ContentText(final TextView view) {
            this.view = view;
        }

        public void setContent(final String text, final ContentFormatter formatter) {
            // The plain text is shown when there is no formatter or the formatter returns null, so
            // a formatter can decline a text by returning null.
            final Spannable formatted = formatter != null ? formatter.format(text, 0) : null;
            view.setText(formatted != null ? formatted : text);
        }

        /**
         * Passes straight through to the wrapped view, so callers can hide the text the same way
         * as the other fields.
         */
        public void setVisibility(final int visibility) {
            view.setVisibility(visibility);
        }
    }
}
