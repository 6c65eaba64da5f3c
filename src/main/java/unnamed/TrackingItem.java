/*
 * The contract trackers read items through: the event fields, and properties with typed getters.
 * The typed getters give null for a missing key or a value of another type, so trackers need no
 * casts.
 */
package unnamed;

import java.util.Map;

/**
 * What a tracker receives: a page view or an event with action, category, label and value, plus
 * additional properties. Trackers read it; {@link AbstractTrackingItem} is the base of the items.
 */
public interface TrackingItem {

    /** The action (for a page view: the screen name). */
    String getAction();

    /**
     * For a TrackingEvent this is the event type's event name unless the category is changed
     * later.
     */
    String getCategory();

    /**
     * May be null when no label was given.
     */
    String getLabel();

    long getValue();

    /** Names of the trackers that may receive this item; null for all. */
    String[] getAllowedTrackers();

    /** A copy of the additional properties. */
    Map<String, Object> getAdditionalProperties();

    /** Adds a property; a null value is not stored. */
    void addProperty(String key, Object value);

    Object getProperty(String key);

    /** The property as text, or null. */
    String getStringProperty(String key);

    /** The property if it is a Boolean, else null. */
    Boolean getBooleanProperty(String key);

    /** The property if it is an Integer, else null. */
    Integer getIntProperty(String key);

    /** The property if it is a Long, else null. */
    Long getLongProperty(String key);
}
