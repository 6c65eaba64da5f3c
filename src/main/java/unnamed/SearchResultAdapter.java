/*
 * Binds search results, either products or offers, to product card holders and adds a favorite
 * button backed by a short-lived cache. getItemViewType maps products and clustered offers to type
 * 0 and other offers to type 1, and createView inflates the adapter's row layout for both. On
 * bind, the favorite flag comes from the cache or, on a miss, from the application's favorite
 * repository, and is then stored. A click on the button removes that entry, tells clickListener
 * and rebinds the row so the flag is read afresh; clearCache empties the cache for all rows.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.adapters.viewholder.ProductCardVHolder;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.Product;
import de.zalmebex.android.model.search.SearchItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public final class SearchResultAdapter extends ProductAdapter<SearchItem> {

    /**
     * Favorite flags keyed by buildCacheKey, built with maxSize 1000 and a 60-second expiry.
     */
    private final Cache<String, Boolean> favoriteCache;

    private final boolean showCounter;
    /**
     * The favorite button is shown and wired only while this is non-null.
     */
    public OnResultClickListener clickListener;

    /**
     * In compact mode offer titles are held to two lines, or one when a base price is shown.
     */
    public boolean compact;
    /**
     * Set only when clip is true; it makes the favorite button circular.
     */
    private ViewOutlineProvider outlineProvider;

    public SearchResultAdapter(Context context, List<SearchItem> results, Image.Size size, int rowLayoutResId, boolean clip, boolean showCounter) {
        super(context, size, rowLayoutResId, results, ProductCardVHolder.class);
        CacheBuilder cacheBuilder = new CacheBuilder();
        cacheBuilder.maxSize = 1000;
        this.favoriteCache = cacheBuilder.expireAfter(60L, TimeUnit.SECONDS).build();
        this.showCounter = showCounter;

        if (clip) {
            this.outlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The diameter is read from resources on each outline request, and the oval
                    // starts at the view's top-left corner.
                    final int diameter = context.getResources().getDimensionPixelSize(R.dimen.favorite_button_size);
                    outline.setOval(0, 0, diameter, diameter);
                }
            };
        }
    }

    @Override
    protected final View createView(ViewGroup parent, int viewType) {
        int viewLayoutResId = 0;
        // Type 61447 and any type other than 0 or 1 fall through to the superclass.
        if (viewType != 61447) {
            switch (viewType) {
                case 0:
                case 1:
                    viewLayoutResId = this.getLayoutId();
                    break;
            }

            if (viewLayoutResId != 0) {
                return LayoutInflater.from(parent.getContext()).inflate(viewLayoutResId, parent, false);
            }
        }
        return super.createView(parent, viewType);
    }

    @Override
    public final int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Type 61447 from the superclass is kept, and a null item keeps whatever the superclass
        // returned. Otherwise products and offers with a cluster id above 0 get 0, and all other
        // items get 1.
        if (type != 61447) {
            SearchItem item = this.getItem(position);
            if (item != null) {
                type = (item instanceof Offer) ?
                        (((((Offer) item).getClusterDetails() != null) && (((Offer) item).getClusterDetails().getClusterId() > 0))
                                ? 0
                                : 1)
                        : (item instanceof Product ? 0 : 1);
            }
        }
        return type;
    }

    @Override
    public final void onBindViewHolder(final ProductCardVHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // - Fetch the item referred to by this position.
        // - Replace the contents of the view with that item.
        final SearchItem result = this.getItem(position);
        if (result != null) {

            // Hidden by default; only the plain-offer branch below can show it again.
            if (holder.tvBasePrice != null) {
                holder.tvBasePrice.setVisibility(View.GONE);
            }

            if (!showCounter) {
                holder.tvOfferCount.setVisibility(View.GONE);
            }

            if (holder.btnFavorite != null) {
                if (clickListener != null) {
                    if (holder.favoriteContainer != null) {
                        holder.favoriteContainer.setVisibility(View.VISIBLE);
                    }
                    // The key uses type, site, id and optional cluster query. A miss asks the
                    // repository once and caches the answer, so rebinding the same row within the
                    // expiry skips the lookup.
                    String key = buildCacheKey(result);
                    Boolean favorite = favoriteCache.get(key);
                    if (favorite == null) {
                        favorite = IPCApplication.getInstance().favoriteRepository.isFavorite(IPCApplication.getInstance().getCurrentAccountId(),
                                result.getItemType(),
                                result.getSiteId(),
                                result.getItemId(),
                                result.getClusterQuery());
                        favoriteCache.put(key, favorite);
                    }

                    holder.btnFavorite.setVisibility(View.VISIBLE);
                    holder.btnFavorite.setSelected(favorite);
                    if (holder.favoriteIndicator != null) {
                        holder.favoriteIndicator.setVisibility(favorite ? View.VISIBLE : View.GONE);
                    }
                    // The position is stored as a tag so onItemClicked can find the item; the same
                    // handler serves the button and the optional larger area.
                    holder.btnFavorite.setTag(position);

                    holder.btnFavorite.setOnClickListener((View v) -> onItemClicked(v));
                    if (holder.favoriteArea != null) {
                        holder.favoriteArea.setTag(position);
                        holder.favoriteArea.setOnClickListener((View v) -> onItemClicked(v));
                    }

                    if (outlineProvider != null) {
                        holder.btnFavorite.setOutlineProvider(outlineProvider);
                        holder.btnFavorite.setClipToOutline(true);
                    }
                }
            }

            // Clustered offers (cluster id above 0) show the cluster's offer count and minimum
            // price; other offers show a count of 1 and their own price.
            if (result.getType() == SearchItem.ResultType.OFFER) {
                Offer offer = (Offer) result;

                Integer price;
                if ((offer.getClusterDetails() != null) && (offer.getClusterDetails().getClusterId() > 0)) {
                    if (holder.tvOfferCount != null) {
                        holder.tvOfferCount.setText(context.getResources().getQuantityString(R.plurals.search_result_offer_count, offer.getClusterDetails().getOfferCount(), offer.getClusterDetails().getOfferCount()));
                    }
                    price = offer.getClusterDetails().getMinPrice();
                } else {
                    if (holder.tvOfferCount != null) {
                        holder.tvOfferCount.setText(context.getResources().getQuantityString(R.plurals.search_result_offer_count, 1, 1));
                    }

                    price = offer.getPrice();
                    // Compact titles get two lines, cut to one below when a base price takes a
                    // line.
                    if (compact) {
                        holder.tvTitle.setMinLines(2);
                        holder.tvTitle.setMaxLines(2);
                    }

                    if (holder.tvBasePrice != null) {
                        if (offer.getBasePrice() != null) {
                            if (compact) {
                                holder.tvTitle.setMinLines(1);
                                holder.tvTitle.setMaxLines(1);
                            }

                            holder.tvBasePrice.setText(offer.getBasePrice());
                            holder.tvBasePrice.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvBasePrice.setVisibility(View.GONE);
                        }
                    }
                }

                // The chosen price is bound the same way for both offer kinds.
                AppUtils.bindProductPrice(context, holder, price, false);
            } else if (result.getType() == SearchItem.ResultType.PRODUCT) {
                // Products go through the base adapter's shared binding.
                bindProduct(holder, result);
            }
        }
    }

    /**
     * Reads the position tag set at bind time and ignores positions at or beyond the item count,
     * e.g. after the list shrank. The cache entry is removed before the listener runs, so the
     * rebind from notifyItemChanged asks the repository again.
     */
    private void onItemClicked(View v) {
        if (this.clickListener != null) {
            int position = (Integer) v.getTag();
            if (this.getItemCount() > position) {
                SearchItem result = getItem(position);
                if (result != null) {
                    String key = buildCacheKey(result);
                    this.favoriteCache.remove(key);

                    this.clickListener.onResultClick(result);

                    this.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Joins type ordinal, site id and id with '-', adding the cluster query only when present;
     * ordinal 1, site 3 and id 42 give "1-3-42".
     */
    private static String buildCacheKey(SearchItem item) {
        StringBuilder sb = new StringBuilder();
        sb.append(item.getItemType().ordinal());
        sb.append('-');
        sb.append(item.getSiteId());
        sb.append('-');
        sb.append(item.getId());

        if (item.getClusterQuery() != null) {
            sb.append('-');
            sb.append(item.getClusterQuery());
        }
        String key = sb.toString();
        return key;
    }

    /**
     * Drops every cached flag; rows keep their shown state until they are bound again.
     */
    public final void clearCache() {
        this.favoriteCache.clear();
    }

    public interface OnResultClickListener {
        void onResultClick(SearchItem item);
    }
}
