/*
 * A Serializable value object whose fields are all final and set only in the constructor. The ids
 * are boxed Longs, so any field may be null.
 */
package unnamed;

import java.io.Serializable;

/**
 * One order as the order screens pass it on (details to support): its hash id and the product
 * bought (id, title, category).
 */
public final class OrderBundle implements Serializable {
    public final String hashId;
    public final Long itemId;
    public final String itemName;
    public final Long categoryId;

    public OrderBundle(String hashId, Long itemId, String itemName, Long categoryId) {
        this.hashId = hashId;
        this.itemId = itemId;
        this.itemName = itemName;
        this.categoryId = categoryId;
    }

    /**
     * Lists all four fields, printing null ones as "null".
     */
    @Override
    public String toString() {
        return "OrderBundle{hashId=" + hashId + ", itemId=" + itemId + ", itemName=" + itemName + ", categoryId=" + categoryId + "}";
    }
}
