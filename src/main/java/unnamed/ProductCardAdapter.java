/*
 * Shows products as cards: each bind runs the base adapter's binding, then fills the card through
 * bindProduct, and an extra list item is requested only in compact mode.
 */
package unnamed;

import android.content.Context;

import de.zalmebex.android.adapters.viewholder.ProductCardVHolder;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.search.Product;

import java.util.List;

public final class ProductCardAdapter extends ProductAdapter<Product> {

    public ProductCardAdapter(Context context, List<Product> products, Image.Size size) {
        super(context, size, R.layout.product_card, products, ProductCardVHolder.class);
    }

    @Override
    public final void onBindViewHolder(final ProductCardVHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // - Fetch the item referred to by this position.
        // - Replace the contents of the view with that item.
        Product p = getItem(position);
        bindProduct(holder, p);
    }

    @Override
    protected final boolean hasExtraItem() {
        // Returns the inherited compactMode flag directly; no other condition decides the extra
        // item.
        return this.compactMode;
    }
}
