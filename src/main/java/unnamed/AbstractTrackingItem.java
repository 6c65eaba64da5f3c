/*
 * Holds the fields of one tracking event, such as category, label, action, value, screen id and
 * allowed trackers, plus a map of extra named properties that PropertiesFactory builds on first
 * use. Writers fill the map through addProperty or addProperties. Readers use the typed getters,
 * which all go through getProperty and so through getProperties.
 */
package unnamed;

import java.util.Map;

/**
 * Basic trackable item. Holds relevant information to build a tracking event:
 * <ul>
 * <li>screen id</li>
 * <li>category</li>
 * <li>action</li>
 * <li>label</li>
 * <li>value</li>
 * </ul>
 */
public abstract class AbstractTrackingItem implements TrackingItem {
    public String category;

    public String label;

    long value;

    int screenId;

    /**
     * May be null, which getAllowedTrackers returns as is.
     */
    String[] allowedTrackers;

    // the property map is created on first access
    private final LazyValue propertiesDelegate;
    private String action;

    public AbstractTrackingItem() {
        propertiesDelegate = LazyValues.create((NoArgFunction) PropertiesFactory.instance);
    }

    @Override
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public final String getCategory() {
        return category;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final long getValue() {
        return value;
    }

    @Override
    public final String[] getAllowedTrackers() {
        // Cloning keeps callers from changing this item's array through the one they get back.
        String[] trackers = allowedTrackers;
        return trackers != null ? trackers.clone() : null;
    }

    public final int getPropertyCount() {
        return getProperties().size();
    }

    @Override
    public final Map<String, Object> getAdditionalProperties() {
        return CollectionHelper.toMap(getProperties());
    }

    @Override
    public final void addProperty(String key, Object value) {
        // Null values are dropped, so a null never replaces an existing entry and entries added
        // here never hold null.
        if (value != null) {
            getProperties().put(key, value);
        }
    }

    public final void addProperties(final Map<String, ? extends Object> properties) {
        // A null map is ignored, and each non-null value goes through addProperty, so a key
        // already present is overwritten.
        if (properties != null) {
            for (String key : properties.keySet()) {
                Object value = properties.get(key);

                if (value != null) {
                    addProperty(key, value);
                }
            }
        }
    }

    public final boolean hasProperty(String key) {
        return getProperties().containsKey(key);
    }

    @Override
    public final Object getProperty(String key) {
        return getProperties().get(key);
    }

    @Override
    public final String getStringProperty(String key) {
        Object value = getProperty(key);
        // Any stored type is turned into text, e.g. an Integer 42 gives "42"; an absent key gives
        // null.
        if (value != null) {
            return value.toString();
        } else {
            return null;
        }
    }

    @Override
    public final Boolean getBooleanProperty(String key) {
        Object value = getProperty(key);
        // No conversion is done: an absent key or a value of another type gives null, so an
        // Integer stored under a key reads as null through getLongProperty.
        return (Boolean) (!(value instanceof Boolean) ? null : value);
    }

    @Override
    public final Integer getIntProperty(String key) {
        Object value = getProperty(key);
        return (Integer) (!(value instanceof Integer) ? null : value);
    }

    @Override
    public final Long getLongProperty(String key) {
        Object value = getProperty(key);
        return (Long) (!(value instanceof Long) ? null : value);
    }

    public final Float getFloatProperty(String key) {
        Object value = getProperty(key);
        return (Float) (!(value instanceof Float) ? null : value);
    }

    public final Map<String, Object> getProperties() {
        return (Map) propertiesDelegate.getValue();
    }
}
