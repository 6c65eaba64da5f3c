/*
 * Binds search items into product cards. onBindViewHolder first runs the base adapter's footer
 * visibility logic, then loads the first image at the configured size or shows a no-image icon. It
 * also sets the title, stores the item as the row's tag and fills in the energy label. bindProduct
 * adds price and offer count for subclasses and expects a Product.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import de.zalmebex.android.adapters.viewholder.ProductCardVHolder;
import de.zalmebex.android.model.EnergyLabel;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.search.Product;
import de.zalmebex.android.model.search.SearchItem;

import java.util.List;

import com.squareup.picasso.RequestCreator;

public abstract class ProductAdapter<T extends SearchItem> extends BooleanConfigAdapter<T, ProductCardVHolder> {

    protected final Image.Size imageSize;

    public ProductAdapter(Context context, Image.Size imageSize, int layoutId, List<T> items, Class<ProductCardVHolder> viewHolderClass) {
        super(context, layoutId, items, viewHolderClass);
        this.imageSize = imageSize;
    }

    @Override
    protected boolean hasExtraItem() {
        return false;
    }

    protected final void bindProduct(ProductCardVHolder holder, SearchItem searchItem) {
        // The cast throws ClassCastException for a search item that is not a Product.
        Product product = (Product) searchItem;

        if (holder.price != null) {
            AppUtils.bindProductPrice(context, holder, product.getMinPrice(), false);
        }
        if (holder.subtitle != null) {
            // The offer count both picks the plural form and fills its placeholder, so 1 and 3 can
            // use different wording.
            holder.subtitle.setText(
                    context.getResources().getQuantityString(
                            R.plurals.quantity__offers,
                            product.getOfferCount(),
                            product.getOfferCount()));
        }
    }

    @Override
    public void onBindViewHolder(ProductCardVHolder cardViewHolder, int position) {
        super.onBindViewHolder(cardViewHolder, position);

        final SearchItem searchItem = (SearchItem) getItem(position);
        if (null == searchItem) {
            return;
        }

        // show picture

        boolean hasImage = false;

        ImageView imageView = cardViewHolder.image;

        // Clears whatever a recycled holder still shows before the new image or icon is set.
        imageView.setImageBitmap(null);

        // A null imageSize turns images off, and every card then gets the no-image icon.
        if (imageSize != null && searchItem.getImages() != null && searchItem.getImages().getCount() > 0) {
            // pick the first image from the results
            Image image = searchItem.getImages().getImage(0, this.imageSize);

            String imageUrl = image != null ? image.getUrl() : null;
            if (imageUrl != null) {
                RequestCreator request = ImageLoader
                        .with(context)
                        .load(imageUrl);
                // A Picasso tag groups requests so they can be paused or cancelled together by
                // that tag.
                request.tag("d.i.a.a.r.BRVAA");
                request
                        .placeholder(R.drawable.icon_no_image_small)
                        .into(imageView, new ImageLoadCallback2(cardViewHolder.progressView));
                hasImage = true;
            }
        }

        if (!hasImage) {
            // no image available, so we enable the "no image"-icon
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_no_image_small);
            // Adjusting view bounds is off for the icon and on for loaded images, where the view
            // then keeps the image's aspect ratio.
            cardViewHolder.image.setAdjustViewBounds(false);
        } else {
            cardViewHolder.image.setAdjustViewBounds(true);
        }

        // bind title
        cardViewHolder.title.setText(searchItem.getTitle());

        // Stores the item on the row view, where getTag can read it back.
        cardViewHolder.itemView.setTag(searchItem);

        // energy label
        initEnergyLabel(cardViewHolder, searchItem);
    }

    // ----------------
    // EnergyLabel
    // ----------------
    private void initEnergyLabel(ProductCardVHolder holder, SearchItem searchItem) {
        // A boolean resource switches energy labels off entirely, leaving the label views as they
        // are.
        if (!context.getResources().getBoolean(R.bool.feature_energy_label)) {
            return;
        }

        if (holder.energyLabel == null) {
            return;
        }

        if (searchItem instanceof Product) {
            Product product = (Product) searchItem;
            if (product.getEnergyLabel() != null) {
                EnergyLabel energyLabel = product.getEnergyLabel();

                holder.energyLabel.setVisibility(View.VISIBLE);
                if (holder.energyLabelFrame != null) {
                    ((View) holder.energyLabel.getParent()).setVisibility(View.VISIBLE);
                }

                final String label = energyLabel.getEnergyClass();

                holder.energyLabel.setText(label);

                // MULTIPLY tints the background drawable with the label's color.
                holder.energyLabel.getBackground().setColorFilter(energyLabel.getColor(), PorterDuff.Mode.MULTIPLY);

                return;
            }
        }
        // Items that are not products, or that lack a label, hide the label and its parent.
        holder.energyLabel.setVisibility(View.GONE);
        if (holder.energyLabelFrame != null) {
            ((View) holder.energyLabel.getParent()).setVisibility(View.GONE);
        }
    }

}
