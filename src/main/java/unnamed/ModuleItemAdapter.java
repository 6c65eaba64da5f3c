/*
 * Binds phone-start module items into StandardModuleItemVHolder rows, branching on each item's
 * concrete type. Bargain items show a discount badge and their own price, and other items show
 * their minimum price. Bargain and recommended items may also show a product type. The variant
 * given at construction goes to every new holder, and onBindViewHolder just delegates to the
 * public bindItem.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.adapters.viewholder.StandardModuleItemVHolder;
import de.zalmebex.android.model.phonestart.BargainsModuleItem;
import de.zalmebex.android.model.phonestart.RecommendedModuleItem;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;

import java.util.List;
import java.util.Locale;

public class ModuleItemAdapter<T extends SearchResultModuleItem> extends HeaderFooterAdapter {

    /**
     * Passed unchanged to every holder this adapter creates; 0 unless given.
     */
    private final int variant;

    @SuppressWarnings("unchecked")
    public ModuleItemAdapter(Context context, int rowLayoutId, List dataset, Class vhClass) {
        // The raw-typed overload uses variant 0.
        this(context, rowLayoutId, dataset, vhClass, 0);
    }

    public ModuleItemAdapter(Context context, int rowLayoutId, List<T> dataset, Class<StandardModuleItemVHolder> vhClass,
                             int variant) {
        super(context, rowLayoutId, dataset, vhClass);
        this.variant = variant;
    }

    public void bindItem(StandardModuleItemVHolder holder, int position) {
        SearchResultModuleItem item = (SearchResultModuleItem) getItem(position);
        // A position without an item leaves the holder as it was.
        if (item != null) {
            Integer minPrice = null;
            if (item instanceof BargainsModuleItem) {
                // Bargains take their price from getPrice and show the saving as a percentage,
                // e.g. 25 becomes "-25%", formatted in the English locale.
                BargainsModuleItem bargainsItem = (BargainsModuleItem) item;
                // discount rate
                holder.discountView.setVisibility(View.VISIBLE);
                // The discount view is hidden again for other items, so a reused holder does not
                // keep it from an earlier bargain row.
                holder.discountView.setText(String.format(Locale.ENGLISH, "-%d%%", bargainsItem.getSaving()));
                minPrice = bargainsItem.getPrice();
            }
            else {
                if (holder.discountView != null) {
                    holder.discountView.setVisibility(View.GONE);
                }
                minPrice = item.getMinPrice();
            }

            // image (if exists)
            String imageUrl = item.getImageUrl();
            // Items without an image URL show the placeholder directly.
            if (imageUrl != null) {
                ImageLoader.with(context).
                        load(imageUrl).
                        placeholder(R.drawable.ic_image_missing_300x250).
                        into(holder.imageView, new ImageLoadCallback2(holder.imageTarget));
            }
            else {
                holder.imageView.setImageResource(R.drawable.ic_image_missing_300x250);
                holder.imageView.setVisibility(View.VISIBLE);
            }

            holder.titleView.setText(item.getTitle());

            // product type (if the view exists)
            if (holder.productTypeView != null) {
                boolean hideType = false;
                String productType = null;

                if (item instanceof BargainsModuleItem) {
                    BargainsModuleItem bargainItem = (BargainsModuleItem) item;
                    productType = bargainItem.getProductType();
                }
                else if (item instanceof RecommendedModuleItem) {
                    RecommendedModuleItem recommendedItem = (RecommendedModuleItem) item;
                    productType = recommendedItem.getProductType();
                }
                else {
                    hideType = true;
                }

                if (productType != null) {
                    holder.productTypeView.setText(productType);
                }
                // When a type exists it is shown. Bargain or recommended items without one keep
                // the view's space (INVISIBLE), while other item types drop it (GONE). Text is set
                // only when a type exists.
                holder.productTypeView.setVisibility(productType != null ? View.VISIBLE : hideType ?
                                                     View.GONE : View.INVISIBLE);
            }

            // pricing
            AppUtils.bindProductPrice(context, holder, minPrice, true);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view comes from the base class's createView, and the holder receives this adapter's
        // variant.
        View view = createView(parent, viewType);
        return new StandardModuleItemVHolder(view, this.variant);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindItem((StandardModuleItemVHolder) vh, position);
    }
}
