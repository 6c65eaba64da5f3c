/*
 * Wraps one string as an event label and compares labels by that string, so a label made anywhere
 * with new TrackingLabel("on") equals the shared ON constant and hashes like it.
 */
package de.zalmebex.android.model;

/**
 * Label of a tracking event (e.g. the screen an action came from, or "on"/"off" for a switch).
 */
public class TrackingLabel {

    /**
     * Shared instances, but callers need not reuse them: equality is by value, not identity.
     */
    public static final TrackingLabel ON = new TrackingLabel("on");
    public static final TrackingLabel OFF = new TrackingLabel("off");

    private final String value;

    public TrackingLabel(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object o) {
        // The check is null-safe: two labels that both wrap null are equal, and a label is never
        // equal to a non-label object or to null.
        return o instanceof TrackingLabel && (value == null ? ((TrackingLabel) o).value == null : value.equals(((TrackingLabel) o).value));
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null value, matching equals, which treats all null-valued labels as one.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns the raw value, which can be null.
        return value;
    }
}
