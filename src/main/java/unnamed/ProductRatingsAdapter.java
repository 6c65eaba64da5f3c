/*
 * Lists product ratings under a summary header in a RecyclerView. The constructor builds a
 * RatingsStats object from the totals and histogram and hands it to the header holder; view type
 * 33709 produces that header, and every other type produces a rating row. When a row is bound, the
 * rating's product id is compared with currentProductId to place variant subtitles, and ratings of
 * other products get their variant title as a bold prefix. The public variants, productId and
 * productTitle fields feed that title lookup and are read at bind time, so changes show on the
 * next bind.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import de.zalmebex.android.adapters.viewholder.ProductRatingsHeaderVHolder;
import de.zalmebex.android.adapters.viewholder.ProductRatingsVHolder;
import de.zalmebex.android.adapters.viewholder.RatingsStats;
import de.zalmebex.android.model.rating.RatingV2;
import de.zalmebex.android.model.search.Variant;
import de.zalmebex.android.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public final class ProductRatingsAdapter extends HeaderFooterAdapter<RatingV2, RecyclerView.ViewHolder> {

    /**
     * Id of the product whose page is shown; while it is 0 no row gets a variant subtitle.
     */
    public long currentProductId;
    public List<Variant> variants;
    /**
     * Boxed id that getVariantTitle compares against as its last fallback, returning productTitle
     * on a match.
     */
    public Long productId;
    public String productTitle;
    private RatingsStats stats;
    private final boolean hasEnoughRatings;

    public ProductRatingsAdapter(Context context, List<RatingV2> ratings, int totalRatingsCount, int totalReviewsCount, float rating, Map<Integer, Integer> histogram) {
        super(context, R.layout.item_product_rating, ratings, RecyclerView.ViewHolder.class);
        this.stats = new RatingsStats(totalRatingsCount, totalReviewsCount, rating, histogram);
        // More than two reviews are needed before the header keeps its sort spinner; with 0, 1 or
        // 2 reviews the spinner is hidden at bind time.
        this.hasEnoughRatings = totalReviewsCount > 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 33709 is the header and receives the shared stats object; all other types become
        // rating rows.
        if (viewType != 33709) {
            // Create a new view.
            return new ProductRatingsVHolder(createView(parent, viewType));
        } else {
            return new ProductRatingsHeaderVHolder(createView(parent, viewType), stats);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Base binding runs before the type switch, for header and rows alike.
        super.onBindViewHolder(holder, position);
        switch (holder.getItemViewType()) {
            case 33709: {
                ProductRatingsHeaderVHolder vh = (ProductRatingsHeaderVHolder) holder;
                Resources resources = context.getResources();
                View itemView = vh.itemView;
                if (!this.hasEnoughRatings) {
                    Spinner spinner = (Spinner) itemView.findViewById(R.id.spinner_ratingsorting);
                    ViewUtils.setVisible(spinner, false);
                }
                TextView avgRating = (TextView) itemView.findViewById(R.id.tv_avg_rating);
                // One decimal in the default locale, so 4.25 shows as "4.3" and the separator may
                // be a comma.
                avgRating.setText(String.format("%.1f", vh.stats.averageRating));
                TextView ratingCount = (TextView) itemView.findViewById(R.id.tv_rating_count);
                // The count both selects the plural form and fills the format argument, so 1 picks
                // the singular string.
                ratingCount.setText(resources.getQuantityString(R.plurals.ratings_count, vh.stats.ratingsCount, vh.stats.ratingsCount));
                TextView reviewCount = (TextView) itemView.findViewById(R.id.tv_review_count);
                reviewCount.setText(resources.getQuantityString(R.plurals.reviews_count, vh.stats.reviewsCount, vh.stats.reviewsCount));
                // Rows are bound from five stars down to one, each passed its star value for
                // bindRow.
                vh.bindRow(itemView.findViewById(R.id.row_5), 5);
                vh.bindRow(itemView.findViewById(R.id.row_4), 4);
                vh.bindRow(itemView.findViewById(R.id.row_3), 3);
                vh.bindRow(itemView.findViewById(R.id.row_2), 2);
                vh.bindRow(itemView.findViewById(R.id.row_1), 1);
                break;
            }

            default: {
                ProductRatingsVHolder vh = (ProductRatingsVHolder) holder;
                // Reset first, because a recycled holder may still show the subtitle of an earlier
                // item.
                vh.tvVariant.setVisibility(View.GONE);

                // Fetch the item referred to by this position.
                final RatingV2 pr = getItem(position);
                if (pr != null) {
                    // Position 0 belongs to the header, so a row bound there only logs and gets no
                    // subtitle.
                    if (position == 0) { // Header position
                        Logger2.error("handleVariantSubTitle called with header position");
                    } else {
                        boolean firstOnPage = position == 1;
                        // For the first row the previous rating is the row itself, so position 1
                        // reads item 1 twice and prevRating is non-null whenever pr is.
                        int prevPos = (firstOnPage) ? position : position - 1;
                        RatingV2 prevRating = getItem(prevPos);

                        // hide the header first
                        vh.tvVariant.setVisibility(View.GONE);

                        // No subtitle when currentProductId is 0 or the previous item is missing.
                        if (currentProductId != 0 && prevRating != null) {

                            // A subtitle goes on the first row, or on the row where ratings of the
                            // current product give way to others, e.g. product ids 7, 7, 9 with
                            // current 7 put it above the third row.
                            if (firstOnPage || prevRating.getProductId() == currentProductId && pr.getProductId() != currentProductId) {

                                String title = null;
                                if (firstOnPage) {
                                    // The first row is titled with its own product's variant
                                    // title, which can be null and then leaves the text empty.
                                    title = getVariantTitle(pr.getProductId());
                                } else if (prevRating.getProductId() == currentProductId && pr.getProductId() != currentProductId) {
                                    title = context.getString(R.string.ratings_other_variants);
                                }

                                vh.tvVariant.setText(title);
                                vh.tvVariant.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // rating
                    if (pr.getValue() > 0) {
                        vh.ratingContainer.setVisibility(View.VISIBLE);
                        vh.tvEmpty.setVisibility(View.GONE);

                        // Pattern comes from resources and the adapter's locale; a new formatter
                        // is made on each bind.
                        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.date_format), this.getLocale());
                        vh.tvName.setText(pr.getName());
                        vh.tvDate.setText(dateFormat.format(pr.getDate()));

                        vh.tvTitle.setText(pr.getTitle());
                        vh.tvTitle.setVisibility(StringUtils.isEmpty(pr.getTitle()) ? View.GONE : View.VISIBLE);

                        vh.ratingView.setRating(pr.getValue(), null, false);

                        StringBuilder textBuilder = new StringBuilder();
                        int prefixLength = 0;
                        // Ratings of another product get a "Title: " prefix; prefixLength counts
                        // only the title, so for "Blue" it is 4 and the colon and space stay
                        // regular weight.
                        if (pr.getProductId() != currentProductId) {
                            String variantTitle = getVariantTitle(pr.getProductId());
                            if (!StringUtils.isBlank(variantTitle)) {
                                textBuilder.append(variantTitle).append(": ");
                                prefixLength = variantTitle.length();
                            }
                        }

                        // Copied into an effectively final local so the lambda can capture it.
                        final int finalPrefixLength = prefixLength;
                        textBuilder.append(pr.getText());

                        // setContent hands the callback a word and a mode, and the styled text
                        // comes back from makeBoldPrefix.
                        vh.tvText.setContent(textBuilder.toString(), (word, mode) -> makeBoldPrefix(finalPrefixLength, word, mode));

                        vh.tvText.setVisibility(View.VISIBLE);
                        vh.tvEmpty.setVisibility(View.GONE);
                    } else {
                        // With variants, only a rating of the current product that is also in the
                        // variant list shows the empty text; others show neither the rating nor
                        // the empty text.
                        if (this.variants != null && this.variants.size() > 0) {
                            // A match needs a variant whose id equals both the rating's product id
                            // and currentProductId, so this only asks whether the current product
                            // is among the variants.
                            boolean isCurrentVariant = false;
                            for (Variant variant : this.variants) {
                                if (pr.getProductId() == variant.getId() && pr.getProductId() == currentProductId) {
                                    isCurrentVariant = true;
                                    break;
                                }
                            }

                            if (isCurrentVariant) {
                                Logger2.debug("* onBindViewHolder: empty!");

                                vh.tvEmpty.setText(context.getString(R.string.ratings_empty_variant));
                                vh.tvEmpty.setVisibility(View.VISIBLE);
                                vh.ratingContainer.setVisibility(View.GONE);
                            } else {
                                vh.ratingContainer.setVisibility(View.GONE);
                                vh.tvEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            // Without a variant list, a rating with no value hides both the rating
                            // and the empty text.
                            vh.ratingContainer.setVisibility(View.GONE);
                            vh.tvEmpty.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
        }
    }

    // bold variant prefix; returns null unless mode is 0
    private static Spannable makeBoldPrefix(int prefixLength, String word, int mode) {
        // With prefixLength 0 the word comes back as plain text; otherwise its first prefixLength
        // characters are bold.
        if (mode == 0) {
            Spannable styledWord = new SpannableString(word);
            if (prefixLength > 0) {
                // Precondition: prefixLength must not exceed the length of word, or setSpan
                // throws.
                styledWord.setSpan(new StyleSpan(Typeface.BOLD), 0, prefixLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return styledWord;
        }

        return null;
    }

    /**
     * Returns the title of the first variant with a matching id; failing that, productTitle when
     * the id equals productId, else null. For example, id 9 absent from the variants and unequal
     * to productId yields null, which leaves the subtitle empty and the text unprefixed.
     */
    private String getVariantTitle(long productId) {
        if (this.variants != null) {
            for (Variant v : this.variants) {
                if (productId == v.getId()) {
                    return v.getTitle();
                }
            }
        }
        return productId == this.productId ? this.productTitle : null;
    }
}
