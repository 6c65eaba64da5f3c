/*
 * The full data sheet of one product, split into three attribute lists whose documented order is
 * the order they are shown in. All fields are set only by the full constructor; the no-arg
 * constructor leaves productId at 0 and every list null, so readers must handle null lists.
 */
package de.zalmebex.android.model.datasheet;

import java.util.List;

/**
 * A product's data sheet: the most important attributes first, then the attribute groups, then the
 * remaining attributes that belong to no group.
 */
public class ProductDataSheetGrouped {

    /**
     * 0 when the object was made with the no-arg constructor.
     */
    private long productId;
    private List<ProductAttribute2> importantUngroupedAttributes;
    private List<ProductAttributeGroup> attributeGroups;
    private List<ProductAttribute2> ungroupedAttributes;

    public ProductDataSheetGrouped() {
    }

    /**
     * Stores the three lists by reference and unchecked, so any of them may be null or empty, and
     * later changes to them show through the getters.
     */
    public ProductDataSheetGrouped(final long productId, final List<ProductAttribute2> importantUngroupedAttributes,
                                   final List<ProductAttributeGroup> attributeGroups, final List<ProductAttribute2> ungroupedAttributes) {
        this.productId = productId;
        this.importantUngroupedAttributes = importantUngroupedAttributes;
        this.attributeGroups = attributeGroups;
        this.ungroupedAttributes = ungroupedAttributes;
    }

    public long getProductId() {
        return productId;
    }

    public List<ProductAttribute2> getImportantUngroupedAttributes() {
        return importantUngroupedAttributes;
    }

    public List<ProductAttributeGroup> getAttributeGroups() {
        return attributeGroups;
    }

    public List<ProductAttribute2> getUngroupedAttributes() {
        return ungroupedAttributes;
    }
}
