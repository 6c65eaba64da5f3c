/*
 * Loads the test reports of one product once, on the first onResume. An OffersBundleObservable
 * runs on the io scheduler and delivers to the main thread, and a ProductTestsAdapter is then
 * built for the list. The product id, variant id, title and announced test count come from the
 * arguments. When a variant is set and the bundle's offerCount falls inside the result list, the
 * adapter gets a split position plus header and footer text. The subscription lives in a
 * CompositeDisposable that is cleared in onDestroy, and showTests drops any result that arrives
 * after the view is gone.
 */
package de.zalmebex.android.feature.tests;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.TestResult;
import de.zalmebex.android.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSearchFragment;
import unnamed.OffersBundleObservable;
import unnamed.OffersRepository;
import unnamed.ProductTestsAdapter;

/**
 * Product page tab with the editorial test reports of the product; with a variant, the tests of
 * the product come first and those of the variant follow under their own header.
 */
public class ProductTestsFragment extends BaseSearchFragment {

    public static final String ARG_PRODUCT_ID = "testsProductId";
    public static final String ARG_VARIANT_ID = "testsVariantId";
    public static final String ARG_PRODUCT_TITLE = "testsProductTitle";
    public static final String ARG_TEST_COUNT = "testsCount";

    /**
     * Cleared in onDestroy, which disposes a load still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private long testsProductId;
    private long variantId;
    private String productTitle;
    private int testCount;
    RecyclerView list;
    private View progress;
    private View emptyView;
    /**
     * Stays null until a result is shown, and onResume relies on that to load only once. Because
     * the error path also builds an adapter, a failed load is not repeated on later resumes.
     */
    ProductTestsAdapter adapter;

    /**
     * Arguments: the product, its variant (0 for none), its title and the number of tests the
     * product page announced.
     */
    public static Bundle arguments(final long productId, final long variantId, final String productTitle, final int testCount) {
        final Bundle arguments = new Bundle();
        arguments.putLong(ARG_PRODUCT_ID, productId);
        arguments.putLong(ARG_VARIANT_ID, variantId);
        arguments.putString(ARG_PRODUCT_TITLE, productTitle);
        arguments.putInt(ARG_TEST_COUNT, testCount);
        return arguments;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // The product id falls back to the inherited productId, and the other values default
            // to 0 or null. Without any arguments, all four keep their field defaults, so the
            // product id stays 0.
            testsProductId = arguments.getLong(ARG_PRODUCT_ID, productId);
            variantId = arguments.getLong(ARG_VARIANT_ID);
            productTitle = arguments.getString(ARG_PRODUCT_TITLE);
            testCount = arguments.getInt(ARG_TEST_COUNT);
        }
    }

    @Override
    protected View doCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View root = inflater.inflate(R.layout.p13_fragment_product_list, container, false);
        list = root.findViewById(R.id.list);
        progress = root.findViewById(R.id.progress);
        emptyView = root.findViewById(R.id.tv_empty);
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // The shared list layout's delete-all button is hidden on this tab.
        root.findViewById(R.id.btn_delete_all).setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter == null) {
            load();
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void load() {
        // While loading, the progress view is shown and the empty text is hidden.
        progress.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Only a positive variant id counts; 0 from arguments() means no variant.
        final boolean useVariant = variantId > 0;
        final OffersRepository repository = new OffersRepository(IPCApplication.getInstance().getSearch());
        // Math.max never lets the count drop below 1, so an announced count of 0 is passed as 1.
        // The work runs on the io scheduler, and the results are handled on the main thread.
        disposables.add(Observable.create((ObservableOnSubscribe<OffersRepository.OffersBundle>) new OffersBundleObservable(repository, testsProductId,
                        Math.max(testCount, 1), useVariant, getSiteId(), variantId, getLocale()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<OffersRepository.OffersBundle>() {
                    @Override
                    public void onNext(final OffersRepository.OffersBundle bundle) {
                        showTests(bundle, useVariant);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // After logging, a failure is shown like an empty result, so the list
                        // shows the empty text.
                        Logger2.error(e, "loading the tests of %d failed", testsProductId);
                        showTests(null, useVariant);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    void showTests(final OffersRepository.OffersBundle bundle, final boolean useVariant) {
        // A result that arrives after the view is gone is dropped and the adapter stays null, so
        // the next onResume loads again.
        if (getView() == null) {
            return;
        }
        // If anything is missing on the way (no bundle, no test result, no list), the result is an
        // empty list.
        final List<TestResult> tests = bundle != null && bundle.testResult != null && bundle.testResult.getTestResult() != null
                ? bundle.testResult.getTestResult() : new ArrayList<>();
        adapter = new ProductTestsAdapter(getContext(), tests);
        // The list is split only when offerCount lies strictly inside it. With 5 tests and
        // offerCount 3, summaryPosition becomes 3. With an offerCount of 0 or at least 5, the list
        // is shown unsplit under the product title.
        if (useVariant && bundle != null && bundle.offerCount > 0 && bundle.offerCount < tests.size()) {
            // the product's own tests first, then those of the variant
            adapter.summaryPosition = bundle.offerCount;
            adapter.headerTitle = productTitle;
            adapter.footerText = getString(R.string.tests_of_variant);
        } else {
            adapter.defaultTitle = productTitle;
        }
        // Each result replaces any earlier adapter with a new one.
        list.setAdapter(adapter);
        progress.setVisibility(View.GONE);
        // The empty text shows exactly when no tests were found, whether the load succeeded or
        // failed.
        emptyView.setVisibility(tests.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
