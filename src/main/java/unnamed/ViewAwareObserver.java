/*
 * Base RxJava observer for loads that feed a view. Subclasses handle each item in onNext, and
 * completion does nothing. A failed load is logged together with the target view and is then
 * reported to the view in the way its contract type allows.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a load for a view: subclasses take the items in onNext; a failed load is logged and
 * the view stops showing progress when it offers that.
 *
 * @param <T> the loaded data
 */
public abstract class ViewAwareObserver<T> extends DisposableObserver<T> {

    private final BaseView<?> target;

    public ViewAwareObserver(final BaseView<?> view) {
        this.target = view;
    }

    @Override
    public void onError(final Throwable e) {
        Logger2.error(e, "loading for %s failed", target);
        // Only two view types react here: a recently viewed view leaves its loading state, and a
        // recommendations view shows its error. Any other view only gets the log line.
        if (target instanceof RecentlyViewedContract.RecentlyViewedView) {
            ((RecentlyViewedContract.RecentlyViewedView) target).setLoading(false);
        } else if (target instanceof RecommendationsContract.RecommendationsView) {
            ((RecommendationsContract.RecommendationsView) target).showError();
        }
    }

    @Override
    public void onComplete() {
    }
}
