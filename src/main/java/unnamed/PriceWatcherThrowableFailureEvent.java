/*
 * Failure event for price watcher requests; onFailed logs its throwable.
 */
package unnamed;

import org.greenrobot.eventbus.util.ThrowableFailureEvent;

public class PriceWatcherThrowableFailureEvent extends ThrowableFailureEvent {

    public PriceWatcherThrowableFailureEvent(Throwable e) {
        super(e);
    }
}
