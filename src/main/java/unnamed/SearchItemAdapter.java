/*
 * Binds search results into ProcessTextVHolder rows of R.layout.row_search_item, showing each
 * result's title, first large image, lowest price and offer count. Price and count depend on the
 * result's type: product, clustered offer or single offer.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.adapters.viewholder.ProcessTextVHolder;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.Product;
import de.zalmebex.android.model.search.SearchItem;

import java.util.List;

public final class SearchItemAdapter extends HeaderFooterAdapter {

    public SearchItemAdapter(Context context, List<SearchItem> dataset) {
        super(context, R.layout.row_search_item, dataset, ProcessTextVHolder.class);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ProcessTextVHolder holder = (ProcessTextVHolder) vh;

        SearchItem item = (SearchItem) getItem(position);
        if (item != null) {
            holder.titleView.setText(item.getTitle());

            // image (if exists)
            holder.imageView.setImageResource(R.drawable.ic_image_missing_150x125);
            // The placeholder is set first, so a reused holder doesn't keep an old image when the
            // item has no images or the first has no 300×250 size.
            if (item.getImages() != null && item.getImages().getCount() > 0) {
                Image image = item.getImages().getImage(0, Image.Size.LARGE_300X250);
                if (image != null) {
                    ImageLoader.with(context).
                            load(image.getUrl()).
                            placeholder(R.drawable.ic_image_missing_150x125).
                            into(holder.imageView, new ImageLoadCallback2(holder.imageTarget));
                }
            }

            // Result types other than product and offer keep a null price and a count of 0.
            Integer minPrice = null;
            int offerCount = 0;

            // pricing
            if (item instanceof Product) {
                Product product = (Product) item;
                minPrice = product.getMinPrice();
                offerCount = product.getOfferCount();
            }
            else if (item instanceof Offer) {
                Offer offer = (Offer) item;
                // Offers with cluster details show the cluster's minimum price and count; a lone
                // offer shows its own price and counts as one.
                if (offer.getClusterDetails() != null) {
                    minPrice = offer.getClusterDetails().getMinPrice();
                    offerCount = offer.getClusterDetails().getOfferCount();
                }
                else {
                    minPrice = offer.getPrice();
                    offerCount = 1;
                }
            }
            // For other result types centsToPrice receives null.
            holder.priceView.setText(context.getString(R.string.price_list_price_single, AppUtils.centsToPrice(minPrice)));

            // offer count
            holder.offerCountView.setText(context.getResources().getQuantityString(R.plurals.offer_count, offerCount,
                                                                                   offerCount));
            // The count text uses the plural form for offerCount, which is also its format
            // argument, and is hidden when the count is 0.
            holder.offerCountView.setVisibility(offerCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
