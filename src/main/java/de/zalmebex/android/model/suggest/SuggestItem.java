/*
 * Base bean for one suggestion with private fields and plain accessors. The subclasses fix the
 * kind in their constructors and add their own fields.
 */
package de.zalmebex.android.model.suggest;

/**
 * A search suggestion: its kind, the id of the suggested item (product or category; 0 for
 * queries) and the text shown (possibly with highlighting).
 */
public class SuggestItem {

    private long id;
    /**
     * Null on a plain SuggestItem until setType is called, since only the subclasses preset it.
     */
    private SuggestType type;
    private String value;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public SuggestType getType() {
        return type;
    }

    public void setType(final SuggestType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so a subclass prints as, for example,
        // ProductSuggestItem{...} without its own toString.
        return getClass().getSimpleName() + "{id=" + id + ", type=" + type + ", value=" + value + "}";
    }
}
