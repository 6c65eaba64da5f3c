/*
 * Finds every view a product card layout may contain, once per holder, so the card, search-result
 * and small layouts can share one holder and one binding path. Each field is the result of
 * findViewById, so a view missing from the inflated layout leaves its field null, and binding code
 * has to check it before use.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * Card of a product or offer in result lists, bargains and similar products (layouts
 * {@code product_card}, {@code product_card_small}, {@code row_search_result}): image with its
 * progress view, title, price with its labels, offer count, base price, saving, energy label and
 * the favourite button. Views a layout lacks stay null.
 */
public class ProductCardVHolder extends RecyclerView.ViewHolder {

    public final ImageView image;

    /**
     * The view shown while the image loads, found under progress_view.
     */
    public final View progressView;

    public final TextView title;

    /**
     * The title again, for the code that sets its line count.
     */
    public final TextView tvTitle;

    public final TextView subtitle;

    /**
     * The price block (labels and price text).
     */
    public final View price;

    public final TextView priceView;

    public final TextView primaryLabel;

    public final TextView alternativeLabel;

    public final TextView tvOfferCount;

    public final TextView tvBasePrice;

    public final TextView saving;

    public final TextView energyLabel;

    public final View energyLabelFrame;

    public final View btnFavorite;

    public final View favoriteContainer;

    public final View favoriteIndicator;

    public final View favoriteArea;

    public ProductCardVHolder(View view) {
        super(view);
        image = view.findViewById(R.id.image);
        progressView = view.findViewById(R.id.progress_view);
        title = view.findViewById(R.id.title);
        // tvTitle is the same object as title, so changes made through either field show on the
        // one view.
        tvTitle = title;
        subtitle = view.findViewById(R.id.subtitle);
        // price is the whole block under the id price and priceView is only its text, so hiding
        // price also hides the labels inside it.
        price = view.findViewById(R.id.price);
        priceView = view.findViewById(R.id.price_view);
        primaryLabel = view.findViewById(R.id.primary_label);
        alternativeLabel = view.findViewById(R.id.alternative_label);
        tvOfferCount = view.findViewById(R.id.offer_count);
        tvBasePrice = view.findViewById(R.id.base_price);
        saving = view.findViewById(R.id.saving);
        energyLabel = view.findViewById(R.id.energy_label);
        energyLabelFrame = view.findViewById(R.id.energy_label_frame);
        // These are four separate favourite views. No click listener is set here, so wiring them
        // is left to the binding code.
        btnFavorite = view.findViewById(R.id.btn_favorite);
        favoriteContainer = view.findViewById(R.id.favorite_container);
        favoriteIndicator = view.findViewById(R.id.favorite_indicator);
        favoriteArea = view.findViewById(R.id.favorite_area);
    }
}
