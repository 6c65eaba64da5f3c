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

import java.io.IOException;

public abstract class AsyncFragment<T> extends BaseFragment2 {

    private fsa disposables;

    @Override
    public final void d(final Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // In synchronous mode data is fetched on the calling thread and shown directly, with no
        // subscription made.
        if (IPCApplication.isSynchronousMode()) {
            try {
                // lets the compiler accept the IOException handler
                if (false) {
                    throw (IOException) null;
                }
                showResult(S, fetchData());
            } catch (IOException e) {
                Logger2.error(e, "error in background operation");
            }
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        disposables = new fsa();
    }

    @Override
    protected View createView(final LayoutInflater inflater,final ViewGroup container, final Bundle savedInstanceState) {
        Logger2.debug("doCreateView");
        final View v = inflater.inflate(getLayoutRes(), null);
        bindViews(v);
        return v;
    }

    @Override
    public final void r_() {
        super.r_();

        // clear all running subscriptions
        final fsa disposables = this.disposables;
        // The flag is checked again under the lock so that concurrent disposal releases the set
        // only once; the set is taken out under the lock and disposed outside it.
        if (!disposables.b) {
            fuu<fsb> set;
            synchronized (disposables) {
                if (disposables.b) {
                    return;
                }
                set = disposables.a;
                disposables.a = null;
            }
            fsa.a(set);
        }
    }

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
            final Button retryButton = (Button) view.findViewById(R.id.close_button);
            if (retryButton != null) {
                retryButton.setText(R.string.retry);
                retryButton.setOnClickListener(this::onRetryClicked);
            }
        }
        // Each bind, including a retry, starts a new load on a background scheduler whose result
        // is delivered on the main scheduler; the subscription is kept so r_ can dispose it.
        if (!IPCApplication.isSynchronousMode()) {
            disposables.a(frq.a(this::loadAsync)
                    .b(fuz.b())
                    .a(fry.a())
                    .d(new fuw<T>() {
                        @Override
                        public void b_(final T data) {
                            onLoadFinished(data);
                        }

                        @Override
                        public void a(Throwable e) {
                            Logger2.error(e, "onError");
                            // Errors are shown as a null result, which shows the retry UI unless
                            // null results are allowed.
                            onLoadFinished(null);
                        }
                        @Override
                        public void b() {

                        }
                    }));
        }
    }

    private void onRetryClicked(final View view) {
        d();
    }

    protected abstract T fetchData();

    private void loadAsync(final frr<T> emitter) {
        final T data = fetchData();
        // A null fetch is reported as a NetworkErrorException, so onComplete is only signalled
        // after data.
        if (data != null) {
            emitter.a(data);
            emitter.b();
            return;
        }
        emitter.a(new NetworkErrorException());
    }

    protected final void onLoadFinished(final T result) {
        Logger2.debug("* onLoadFinished, class=%s", this.getClass().getSimpleName());
        final View view = S;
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
            // Results are dropped once the activity is gone, and the error UI shows in their
            // place.
            if ((result != null || allowsNullResult()) && p() != null) {
                populate(view, result);

                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                if (detail != null) {
                    detail.setVisibility(View.VISIBLE);
                }
            } else {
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
                        // The message distinguishes a server error from missing connectivity at
                        // the moment the error is displayed.
                        errorText.setText(hasNetwork() ?
                                R.string.error_occurred :
                                R.string.cannot_load_data);
                    }
                    final Button retryButton = (Button) progress.findViewById(R.id.retry_button);
                    if (retryButton != null) {
                        retryButton.setEnabled(true);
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

    private void onRetry(final Button retryButton, final View view, final View v) {
        retryButton.setEnabled(false);
        bindViews(view);
    }

    protected boolean allowsNullResult() {
        return false;
    }
}
