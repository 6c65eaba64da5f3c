/*
 * Turns the bargains held by the base factory into widget rows, in the layout passed by the list
 * or the stack service, so both widget forms share one row builder. Each row gets title, price and
 * saving, and bargains that carry an item id get a tap that opens the product.
 */
package de.zalmebex.android.widget.bargains;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import de.zalmebex.android.R;
import de.zalmebex.android.model.bargain.IBargain;
import de.zalmebex.android.model.search.ItemIdentifier;
import de.zalmebex.android.widget.WidgetIntents;

import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.BargainsViewsFactory;

/**
 * One bargain per item, in the given layout: title, price and saving as the bargains list shows
 * them; tapping it opens the product.
 */
public class BargainItemsFactory extends BargainsViewsFactory {

    private final int itemLayoutId;

    public BargainItemsFactory(Context context, Intent intent, int itemLayoutId) {
        super(context, intent);
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    protected RemoteViews buildViewAt(int i) {
        // The field is read once, so the bounds check and the get use the same list even if it is
        // replaced meanwhile; positions outside it yield null.
        List<IBargain> current = bargains;
        if (current == null || i < 0 || i >= current.size()) {
            return null;
        }
        IBargain bargain = current.get(i);
        RemoteViews views = new RemoteViews(context.getPackageName(), itemLayoutId);
        views.setTextViewText(R.id.widget_item_title, bargain.getTitle());
        // Without a price, the price view is left as the layout defines it.
        if (bargain.getPrice() != null) {
            views.setTextViewText(R.id.widget_item_price, context.getString(R.string.price, AppUtils.centsToPrice(bargain.getPrice())));
        }
        // Locale.ENGLISH keeps ASCII digits on any device locale; a saving of 25 gives "-25%",
        // with %% writing the percent sign.
        views.setTextViewText(R.id.widget_item_saving, String.format(Locale.ENGLISH, "-%d%%", bargain.getSaving()));
        views.setViewVisibility(R.id.widget_item_saving, View.VISIBLE);
        // Only bargains that are ItemIdentifiers get a fill-in; the others have no open action
        // from this row.
        if (bargain instanceof ItemIdentifier) {
            views.setOnClickFillInIntent(R.id.widget_item, WidgetIntents.openProduct(bargain.getTitle(), ((ItemIdentifier) bargain).getItemId()));
        }
        return views;
    }
}
