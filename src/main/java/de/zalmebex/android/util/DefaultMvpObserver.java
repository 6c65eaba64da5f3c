/*
 * Adapts RxJava's DisposableObserver so that subclasses only implement onSuccess. Each emitted
 * value is passed to onSuccess, errors are logged, and completion does nothing.
 */
package de.zalmebex.android.util;

import io.reactivex.observers.DisposableObserver;

import unnamed.BaseView;

/**
 * Observer of a presenter's load: the result arrives in {@link #onSuccess(Object)}; errors are
 * logged. The view may be null.
 */
public abstract class DefaultMvpObserver<T> extends DisposableObserver<T> {

    protected final BaseView mvpView; // not "view": subclasses inside presenters reach the presenter's view by that name

    public DefaultMvpObserver(BaseView view) {
        this.mvpView = view;
    }

    protected abstract void onSuccess(T result);

    @Override
    public void onNext(T result) {
        // Called once per emitted item, so a stream with several values calls onSuccess several
        // times.
        onSuccess(result);
    }

    @Override
    public void onError(Throwable throwable) {
        // Only logs; the view is not told about the error. The message uses the subclass's simple
        // name, which is empty for an anonymous subclass.
        Logger2.error(throwable, "%s failed", getClass().getSimpleName());
    }

    /**
     * Nothing to do here, since every value has already gone through onSuccess.
     */
    @Override
    public void onComplete() {
    }
}
