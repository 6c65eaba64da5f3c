/*
 * Base for fragments that load one value of type T away from the main thread and then swap a
 * loading panel for a detail panel. Each time the view is created, bindViews puts the layout into
 * its loading state. Unless the application runs in synchronous mode, bindViews also subscribes a
 * loader that calls fetchData on an io thread and delivers the value to onLoadFinished on the main
 * thread. A null value is turned into an error, and errors also reach onLoadFinished as null; in
 * synchronous mode fetchData is instead called directly from onActivityCreated. showResult then
 * either calls the subclass's populate or turns the loading panel into a retry panel.
 */
package unnamed;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public abstract class AsyncFragment<T> extends BaseFragment2 {

    /**
     * Created in onCreate, so bindViews (reached from createView) depends on onCreate having run
     * first. It is only cleared, never disposed, so the same composite can take new subscriptions
     * when the view is created again.
     */
    private CompositeDisposable disposables;

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews skips the subscription in synchronous mode, so this is the only load in that
        // mode. It blocks the lifecycle call until fetchData returns, and showResult does nothing
        // if getView() is null.
        if (IPCApplication.isSynchronousMode()) {
            try {
                // lets the compiler accept the IOException handler
                if (false) {
                    throw (IOException) null;
                }
                showResult(getView(), fetchData());
            } catch (IOException e) {
                Logger2.error(e, "error in background operation");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disposables = new CompositeDisposable();
    }

    @Override
    protected View createView(final LayoutInflater inflater,final ViewGroup container, final Bundle savedInstanceState) {
        Logger2.debug("doCreateView");
        // Inflated without a parent, so the inflater does not apply the root element's layout
        // params from the resource.
        final View v = inflater.inflate(getLayoutRes(), null);
        // Binding here restarts the asynchronous load every time the view is recreated.
        bindViews(v);
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // clear all running subscriptions
        final CompositeDisposable disposables = this.disposables;
        // Clearing disposes the running load so a late value cannot touch a destroyed view, while
        // keeping the composite usable for the next createView.
        disposables.clear();
    }

    /**
     * Missing views are skipped, so layouts may omit any of these ids. onRetry reuses this method
     * to reset the panels and subscribe again.
     */
    private void bindViews(final View view) {
        if (view != null) {
            final View loading = view.findViewById(R.id.loading);
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
            }
            final View progress = view.findViewById(R.id.progress);
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }
            final View detailContainer = view.findViewById(R.id.detail_container);
            if (detailContainer != null) {
                detailContainer.setVisibility(View.GONE);
            }
            final View noResults = view.findViewById(R.id.noresults);
            if (noResults != null) {
                noResults.setVisibility(View.GONE);
            }
            // The button found at close_button is relabelled as retry, but its click goes to
            // onRetryClicked, which dismisses the fragment.
            final Button retryButton = (Button) view.findViewById(R.id.close_button);
            if (retryButton != null) {
                retryButton.setText(R.string.retry);
                retryButton.setOnClickListener(this::onRetryClicked);
            }
        }
        if (!IPCApplication.isSynchronousMode()) {
            // Observable.create runs loadAsync on subscription. subscribeOn moves fetchData onto
            // the io scheduler, and observeOn moves the callbacks to the main thread, where the
            // views are touched.
            disposables.add(Observable.create(this::loadAsync)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<T>() {
                        @Override
                        public void onNext(final T data) {
                            onLoadFinished(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.error(e, "onError");
                            // Failures, including the NetworkErrorException raised for a null
                            // value, end up as a null result. showResult then shows the retry
                            // panel unless allowsNullResult returns true, in which case populate
                            // receives null.
                            onLoadFinished(null);
                        }
                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    private void onRetryClicked(final View view) {
        dismiss();
    }

    protected abstract T fetchData();

    /**
     * Emits at most one value. A non-null value is emitted and followed by completion; a null
     * value becomes an error, but only if the subscription has not been cleared by onDestroyView
     * in the meantime.
     */
    private void loadAsync(final ObservableEmitter<T> emitter) {
        final T data = fetchData();
        if (data != null) {
            emitter.onNext(data);
            emitter.onComplete();
            return;
        }
        if (!emitter.isDisposed()) {
            emitter.onError(new NetworkErrorException());
        }
    }

    /**
     * Results that arrive after the view is gone are logged and dropped.
     */
    protected final void onLoadFinished(final T result) {
        Logger2.debug("* onLoadFinished, class=%s", this.getClass().getSimpleName());
        final View view = getView();
        if (view != null) {
            showResult(view, result);
        } else {
            Logger2.debug("view == NULL!");
        }
    }

    private void showResult(final View view, final T result) {
        if (view != null) {
            final View progress = view.findViewById(R.id.loading);
            final View detail = view.findViewById(R.id.detail_container);
            // Success needs a non-null result, or a subclass that allows null, plus an attached
            // activity. For example, a null result with the default allowsNullResult of false
            // takes the error branch.
            if ((result != null || allowsNullResult()) && getActivity() != null) {
                populate(view, result);

                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                if (detail != null) {
                    detail.setVisibility(View.VISIBLE);
                }
            } else {
                // The loading container doubles as the error panel: its spinner is hidden, the
                // retry container is shown, and the noresults text is chosen from the network
                // state.
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                    final View progressBar = progress.findViewById(R.id.progress);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    final View retryContainer = progress.findViewById(R.id.retry_container);
                    if (retryContainer != null) {
                        retryContainer.setVisibility(View.VISIBLE);
                    }
                    final TextView errorText = (TextView) progress.findViewById(R.id.noresults);
                    if (errorText != null) {
                        // With a network available the generic error text is shown; without one,
                        // the cannot-load-data text is shown.
                        errorText.setText(hasNetwork() ?
                                R.string.error_occurred :
                                R.string.cannot_load_data);
                    }
                    final Button retryButton = (Button) progress.findViewById(R.id.retry_button);
                    if (retryButton != null) {
                        retryButton.setEnabled(true);
                        // Enabled again here because onRetry disables the button on each tap.
                        retryButton.setOnClickListener(v -> onRetry(retryButton, view, v));
                    }
                }
                if (detail != null) {
                    detail.setVisibility(View.GONE);
                }
                final View noResults = view.findViewById(R.id.noresults);
                if (noResults != null) {
                    noResults.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected abstract void populate(View view, T result);

    protected abstract int getLayoutRes();

    /**
     * Disabling the button stops repeated taps from starting parallel loads. bindViews resets the
     * panels and subscribes again, but only in asynchronous mode, so a retry loads nothing in
     * synchronous mode.
     */
    private void onRetry(final Button retryButton, final View view, final View v) {
        retryButton.setEnabled(false);
        bindViews(view);
    }

    /**
     * Subclasses return true to let a null result reach populate and show the detail panel.
     */
    protected boolean allowsNullResult() {
        return false;
    }
}
