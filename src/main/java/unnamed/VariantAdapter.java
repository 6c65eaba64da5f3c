/*
 * Binds Variant entries into item_product_variants rows. Each row shows the title, the first image
 * at the configured size, a lowest-price line, a pluralized offer count, and a selected state for
 * the variant whose id matches selectedId. Extra-item handling comes from BooleanConfigAdapter.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import de.zalmebex.android.adapters.viewholder.VariantsVHolder;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.Images;
import de.zalmebex.android.model.search.Variant;

import java.util.List;

public final class VariantAdapter
        extends BooleanConfigAdapter {

    private final Image.Size imageSize;
    private final boolean showDeltaTitle;
    private final long selectedId;

    public VariantAdapter(Context context, List<Variant> dataSource, Image.Size imageSize, long selectedId) {
        super(context, R.layout.item_product_variants, dataSource, VariantsVHolder.class);
        this.imageSize = imageSize;
        this.selectedId = selectedId;
        // Always true, so onBindViewHolder always shows getTitleDelta.
        this.showDeltaTitle = true;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VariantsVHolder holder = (VariantsVHolder) viewHolder;
        // super binds first. A null variant then leaves only its work applied.
        super.onBindViewHolder(holder, position);
        Variant variant = (Variant) getItem(position);
        if (variant == null) {
            return;
        }
        if (showDeltaTitle) {
            holder.title.setText(variant.getTitleDelta());
        } else {
            holder.title.setText(variant.getTitle());
        }

        ImageView thumbnail = holder.thumbnail;
        // Cleared so a recycled row never shows the previous variant's image.
        thumbnail.setImageBitmap(null);

        String url = null;
        Images images = variant.getImages();
        if (images != null) {
            // Index 0 takes the first image at the size given to the constructor.
            Image image = variant.getImages().getImage(0, imageSize);
            if (image != null) {
                url = image.getUrl();
            }
        }

        if (url != null) {
            ImageLoader.with(context).load(url).placeholder(R.drawable.fallback_image_item).into(thumbnail,
                    new ImageLoadCallback2(holder.loadingIndicator)
            );
        } else {
            // Without a URL, the fallback image is shown directly.
            thumbnail.setImageResource(R.drawable.fallback_image_item);
        }

        Double minPrice = AppUtils.centsToPrice(variant.getMinPrice());
        String priceText = context.getString(R.string.as_low_as, minPrice);
        holder.price.setText(priceText);

        // The offer count both chooses the plural form and fills the number.
        String offerCount = context.getResources().getQuantityString(
                R.plurals.productPager_offerCount, variant.getOfferCount(), variant.getOfferCount()
        );
        holder.offerCount.setText(offerCount);
        // Exactly the row whose id equals selectedId is marked selected.
        holder.itemView.setSelected(selectedId == variant.getId());
    }

}
