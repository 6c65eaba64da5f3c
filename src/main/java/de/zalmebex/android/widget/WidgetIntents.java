/*
 * Builds the fill-in intent a widget row merges into its provider's click template so that the row
 * opens one product.
 */
package de.zalmebex.android.widget;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;

/**
 * The fill-in intents of the widgets' list items. The item template of
 * {@code BaseWidgetProvider} opens MainActivity (with the widget's tracking extras); a fill-in
 * makes it open one product the way MainActivity opens a product suggestion: the action VIEW with
 * the title as a scheme-less data URI and the kind "type=PRODUCT&id=..." as the extra data.
 */
public final class WidgetIntents {

    private WidgetIntents() {
    }

    public static Intent openProduct(String title, long productId) {
        Intent fillIn = new Intent(Intent.ACTION_VIEW);
        // A null title becomes an empty path segment, so the data URI is always built.
        fillIn.setData(new Uri.Builder().appendPath(title != null ? title : "").build());
        // A product id of 42 gives the extra "type=PRODUCT&id=42".
        fillIn.putExtra(SearchManager.EXTRA_DATA_KEY, "type=PRODUCT&id=" + productId);
        return fillIn;
    }
}
