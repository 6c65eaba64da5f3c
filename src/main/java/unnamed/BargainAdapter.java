/*
 * Binds bargain items into small product cards on top of the header/footer list adapter. Each bind
 * fills in the title, product type, price and saving percentage, then starts an image load for the
 * item at the adapter position.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import de.zalmebex.android.adapters.viewholder.ProductCardVHolder;
import de.zalmebex.android.model.bargain.IBargain;

import java.util.List;
import java.util.Locale;

public final class BargainAdapter extends HeaderFooterAdapter<IBargain, ProductCardVHolder> {

    public BargainAdapter(Context context, List<IBargain> items) {
        super(context, R.layout.product_card_small, items, ProductCardVHolder.class);
    }

    @Override
    public final void onBindViewHolder(ProductCardVHolder productCardVHolder, int pos) {
        ProductCardVHolder cardViewHolder = productCardVHolder;
        IBargain bargain = getItem(pos);

        if (null != bargain) {
            cardViewHolder.title.setText(bargain.getTitle());
            cardViewHolder.subtitle.setText(bargain.getProductType());
            // INVISIBLE rather than GONE keeps the subtitle's space in the layout when the product
            // type is empty.
            cardViewHolder.subtitle.setVisibility(!StringUtils.isEmpty(bargain.getProductType()) ? View.VISIBLE : View.INVISIBLE);
            AppUtils.bindProductPrice(context, cardViewHolder, bargain.getPrice(), false);
            // Locale.ENGLISH keeps ASCII digits, and the doubled percent sign is a literal, so a
            // saving of 25 yields "-25%".
            cardViewHolder.saving.setText(String.format(Locale.ENGLISH, "-%d%%", bargain.getSaving()));
            cardViewHolder.saving.setVisibility(View.VISIBLE);

            // Clears any bitmap a recycled holder still shows before the new image or icon is set.
            cardViewHolder.image.setImageBitmap(null);

            if (!StringUtils.isEmpty(bargain.getImageUrl())) {
                ImageLoader.with(context).load(bargain.getImageUrl()).placeholder(R.drawable.icon_no_image).into(cardViewHolder.image, new ImageLoadCallback2(cardViewHolder.progressView));
            } else {
                cardViewHolder.image.setImageResource(R.drawable.icon_no_image);
            }
        }
    }
}
