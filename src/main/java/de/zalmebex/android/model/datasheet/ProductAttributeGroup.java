/*
 * A named group of data-sheet attributes with no setters: the name and the list are set only by
 * the full constructor, and the no-arg constructor leaves both null.
 */
package de.zalmebex.android.model.datasheet;

import java.util.List;

/**
 * A named group of data sheet attributes (e.g. "Display").
 */
public class ProductAttributeGroup {

    private String name;
    private List<ProductAttribute2> attributes;

    public ProductAttributeGroup() {
    }

    /**
     * The list is kept as given, so changes to it show through getAttributes.
     */
    public ProductAttributeGroup(final String name, final List<ProductAttribute2> attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public List<ProductAttribute2> getAttributes() {
        return attributes;
    }
}
