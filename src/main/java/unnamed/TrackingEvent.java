/*
 * Builds tracking items whose category comes from the event type and whose action falls back to
 * the type's event name when none is set. The constructors chain, each adding one piece (action,
 * label or scope) on top of the type-only one, and null arguments leave the defaults in place. The
 * parameter methods are aliases that all store through addProperty from the base class. A page
 * view can carry a page id, which is set separately after construction.
 */
package unnamed;

import de.zalmebex.android.model.TrackingLabel;

import java.util.Map;

/**
 * A tracked event or page view. Its {@link #type} names what happened; the category is the type's tracked
 * name, {@link #action} the chosen action (the event name when none is set), {@link #label} an optional
 * detail, and the properties carry the parameters. {@link #scope} says which trackers receive it.
 * <p>
 * Page views also carry the id of the page they belong to ({@link #getPageUniqueId()}), so that a page
 * that is shown again can be told apart from a new one.
 */
public class TrackingEvent extends AbstractTrackingItem {

    /** What is tracked. */
    public EventType type;

    /** Which trackers receive the item; never null. */
    public TrackingScope scope = TrackingScope.ALL;

    /** The action name; null means the event name. */
    public String action;

    /**
     * Null unless setPageUniqueId is called; no constructor sets it.
     */
    private Long pageUniqueId;

    public TrackingEvent(final EventType type) {
        this.type = type;
        // A null type gives a null category rather than an exception.
        this.category = type != null ? type.getEvent() : null;
    }

    /** An event with the action's name as {@link #action} (none for a null action). */
    public TrackingEvent(final EventType type, final EventAction eventAction) {
        this(type);
        // Stored as the action's name string, so getAction returns it instead of the event name.
        this.action = eventAction != null ? eventAction.getActionName() : null;
    }

    /** An event with action and label (none for null). */
    public TrackingEvent(final EventType type, final EventAction eventAction, final TrackingLabel trackingLabel) {
        this(type, eventAction);
        this.label = trackingLabel != null ? trackingLabel.getValue() : null;
    }

    /** An event for the trackers of {@code scope} (all for null). */
    public TrackingEvent(final EventType type, final TrackingScope scope) {
        this(type);
        // A null scope keeps the ALL default, so scope is not null after construction.
        if (scope != null) {
            this.scope = scope;
        }
    }

    /** The tracked type (same as {@link #type}). */
    public final EventType getEventType() {
        return type;
    }

    @Override
    public String getAction() {
        // Example: for a type whose event name is "open" and no action set, the result is "open";
        // after setAction("tap") it is "tap", and setAction(null) brings back "open".
        if (action != null) {
            return action;
        }
        return type != null ? type.getEvent() : null;
    }

    @Override
    public void setAction(final String action) {
        this.action = action;
    }

    // ---------------------------------------------------------------- parameters

    /** Adds a parameter; a null value is not stored. */
    public final void addParam(final String key, final String value) {
        addProperty(key, value);
    }

    /** Same as {@link #addParam(String, String)}. */
    public final void addParameter(final String key, final String value) {
        addProperty(key, value);
    }

    /** Same as {@link #addParam(String, String)}. */
    public final void putParameter(final String key, final String value) {
        addProperty(key, value);
    }

    /** Same as {@link #addProperty(String, Object)}. */
    public final void put(final String key, final Object value) {
        addProperty(key, value);
    }

    /** Replaces all properties by the given ones (none for null); null values are left out. */
    public final void setProperties(final Map<String, ? extends Object> properties) {
        // The map from getProperties is cleared in place first, so a null or empty argument leaves
        // the event with no properties.
        getProperties().clear();
        addProperties(properties);
    }

    // ---------------------------------------------------------------- page views

    /** The id of the page this page view belongs to, or null. */
    public final Long getPageUniqueId() {
        return pageUniqueId;
    }

    public final void setPageUniqueId(final Long pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    @Override
    public String toString() {
        // Uses getAction, so the printed action shows the fallback event name rather than a null
        // field.
        return getClass().getSimpleName() + "[type=" + type + ", scope=" + scope + ", action=" + getAction()
                + ", category=" + category + ", label=" + label + ", value=" + value + ", properties="
                + getProperties() + "]";
    }
}
