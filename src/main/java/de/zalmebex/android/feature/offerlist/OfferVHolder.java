/*
 * Holds the views of an offer row, all looked up once in the constructor. Each leadout and
 * checkout button is stored in an array indexed by OfferViewLayout ordinal, so getButton and
 * getFooterButton return the button for a layout in constant time. findViewById returns null for
 * an id that is not in the inflated layout, so any of these fields can be null if a layout variant
 * leaves a view out. Private views are reached through the accessor methods of the same names.
 */
package de.zalmebex.android.feature.offerlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.view.IconButton;
import de.zalmebex.android.view.StarRatingView;

/**
 * A row of the offer list (layout {@code offer_view_layout}): shop, price and rating on top, then
 * either the compact part ({@link #compactFooter}: delivery icons and the leadout buttons of the
 * phone or tablet layout) or the expanded part ({@link #compactDivider}: divider and the offer
 * details with shipping options, payment logos and their own buttons). The adapter shows one of
 * the two.
 */
public class OfferVHolder extends RecyclerView.ViewHolder {

    /**
     * The three places of leadout ("to the shop") and checkout buttons of a row.
     */
    public enum OfferViewLayout {
        /**
         * The ordinal of each value is its index in buttons and footerButtons, so reordering or
         * adding values changes the lookups.
         */
        COMPACT_DETAILS_PHONE,
        COMPACT_DETAILS_TABLET,
        EXTENDED_DETAILS
    }

    public final View cardView;
    public final View bestTotalPriceTop;
    public final View bestTotalPriceBottom;
    public final ShopLogoView shopLogo;
    public final View totalPriceLabel;
    public final TextView priceText;
    public final TextView basePriceText;
    public final TextView piecesText;
    public final View ratingContainer;
    public final StarRatingView ratingStars;
    public final TextView ratingText;
    public final TextView ratingCount;
    public final View detailsToggle;
    public final View tabletExpandHint;

    // compact part
    public final View compactFooter;
    public final ImageView offerDetailsDeliveryIconCompact;
    public final View offerDetailsFreeReturnIconCompact;
    public final TextView shippingTextCompact;
    public final View phoneOnly;

    // expanded part
    public final View compactDivider;
    public final TextView offerDetailsProductTitle;
    public final ImageView offerDetailsDeliveryIconExtended;
    public final TextView offerDetailsDeliveryText;
    public final TextView offerDetailsFreeReturnText;
    public final TextView offerDetailsCurrentPriceInformation;
    public final View reportErrorButton;
    private final View freeReturnRow;
    private final TextView shippingCostText;
    private final ViewGroup shippingOptionsContainer;
    private final View assignedBadge;

    /**
     * Both arrays are sized to the three OfferViewLayout values, so a new value also needs larger
     * arrays.
     */
    private final IconButton[] buttons = new IconButton[3];
    private final IconButton[] footerButtons = new IconButton[3];

    public OfferVHolder(View view) {
        super(view);
        // The row's root view.
        cardView = view;
        bestTotalPriceTop = view.findViewById(R.id.best_total_price_top);
        bestTotalPriceBottom = view.findViewById(R.id.best_total_price_bottom);
        shopLogo = view.findViewById(R.id.shop_logo);
        totalPriceLabel = view.findViewById(R.id.total_price_label);
        priceText = view.findViewById(R.id.offer_price);
        basePriceText = view.findViewById(R.id.offer_base_price);
        piecesText = view.findViewById(R.id.offer_pieces);
        ratingContainer = view.findViewById(R.id.rating_container);
        ratingStars = view.findViewById(R.id.rating_stars);
        ratingText = view.findViewById(R.id.rating_text);
        ratingCount = view.findViewById(R.id.rating_count);
        detailsToggle = view.findViewById(R.id.details_toggle);
        tabletExpandHint = view.findViewById(R.id.tablet_expand_hint);

        // Views of the compact part.
        compactFooter = view.findViewById(R.id.offer_compact_details);
        offerDetailsDeliveryIconCompact = view.findViewById(R.id.delivery_icon_compact);
        offerDetailsFreeReturnIconCompact = view.findViewById(R.id.free_return_icon_compact);
        shippingTextCompact = view.findViewById(R.id.shipping_text_compact);
        phoneOnly = view.findViewById(R.id.buttons_phone);

        // The container of the expanded details.
        compactDivider = view.findViewById(R.id.offer_extended_details);
        offerDetailsProductTitle = view.findViewById(R.id.offer_details_product_title);
        offerDetailsDeliveryIconExtended = view.findViewById(R.id.delivery_icon_extended);
        offerDetailsDeliveryText = view.findViewById(R.id.delivery_text);
        freeReturnRow = view.findViewById(R.id.free_return_row);
        offerDetailsFreeReturnText = view.findViewById(R.id.free_return_text);
        shippingCostText = view.findViewById(R.id.shipping_cost_text);
        shippingOptionsContainer = view.findViewById(R.id.shipping_options_container);
        offerDetailsCurrentPriceInformation = view.findViewById(R.id.current_price_info);
        reportErrorButton = view.findViewById(R.id.offer_report_error);
        assignedBadge = view.findViewById(R.id.assigned_badge);

        // Filled by ordinal so that the slots match what getButton looks up.
        buttons[OfferViewLayout.COMPACT_DETAILS_PHONE.ordinal()] = view.findViewById(R.id.btn_shop_phone);
        buttons[OfferViewLayout.COMPACT_DETAILS_TABLET.ordinal()] = view.findViewById(R.id.btn_shop_tablet);
        buttons[OfferViewLayout.EXTENDED_DETAILS.ordinal()] = view.findViewById(R.id.btn_shop_extended);
        footerButtons[OfferViewLayout.COMPACT_DETAILS_PHONE.ordinal()] = view.findViewById(R.id.btn_checkout_phone);
        footerButtons[OfferViewLayout.COMPACT_DETAILS_TABLET.ordinal()] = view.findViewById(R.id.btn_checkout_tablet);
        footerButtons[OfferViewLayout.EXTENDED_DETAILS.ordinal()] = view.findViewById(R.id.btn_checkout_extended);
    }

    /**
     * The leadout ("to the shop") button of the layout.
     */
    public IconButton getButton(OfferViewLayout layout) {
        // A null layout throws NullPointerException; the result is null if that layout has no such
        // button.
        return buttons[layout.ordinal()];
    }

    /**
     * The checkout ("buy now") button of the layout; its footer holds the payment logos.
     */
    public IconButton getFooterButton(OfferViewLayout layout) {
        return footerButtons[layout.ordinal()];
    }

    public View freeReturnRow() {
        return freeReturnRow;
    }

    public TextView shippingCostText() {
        return shippingCostText;
    }

    public ViewGroup shippingOptionsContainer() {
        return shippingOptionsContainer;
    }

    public View assignedBadge() {
        return assignedBadge;
    }
}
