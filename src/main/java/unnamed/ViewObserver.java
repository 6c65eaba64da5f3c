/*
 * RxJava observer tied to a view that forwards every item from onNext to the abstract onResult,
 * logs errors with the view and ignores completion.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a load for a view: each item arrives in {@link #onResult(Object)}; errors are
 * logged.
 */
public abstract class ViewObserver<T> extends DisposableObserver<T> {

    protected final BaseView view;

    public ViewObserver(BaseView view) {
        this.view = view;
    }

    public abstract void onResult(T result);

    @Override
    public void onNext(T result) {
        onResult(result);
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged; nothing on the view is changed.
        Logger2.error(e, "loading for %s failed", view);
    }

    @Override
    public void onComplete() {
    }
}
