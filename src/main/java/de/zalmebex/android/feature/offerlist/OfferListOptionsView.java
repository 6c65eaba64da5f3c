/*
 * Builds in code a row with a sort switch and a filter button for an offer list. Clicking the
 * switch reports PRICE or TOTAL_PRICE to the listener. The filter button only sends a local
 * broadcast, and the screen that receives it is expected to call setFilters. setFilters shows a
 * multiple-choice dialog whose checked array is shared by the item and OK callbacks, and on OK
 * reports only the filters whose state changed.
 */
package de.zalmebex.android.feature.offerlist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.model.SortBy;

import java.util.List;

import unnamed.OfferOptionsController;
import unnamed.ProductOfferListSearchFilters;
import unnamed.ProductOffersSearchFilter;

/**
 * The options above an offer list: a switch to sort by total price (price including shipping)
 * and a filter button with the number of active filters. The filter button asks the screen (by
 * the local broadcast "showDeliveryDialog") for the filters, which {@link #setFilters} then
 * offers in a dialog; changes go to the {@link #listener}.
 */
public class OfferListOptionsView extends LinearLayout {

    /**
     * Must match the action the receiving screen listens for.
     */
    static final String ACTION_SHOW_DELIVERY_DIALOG = "showDeliveryDialog";

    /**
     * May be null, in which case sort and filter changes are dropped.
     */
    public OfferOptionsController.OptionsListener listener;
    public final SwitchCompat switchShipping;
    private final TextView filterButton;
    private AlertDialog filterDialog;

    public OfferListOptionsView(Context context) {
        this(context, null);
    }

    public OfferListOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels: at density 2 this is 16 px at the sides and 8 px at the top and bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);

        switchShipping = new SwitchCompat(context);
        switchShipping.setId(R.id.offer_options_shipping);
        switchShipping.setText(R.string.list_offer_shipping_excluded);
        // a click (not a programmatic setChecked) changes the sort order
        switchShipping.setOnClickListener(view -> {
            if (listener != null) {
                // Checked means sort by total price, unchecked by price alone.
                listener.onSortChanged(switchShipping.isChecked() ? SortBy.TOTAL_PRICE : SortBy.PRICE);
            }
        });
        // Width 0 with weight 1 lets the switch take the free space and pushes the button to the
        // end.
        addView(switchShipping, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        filterButton = new TextView(context);
        filterButton.setId(R.id.offer_options_filter);
        filterButton.setPadding(padding, padding, padding, padding);
        filterButton.setOnClickListener(view -> LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent(ACTION_SHOW_DELIVERY_DIALOG)));
        addView(filterButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts with the plain label, with no count.
        setFilterCount(0);
    }

    /**
     * Shows the number of active filters on the filter button.
     */
    public void setFilterCount(int count) {
        String label = getResources().getString(R.string.offer_options_filter);
        // A count of 2 gives the label followed by " (2)"; 0 or a negative count shows the label
        // alone.
        filterButton.setText(count > 0 ? label + " (" + count + ")" : label);
    }

    /**
     * Offers the filters in a dialog; the filters switched on or off there go to the listener when
     * the dialog is confirmed.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setFilters(ProductOfferListSearchFilters filters) {
        final List<ProductOffersSearchFilter> all = filters.getFilters();
        CharSequence[] labels = new CharSequence[all.size()];
        // Starts from each filter's current state and is changed by the item callback; each call
        // builds new arrays, so a cancelled dialog leaves nothing behind.
        final boolean[] checked = new boolean[all.size()];
        for (int i = 0; i < all.size(); i++) {
            labels[i] = getFilterLabel(all.get(i).getName());
            checked[i] = all.get(i).isActive();
        }
        filterDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.offer_options_filter)
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    for (int i = 0; i < all.size(); i++) {
                        ProductOffersSearchFilter filter = all.get(i);
                        // Only differences are reported: if one of three filters was switched on,
                        // onFilterChanged is called once with withValue(true).
                        if (filter.isActive() != checked[i] && listener != null) {
                            listener.onFilterChanged(filter.withValue(checked[i]));
                        }
                    }
                })
                .show();
    }

    /**
     * The dialog of the last {@link #setFilters} call, or null.
     */
    public AlertDialog getFilterDialog() {
        return filterDialog;
    }

    private CharSequence getFilterLabel(String name) {
        if ("availableOnly".equals(name)) {
            return getResources().getString(R.string.offer_filter_available_only);
        }
        if ("freeReturnOnly".equals(name)) {
            return getResources().getString(R.string.offer_filter_free_return_only);
        }
        // Names without a known label are shown as they are.
        return name;
    }
}
