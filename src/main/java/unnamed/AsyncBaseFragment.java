package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.NoSuchElementException;

/**
 * A screen that loads its data in the background once its view exists: {@link #doInBackground()}
 * runs off the main thread and the result is shown with {@link #populateView(View, Object)}.
 * While loading, the layout's {@code progressview} is shown; a failed load (or no data) shows its
 * {@code errorview}, a successful one its {@code resultlayout}.
 *
 * @param <T> the data of the screen
 */
public abstract class AsyncBaseFragment<T> extends BaseFragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private boolean loading;

    protected abstract int getLayoutResourceId();

    /**
     * Loads the data; runs on a background thread.
     *
     * @return the data, or null when there is none
     */
    protected abstract T doInBackground();

    /**
     * Shows the loaded data; runs on the main thread while the view exists.
     */
    protected abstract void populateView(View view, T result);

    protected boolean isButterKnifeEnabled() {
        return false;
    }

    protected boolean shouldRegisterToEventBus() {
        return false;
    }

    @Override
    protected boolean attachButterKnife() {
        return isButterKnifeEnabled();
    }

    @Override
    protected boolean registerToEventBus() {
        return shouldRegisterToEventBus();
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reload(false);
    }

    /**
     * Loads the data again.
     *
     * @param triggeredBySwipe the user pulled to refresh: the shown data stays until the new
     *                         data arrives
     */
    protected void reload(boolean triggeredBySwipe) {
        View view = getView();
        if (view == null) {
            return;
        }
        if (!triggeredBySwipe) {
            showState(view, R.id.progressview);
        }
        disposables.clear();
        loading = true;
        if (IPCApplication.isSynchronousMode()) {
            T result = null;
            try {
                result = doInBackground();
            } catch (RuntimeException e) {
                Logger2.error(e, "loading %s failed", getClass().getSimpleName());
            }
            onLoadFinished(result);
            return;
        }
        disposables.add(Observable.fromCallable(this::load)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        onLoadFinished(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "loading %s failed", AsyncBaseFragment.this.getClass().getSimpleName());
                        onLoadFinished(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private T load() {
        T result = doInBackground();
        if (result == null) {
            throw new NoSuchElementException("no data");
        }
        return result;
    }

    /**
     * Shows the result, or the error state for null.
     */
    protected void onLoadFinished(T result) {
        loading = false;
        View view = getView();
        if (view == null || getActivity() == null) {
            return;
        }
        if (result == null) {
            showState(view, R.id.errorview);
            return;
        }
        populateView(view, result);
        showState(view, R.id.resultlayout);
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * Shows one of the progress, error and result views of the layout and hides the others.
     */
    private static void showState(View view, int visibleId) {
        int[] ids = {R.id.progressview, R.id.errorview, R.id.resultlayout};
        for (int id : ids) {
            View state = view.findViewById(id);
            if (state != null) {
                state.setVisibility(id == visibleId ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        loading = false;
        super.onDestroyView();
    }
}
