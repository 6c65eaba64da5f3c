/*
 * Defines the contract each tracking backend fulfils; every lifecycle hook is optional with an
 * empty default, and isEnabled defaults to true.
 */
package unnamed;

/**
 * One tracking backend. {@link MultiUserTracker} hands every tracked item to each enabled backend:
 * page views through {@link #onScreen(TrackingItem)}, everything else through
 * {@link #onEvent(TrackingItem)}. Backends implement either pair of hooks.
 */
public interface EventTracker {

    default void init() {
    }

    default void release() {
    }

    default boolean isEnabled() {
        return true;
    }

    default void startSession() {
    }

    default void stopSession() {
    }

    boolean trackPageView(TrackingItem trackingItem);

    boolean trackEvent(TrackingItem trackingItem);

    default boolean onScreen(TrackingItem item) {
        return trackPageView(item);
    }

    default boolean onEvent(TrackingItem item) {
        return trackEvent(item);
    }

    /**
     * Tracks an item as an event.
     */
    default boolean track(TrackingItem item) {
        // Calls trackEvent directly rather than going through onEvent, so a backend that overrides
        // only onEvent is bypassed here.
        return trackEvent(item);
    }
}
