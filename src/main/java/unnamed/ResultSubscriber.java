/*
 * Adapts RxJava's onComplete to an onCompleted hook; onComplete is final, so subclasses always
 * finish through onCompleted.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer of one result: {@link #onNext}, then {@link #onCompleted}, or {@link #onError}.
 */
public abstract class ResultSubscriber extends DisposableObserver<Object> {

    public abstract void onCompleted();

    @Override
    public final void onComplete() {
        onCompleted();
    }
}
