/*
 * RxJava observer tied to a view whose subclasses implement onNext themselves. Errors are logged
 * together with the view, and completion is ignored.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a load for a view; subclasses take the items in {@link #onNext(Object)}, errors are
 * logged.
 */
public abstract class ViewSubscriber<T> extends DisposableObserver<T> {

    protected final BaseView view;

    public ViewSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error(e, "loading for %s failed", view);
    }

    @Override
    public void onComplete() {
    }
}
