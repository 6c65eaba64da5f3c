/*
 * An immutable on/off offer filter whose value is both its active state and its reported value.
 */
package unnamed;

/**
 * An offer list filter that is either on or off; it is active while its value is true.
 * Subclasses give the name and create the filter for a new value.
 */
@SuppressWarnings("rawtypes")
public abstract class ProductOffersBooleanSearchFilter implements ProductOffersSearchFilter {

    /**
     * Fixed at construction, so a new value always means a new instance.
     */
    private final boolean value;

    protected ProductOffersBooleanSearchFilter(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean isActive() {
        return value;
    }

    @Override
    public final Boolean getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getName() + "=" + value;
    }
}
