/*
 * View contract that exposes its presenter, reports whether it is active, and is itself a
 * coroutine scope.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public abstract interface MvpBaseView<T extends BasePresenter> extends BaseView, CoroutineScope {

    public abstract boolean isViewActive();

    public abstract T getPresenter();

    public abstract void setPresenter(T t);
}
