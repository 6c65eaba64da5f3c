/*
 * Wraps an Observable so that its work runs on the provider's io scheduler and its results arrive
 * on the ui scheduler.
 */
package unnamed;

import io.reactivex.Observable;

/**
 * Runs the checkout's backend calls off the main thread and delivers their results on it.
 */
public final class WorkScheduler {
    private final SchedulerProvider schedulers;

    public WorkScheduler(SchedulerProvider schedulers) {
        this.schedulers = schedulers;
    }

    public <T> Observable<T> schedule(Observable<T> work) {
        // subscribeOn decides where the upstream work runs; observeOn only moves delivery.
        return work.subscribeOn(schedulers.io()).observeOn(schedulers.ui());
    }
}
