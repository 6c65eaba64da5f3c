/*
 * On every resume, load reads the site's open comparison from CompareList and shows its products
 * at once, without prices. When there are at least two products, it fetches the compare answer on
 * an io thread and rebinds the rows with it on the main thread. Remove and clear write to
 * CompareList first and then call load again, so the list is always refilled from the store and
 * never edited in place. The adapter keeps its own copy of the products and the latest answer, and
 * each row looks up its entry in the answer by product id. The pending call is held in
 * disposables, which are cleared before each new request and on destroy.
 */
package de.zalmebex.android.feature.comparison;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.CompareList;
import unnamed.ComparisonRequest;
import unnamed.ComparisonResponse;
import unnamed.ProductComparison;
import unnamed.ShareDialogFragment;

/**
 * The comparison screen: the products of the site's open comparison with their price ranges and
 * offer counts from the compare call, the cheapest one marked. Products can be removed, the whole
 * comparison cleared or shared.
 */
public class ProductComparisonFragment extends BaseFragment {

    /**
     * Disposing a pending compare call stops its observer from reaching views that have gone away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Package-visible because share reads the adapter's product list.
     */
    final ComparisonAdapter adapter = new ComparisonAdapter();
    private View progress;
    private TextView emptyView;
    private View actions;
    /** Last answer of the compare call (null until one came). */
    ComparisonResponse response;

    /** Opens the comparison screen on top of the current one. */
    public static void open(final BaseActivity activity) {
        // Nothing opens when either the activity or its navigation controller is missing.
        if (activity != null && activity.getNavigationController() != null) {
            activity.getNavigationController().showFragment(new ProductComparisonFragment());
        }
    }

    @Override
    protected View doCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View root = inflater.inflate(R.layout.p13_fragment_product_comparison, container, false);
        final RecyclerView list = root.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        list.setAdapter(adapter);
        progress = root.findViewById(R.id.progress);
        emptyView = root.findViewById(R.id.tv_empty);
        actions = root.findViewById(R.id.comparison_actions);
        root.findViewById(R.id.comparison_clear).setOnClickListener(v -> clear());
        root.findViewById(R.id.comparison_share).setOnClickListener(v -> share());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.comparison_title));
        // Reloads on every resume, so changes made elsewhere to the compare list show up on
        // return.
        load();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /** Shows the stored products at once, then their prices from the compare call. */
    void load() {
        final long siteId = getSiteId();
        final ProductComparison comparison = CompareList.get().getOpenComparison(siteId);
        // No open comparison is treated like an empty one and shows the empty state.
        final List<ProductComparison.Product> products = comparison != null ? comparison.getProducts() : new ArrayList<>();
        // A null answer makes the rows show only the stored titles, with no price details and no
        // cheapest mark.
        adapter.setProducts(products, null);
        showState(products);
        disposables.clear();
        // Fewer than two products makes no call. For example, a single product shows the add-more
        // text and no spinner.
        if (products.size() < 2) {
            return;
        }
        // comparison is non-null here, because two or more products can only have come from it.
        final ComparisonRequest request = new ComparisonRequest(siteId, comparison.getProductIds());
        progress.setVisibility(View.VISIBLE);
        disposables.clear();
        // compareProducts runs blocking on the io scheduler, and the result is delivered on the
        // main thread where views may be touched.
        disposables.add(Observable.fromCallable(() -> IPCApplication.getInstance().getSearch().compareProducts(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ComparisonResponse>() {
                    @Override
                    public void onNext(final ComparisonResponse answer) {
                        // The fragment keeps the answer, and the adapter gets it again with the
                        // product list that was captured when the request started.
                        response = answer;
                        progress.setVisibility(View.GONE);
                        adapter.setProducts(products, answer);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // fromCallable fails on a null answer: the compare call failed
                        Logger2.error(e, "comparing %s failed", request.getProductIds());
                        // On failure the rows keep their stored titles and no message is shown.
                        progress.setVisibility(View.GONE);
                    }

                    // fromCallable emits exactly one value, so completion needs no work.
                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Example: 0 products shows the empty text and hides the actions; 1 shows the add-more text
     * with the actions; 2 or more hides the text. The spinner is hidden here, and load shows it
     * again when a call starts.
     */
    private void showState(final List<ProductComparison.Product> products) {
        emptyView.setText(products.isEmpty() ? R.string.comparison_empty : R.string.comparison_add_more);
        emptyView.setVisibility(products.size() < 2 ? View.VISIBLE : View.GONE);
        actions.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    /**
     * The store is changed first, so the reload reads the list without this product.
     */
    void remove(final long productId) {
        CompareList.get().remove(getSiteId(), productId);
        load();
    }

    void clear() {
        CompareList.get().clear(getSiteId());
        load();
    }

    void share() {
        final StringBuilder text = new StringBuilder();
        // Uses the stored titles of the adapter's rows, not the titles from the answer. For
        // products A and B the text is A and B on two lines, and trim drops the final newline.
        for (final ProductComparison.Product product : adapter.products) {
            text.append(product.title).append('\n');
        }
        new ShareDialogFragment.Builder()
                .setSubject(getString(R.string.comparison_title))
                .setText(text.toString().trim())
                .setFromType(ShareDialogFragment.ShareFromType.FROM_TYPE_PROD_COMPARISON)
                .build()
                .show(getChildFragmentManager(), "share");
    }

    /** Rows of the compared products. */
    final class ComparisonAdapter extends RecyclerView.Adapter<ComparisonAdapter.Holder> {
        /**
         * Refilled on each setProducts, so later changes to the caller's list do not reach the
         * rows.
         */
        final List<ProductComparison.Product> products = new ArrayList<>();
        private ComparisonResponse answer;

        void setProducts(final List<ProductComparison.Product> newProducts, final ComparisonResponse newAnswer) {
            products.clear();
            products.addAll(newProducts);
            answer = newAnswer;
            notifyDataSetChanged();
        }

        /**
         * A linear scan by id that returns null when there is no answer yet or the product is
         * missing from it.
         */
        private ComparisonResponse.ComparedProduct compared(final long productId) {
            if (answer != null) {
                for (final ComparisonResponse.ComparedProduct product : answer.getProducts()) {
                    if (product.getId() == productId) {
                        return product;
                    }
                }
            }
            return null;
        }

        @Override
        public Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p13_item_comparison_product, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            final ProductComparison.Product product = products.get(position);
            final ComparisonResponse.ComparedProduct compared = compared(product.productId);
            holder.title.setText(compared != null && compared.getTitle() != null ? compared.getTitle() : product.title);
            if (compared != null && compared.getMinPrice() != null) {
                final String min = AppUtils.formatPrice(getLocale(), compared.getMinPrice());
                // Without a max price the range repeats the min, for example 10 to 10.
                final String max = compared.getMaxPrice() != null ? AppUtils.formatPrice(getLocale(), compared.getMaxPrice()) : min;
                // The offer count picks the plural form and is also the third format argument
                // after min and max, for example 3 offers from 10 to 20.
                holder.details.setText(getResources().getQuantityString(R.plurals.comparison_offers, compared.getOfferCount(),
                        min, max, compared.getOfferCount()));
                holder.details.setVisibility(View.VISIBLE);
            } else {
                holder.details.setVisibility(View.GONE);
            }
            // The null check comes first because the cheapest id is compared after unboxing.
            final boolean cheapest = answer != null && answer.getCheapestProductId() != null
                    && answer.getCheapestProductId() == product.productId;
            holder.cheapest.setVisibility(cheapest ? View.VISIBLE : View.GONE);
            // Listeners are set again on each bind because holders are reused for other products.
            holder.remove.setOnClickListener(v -> remove(product.productId));
            holder.itemView.setOnClickListener(v -> {
                final BaseActivity activity = getBaseActivity();
                if (activity != null && activity.getSearchNavigator() != null) {
                    activity.getSearchNavigator().openProduct(getSiteId(), product.productId, null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView details;
            final View cheapest;
            final View remove;

            Holder(final View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.comparison_product_title);
                details = itemView.findViewById(R.id.comparison_product_details);
                cheapest = itemView.findViewById(R.id.comparison_product_cheapest);
                remove = itemView.findViewById(R.id.comparison_product_remove);
            }
        }
    }

    /**
     * The app's locale, used to format the price range in each row.
     */
    private java.util.Locale getLocale() {
        return IPCApplication.getInstance().getLocale();
    }
}
