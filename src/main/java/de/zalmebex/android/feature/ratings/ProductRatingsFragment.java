/*
 * Builds the ratings tab entirely from its arguments bundle. arguments() packs the product, its
 * title, the summary numbers, the star histogram and the known reviews, and doCreateView unpacks
 * them into a ProductRatingsAdapter. That adapter has a header view and fills a RecyclerView. The
 * write-review button opens ProductReviewDialogFragment for the same product as a child dialog.
 */
package de.zalmebex.android.feature.ratings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.R;
import de.zalmebex.android.model.rating.RatingV2;
import de.zalmebex.android.view.EmptyRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseSearchFragment;
import unnamed.ProductRatingsAdapter;

/**
 * Product page tab with the product's ratings: the header with average, counts and the histogram
 * of star values, the reviews, and "write a review".
 */
public class ProductRatingsFragment extends BaseSearchFragment {

    /**
     * These keys link arguments() to doCreateView; both must use the same ones.
     */
    public static final String ARG_PRODUCT_ID = "ratingsProductId";
    public static final String ARG_PRODUCT_TITLE = "ratingsProductTitle";
    public static final String ARG_AVERAGE = "ratingsAverage";
    public static final String ARG_RATING_COUNT = "ratingsCount";
    public static final String ARG_REVIEW_COUNT = "ratingsReviewCount";
    public static final String ARG_HISTOGRAM = "ratingsHistogram";
    public static final String ARG_REVIEWS = "ratingsReviews";

    private long ratingsProductId;
    private String productTitle;
    ProductRatingsAdapter adapter;

    /**
     * Arguments: the product, its title, the average rating, the numbers of ratings and reviews,
     * the ratings per star value (may be null) and the reviews known so far (may be null).
     */
    public static Bundle arguments(final long productId, final String productTitle, final float average, final int ratingCount,
                                   final int reviewCount, final HashMap<Integer, Integer> histogram, final ArrayList<RatingV2> reviews) {
        final Bundle arguments = new Bundle();
        arguments.putLong(ARG_PRODUCT_ID, productId);
        arguments.putString(ARG_PRODUCT_TITLE, productTitle);
        arguments.putFloat(ARG_AVERAGE, average);
        arguments.putInt(ARG_RATING_COUNT, ratingCount);
        arguments.putInt(ARG_REVIEW_COUNT, reviewCount);
        // HashMap and ArrayList are Serializable, so they fit into the bundle; a null value is
        // stored as null.
        arguments.putSerializable(ARG_HISTOGRAM, histogram);
        arguments.putSerializable(ARG_REVIEWS, reviews);
        return arguments;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected View doCreateView(final LayoutInflater inflater, final ViewGroup container) {
        // Without arguments an empty bundle is used, so the counts and average read as 0 and the
        // title as null.
        final Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        // When no product id was passed, the fragment's inherited productId is used.
        ratingsProductId = arguments.getLong(ARG_PRODUCT_ID, productId);
        productTitle = arguments.getString(ARG_PRODUCT_TITLE);
        final Serializable histogram = arguments.getSerializable(ARG_HISTOGRAM);
        final Serializable reviews = arguments.getSerializable(ARG_REVIEWS);

        final View root = inflater.inflate(R.layout.p13_fragment_product_ratings, container, false);
        final EmptyRecyclerView list = root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // The instanceof checks guard the casts. A missing reviews list becomes an empty list and
        // a missing histogram becomes null. The element types are not checked, hence the unchecked
        // warning.
        adapter = new ProductRatingsAdapter(root.getContext(),
                reviews instanceof ArrayList ? (ArrayList<RatingV2>) reviews : new ArrayList<>(),
                arguments.getInt(ARG_RATING_COUNT), arguments.getInt(ARG_REVIEW_COUNT), arguments.getFloat(ARG_AVERAGE),
                histogram instanceof Map ? (Map<Integer, Integer>) histogram : null);
        // Both adapter fields get the same id, the one this fragment resolved above.
        adapter.currentProductId = ratingsProductId;
        adapter.productId = ratingsProductId;
        adapter.productTitle = productTitle;
        // The header is set and enabled before the adapter is attached to the list.
        adapter.setHeaderView(inflater.inflate(R.layout.p13_product_ratings_header, list, false));
        adapter.enableHeader();
        list.setAdapter(adapter);
        root.findViewById(R.id.btn_write_review).setOnClickListener(v -> writeReview());
        return root;
    }

    void writeReview() {
        // The child fragment manager ties the dialog to this fragment's lifecycle; TAG names it
        // there.
        ProductReviewDialogFragment.newInstance(getSiteId(), ratingsProductId, productTitle)
                .show(getChildFragmentManager(), ProductReviewDialogFragment.TAG);
    }
}
