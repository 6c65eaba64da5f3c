package de.zalmebex.android.feature.ratings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.rating.Rating;
import de.zalmebex.android.model.rating.RatingsRequest;
import de.zalmebex.android.model.rating.RatingsResult;
import de.zalmebex.android.util.Logger2;
import de.zalmebex.android.view.EmptyRecyclerView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.RatingsLoadEvent;
import unnamed.ShopRatingsAdapter;

/**
 * The ratings of a shop: one row per rating with its stars, expandable to the detailed criteria.
 * The page is loaded in the background and handed over as a RatingsLoadEvent.
 */
public class ShopRatingsFragment extends BaseFragment {

    public static final String ARG_SHOP_ID = "shopId";
    public static final String ARG_SHOP_NAME = "shopName";
    static final int PAGE_SIZE = 20;
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(r -> {
        final Thread thread = new Thread(r, "shop-ratings");
        thread.setDaemon(true);
        return thread;
    });

    EmptyRecyclerView list;
    private View progress;

    public static ShopRatingsFragment newInstance(final long shopId, final String shopName) {
        final Bundle arguments = new Bundle();
        arguments.putLong(ARG_SHOP_ID, shopId);
        arguments.putString(ARG_SHOP_NAME, shopName);
        final ShopRatingsFragment fragment = new ShopRatingsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View doCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View root = inflater.inflate(R.layout.p13_fragment_product_ratings, container, false);
        list = root.findViewById(R.id.list);
        progress = root.findViewById(R.id.progress);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        list.setEmptyView(root.findViewById(R.id.tv_empty));
        root.findViewById(R.id.btn_write_review).setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (list.getAdapter() == null) {
            load();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void load() {
        final Bundle arguments = getArguments();
        final RatingsRequest request = new RatingsRequest();
        request.setSiteId(getSiteId());
        request.setShopId(arguments != null ? arguments.getLong(ARG_SHOP_ID) : 0);
        request.setOffset(0);
        request.setMax(PAGE_SIZE);
        final WeakReference<EmptyRecyclerView> listRef = new WeakReference<>(list);
        final WeakReference<View> progressRef = new WeakReference<>(progress);
        progress.setVisibility(View.VISIBLE);
        LOADER.execute(() -> {
            RatingsResult result = null;
            try {
                result = IPCApplication.getInstance().getSearch().getRatings(request);
            } catch (final IOException e) {
                Logger2.error(e, "loading %s failed", request);
            }
            EventBus.getDefault().post(new RatingsLoadEvent(request, result, listRef, progressRef));
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRatingsLoaded(final RatingsLoadEvent event) {
        final EmptyRecyclerView ratingsList = event.ratingsListRef.get();
        final View progressView = event.viewRef.get();
        if (ratingsList == null || ratingsList != list) {
            return;
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        final List<Rating> ratings = event.result != null && event.result.getRatings() != null
                ? new ArrayList<>(event.result.getRatings()) : new ArrayList<>();
        ratingsList.setAdapter(new ShopRatingsAdapter(ratingsList.getContext(), ratings));
    }

    @Override
    public void onResume() {
        super.onResume();
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.getString(ARG_SHOP_NAME) != null) {
            setTitle(arguments.getString(ARG_SHOP_NAME));
        }
    }
}
