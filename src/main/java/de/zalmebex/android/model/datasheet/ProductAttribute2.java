/*
 * One data-sheet attribute made of two nested value objects, a key and a value. Neither the nested
 * classes nor this class has setters, so in code the fields can only be filled through the full
 * constructors. Each class also has a no-arg constructor that leaves its fields at null or 0.
 */
package de.zalmebex.android.model.datasheet;

/**
 * One attribute of a product's data sheet: its key (id and name, e.g. 1002 "release date") and its
 * value.
 */
public class ProductAttribute2 {

    /**
     * The attribute's key.
     */
    public static class AttributeKey {
        private long id;
        private String name;

        /**
         * Leaves id at 0 and name null; no setter exists to fill them afterwards.
         */
        public AttributeKey() {
        }

        public AttributeKey(final long id, final String name) {
            this.id = id;
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The attribute's value.
     */
    public static class AttributeValue {
        private String value;

        /**
         * Leaves value null; readers of getValue must expect null from objects made this way.
         */
        public AttributeValue() {
        }

        public AttributeValue(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Either part may be null: the no-arg constructor sets neither, and the full constructor does
     * not check its arguments.
     */
    private AttributeKey attributeKey;
    private AttributeValue attributeValue;

    public ProductAttribute2() {
    }

    /**
     * Both objects are stored by reference, not copied.
     */
    public ProductAttribute2(final AttributeKey attributeKey, final AttributeValue attributeValue) {
        this.attributeKey = attributeKey;
        this.attributeValue = attributeValue;
    }

    public AttributeKey getAttributeKey() {
        return attributeKey;
    }

    public AttributeValue getAttributeValue() {
        return attributeValue;
    }
}
