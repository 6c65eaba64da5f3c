/*
 * An immutable pair of two independently typed values, readable as public final fields or through
 * getters that return the same references.
 */
package unnamed;

/**
 * The labels and the values of a choice, index by index.
 */
public final class OptionsPair<L, V> {

    public final L labels;

    public final V values;

    public OptionsPair(L labels, V values) {
        this.labels = labels;
        this.values = values;
    }

    public L getLabels() {
        return labels;
    }

    public V getValues() {
        return values;
    }
}
