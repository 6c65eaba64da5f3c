/*
 * An immutable holder that groups the four event types tracked by one order-support flow, so a
 * flow's screens share one set of ids.
 */
package unnamed;

/**
 * The tracking ids of one order-support flow: its start screen, the cancel and submit events and
 * the screen shown on success.
 */
public final class TrackingMapping {

    public final EventType start;

    public final EventType cancel;

    public final EventType submit;

    public final EventType success;

    /**
     * The arguments are stored as given; null is not checked.
     */
    public TrackingMapping(EventType start, EventType cancel, EventType submit, EventType success) {
        this.start = start;
        this.cancel = cancel;
        this.submit = submit;
        this.success = success;
    }
}
