/*
 * Lifecycle base for presenters: onSessionStart and onSessionStop forward to start and stop, which
 * subclasses extend. start registers the presenter with the default EventBus only when
 * registerToEventBus returns true. stop unregisters it and disposes every Disposable collected
 * since the last stop. Because clear leaves the CompositeDisposable usable, a presenter can be
 * started and stopped repeatedly.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the presenters: a session starts with {@link #start()} (and the event bus registration
 * of presenters that want it) and stops with the disposal of all subscriptions made during it.
 */
public abstract class AbstractBasePresenter implements BasePresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onSessionStart() {
        start();
    }

    @Override
    public void onSessionStop() {
        stop();
    }

    /**
     * Starts the session; subclasses call this first when they override it.
     */
    public void start() {
        if (registerToEventBus()) {
            EventBus eventBus = EventBus.getDefault();
            // The isRegistered check makes a second start without a stop harmless, since EventBus
            // throws when the same subscriber is registered twice.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
    }

    /**
     * Ends the session: no events arrive any more and running loads are dropped.
     */
    public void stop() {
        EventBus eventBus = EventBus.getDefault();
        // The check asks the bus rather than the flag, so a registration is removed even if
        // registerToEventBus has changed its answer since start.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // clear rather than dispose, so the container stays usable for the next session.
        disposables.clear();
    }

    /**
     * True for presenters that subscribe to events (login, logout, results).
     */
    public boolean registerToEventBus() {
        return false;
    }

    /**
     * Keeps the subscription until the session stops.
     */
    protected final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Does the same as addDisposable, under another name.
     */
    protected final void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }
}
