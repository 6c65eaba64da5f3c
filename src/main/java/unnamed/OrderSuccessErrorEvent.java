/*
 * Carries the failure's Throwable, set once, to the presenter's failure handler.
 */
package unnamed;

/**
 * Completing the order failed (no answer from the backend).
 */
public final class OrderSuccessErrorEvent {
    final Throwable throwable;

    public OrderSuccessErrorEvent(Throwable throwable) {
        this.throwable = throwable;
    }
}
