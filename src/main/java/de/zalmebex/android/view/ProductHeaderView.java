/*
 * Inflates view_product_header into this vertical layout and keeps its title, subtitle, price,
 * offer count and energy-class views; bind fills them all from one ProductOffers in a single pass.
 * Every text goes through setText, which hides a view whose text is null or empty, so passing null
 * or turning prices off collapses those rows instead of showing blanks.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.model.EnergyLabel;
import de.zalmebex.android.model.search.ProductOffers;

import unnamed.AppUtils;

/**
 * The header of a product page (layout {@code view_product_header}): title and subtitle, the
 * lowest price and the number of offers, and the energy class when the product has one. The
 * offer detail page fills its own rows ({@code offerTitle}, {@code offerCategory}) instead.
 */
public class ProductHeaderView extends LinearLayout {

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView priceView;
    private final TextView offerCountView;
    private final TextView energyLabelView;

    public ProductHeaderView(Context context) {
        this(context, null);
    }

    public ProductHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Views are looked up once; an id absent from the layout leaves its field null, which
        // setText tolerates.
        inflate(context, R.layout.view_product_header, this);
        titleView = findViewById(R.id.header_title);
        subtitleView = findViewById(R.id.header_subtitle);
        priceView = findViewById(R.id.header_price);
        offerCountView = findViewById(R.id.header_offer_count);
        energyLabelView = findViewById(R.id.header_energy_label);
    }

    /**
     * Shows the product; null clears the header.
     *
     * @param subtitle   e.g. the category, null for none
     * @param showPrices show the lowest price and the number of offers
     */
    public void bind(ProductOffers product, String subtitle, boolean showPrices) {
        setText(titleView, product != null ? product.getTitle() : null);
        setText(subtitleView, subtitle);
        String price = null;
        String offerCount = null;
        // Price and offer count stay null when prices are off or there is no product, so both rows
        // are hidden.
        if (showPrices && product != null) {
            if (product.getMinPrice() != null) {
                // A null minimum price hides the price row; otherwise the formatted amount goes
                // into the as-low-as string.
                price = getResources().getString(R.string.as_low_as, AppUtils.centsToPrice(product.getMinPrice()));
            }
            int count = product.getOfferCountTotal();
            // A count of 0 hides the row instead of showing zero offers.
            if (count > 0) {
                offerCount = getResources().getQuantityString(R.plurals.productPager_offerCount, count, count);
            }
        }
        setText(priceView, price);
        setText(offerCountView, offerCount);
        EnergyLabel energyLabel = product != null ? product.getEnergyLabel() : null;
        setText(energyLabelView, energyLabel != null ? energyLabel.getEnergyClass() : null);
        // A colour of 0 leaves the background as it was, including one set by an earlier bind.
        if (energyLabel != null && energyLabel.getColor() != 0) {
            energyLabelView.setBackgroundColor(energyLabel.getColor());
        }
    }

    /**
     * Called when the energy class is tapped.
     */
    public void setOnEnergyLabelClickListener(View.OnClickListener listener) {
        energyLabelView.setOnClickListener(listener);
    }

    private static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
            // Null or empty text hides the view so the layout closes up.
            view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }
    }
}
