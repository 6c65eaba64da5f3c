/*
 * Shows a shop's name and rating summary taken from the offer in the intent, then loads up to
 * MAX_RATINGS single ratings on an IO thread and lists them. onCreate unwraps the offer and
 * finishes when the offer or its shop info is missing; otherwise it fills the header and calls
 * load. load runs loadRatings in the background, then on the main thread hides the progress view
 * and calls showRatings, which sets a new adapter and shows the empty view for an empty list. A
 * failed load is logged and shown as an empty list, and onDestroy disposes a load that is still
 * running.
 */
package de.zalmebex.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.ShopInfo;
import de.zalmebex.android.model.rating.Rating;
import de.zalmebex.android.model.rating.RatingsRequest;
import de.zalmebex.android.model.rating.RatingsResult;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.parceler.Parcels;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ShopRatingsAdapter;

/**
 * The ratings of the shop of an offer (tablets open it from the offer list): the shop's overall
 * rating and number of ratings, and the single ratings loaded from the server.
 * <p>
 * Extra: {@link #EXTRA_OFFER}, the offer wrapped with {@link Parcels#wrap(Object)}.
 */
public class ShopRatingsActivity extends AppCompatActivity {

    public static final String EXTRA_OFFER = "offer";
    /**
     * Only the first page is requested: offset 0 and at most this many ratings.
     */
    static final int MAX_RATINGS = 50;

    private Disposable loading;
    private RecyclerView ratingsList;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_ratings);
        Offer offer = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_OFFER));
        ShopInfo shop = offer != null ? offer.getShopInfo() : null;
        if (shop == null) {
            finish();
            return;
        }
        setTitle(shop.getName());
        ((TextView) findViewById(R.id.shop_ratings_name)).setText(shop.getName());
        ((TextView) findViewById(R.id.shop_ratings_summary)).setText(
                getString(R.string.shop_ratings_summary, String.format(Locale.getDefault(), "%.1f", shop.getRating()))
                        + " " + getString(R.string.shop_rating_count, shop.getRatingCount()));
        ratingsList = findViewById(R.id.shop_ratings_list);
        ratingsList.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(R.id.shop_ratings_empty);
        load(offer.getSiteId(), shop.getId());
    }

    private void load(long siteId, long shopId) {
        RatingsRequest request = new RatingsRequest();
        request.setSiteId(siteId);
        request.setShopId(shopId);
        request.setOffset(0);
        request.setMax(MAX_RATINGS);
        View progress = findViewById(R.id.progressview);
        // The disposable is kept so that onDestroy can stop the load, since its callbacks touch
        // views of this activity.
        loading = Observable.fromCallable(() -> loadRatings(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ratings -> {
                    progress.setVisibility(View.GONE);
                    showRatings(ratings);
                }, error -> {
                    Logger2.error(error, "could not load the ratings of shop %d", shopId);
                    progress.setVisibility(View.GONE);
                    showRatings(new ArrayList<>());
                });
    }

    private static List<Rating> loadRatings(RatingsRequest request) throws IOException {
        RatingsResult result = IPCApplication.getInstance().getSearch().getRatings(request);
        List<Rating> ratings = new ArrayList<>();
        // A missing result or list gives an empty list, which showRatings displays as the empty
        // view.
        if (result != null && result.getRatings() != null) {
            ratings.addAll(result.getRatings());
        }
        return ratings;
    }

    private void showRatings(List<Rating> ratings) {
        ratingsList.setAdapter(new ShopRatingsAdapter(this, ratings));
        emptyView.setVisibility(ratings.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // loading is still null when onCreate finished early because the shop was missing.
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
