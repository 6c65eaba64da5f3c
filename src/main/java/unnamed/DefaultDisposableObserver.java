/*
 * Base observer that logs any error under the concrete subclass's name and ignores completion, so
 * subclasses only implement onNext.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer whose subclasses handle the results only: errors are logged, completion ignored.
 */
public abstract class DefaultDisposableObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        Logger2.error(e, "%s failed", getClass().getSimpleName());
    }

    @Override
    public void onComplete() {
    }
}
