/*
 * One row of the flattened data-sheet list, whose kind is given by itemType. Each constructor sets
 * the type and only the fields that kind uses, so the other fields keep their defaults. Rows can
 * nest through a group row's item list.
 */
package de.zalmebex.android.model.datasheet;

import java.util.List;

/**
 * One row of the data sheet list. Item types: 1 attribute (name, value, key id), 2 headline (name),
 * 3 compare footer, 4 nested group of rows (items), 5 bottom spacer.
 */
public class ProductDataSheetItem {

    public static final int TYPE_ATTRIBUTE = 1;
    public static final int TYPE_HEADLINE = 2;
    /**
     * Constants exist only for types 1, 2 and 4; the compare-footer (3) and spacer (5) rows have
     * no constant or constructor here and are made with the no-arg constructor plus setItemType.
     */
    public static final int TYPE_GROUP = 4;

    /**
     * 0 after the no-arg constructor, which is none of the documented types until setItemType is
     * called.
     */
    private int itemType;
    private String name;
    private String value;
    /**
     * Set only by the attribute-row constructor; headline and group rows keep 0.
     */
    private long id;
    /**
     * Non-null only when the group constructor is given a non-null list; every other kind of row
     * leaves it null.
     */
    private List<ProductDataSheetItem> items;

    public ProductDataSheetItem() {
    }

    /**
     * A headline row.
     */
    public ProductDataSheetItem(final String name) {
        this.itemType = TYPE_HEADLINE;
        this.name = name;
    }

    /**
     * A nested group of rows.
     */
    public ProductDataSheetItem(final List<ProductDataSheetItem> items) {
        this.itemType = TYPE_GROUP;
        this.items = items;
    }

    /**
     * An attribute row; id is the attribute key's id.
     */
    public ProductDataSheetItem(final String name, final String value, final long id) {
        this.itemType = TYPE_ATTRIBUTE;
        this.name = name;
        this.value = value;
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(final int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public long getId() {
        return id;
    }

    public List<ProductDataSheetItem> getItems() {
        return items;
    }
}
