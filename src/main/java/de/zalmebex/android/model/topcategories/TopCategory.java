/*
 * Extends Category with the image of its top product; all other category data comes from the
 * superclass.
 */
package de.zalmebex.android.model.topcategories;

import de.zalmebex.android.model.Category;

/**
 * A top category of the catalogue, shown with the image of its top product.
 */
public class TopCategory extends Category {

    /**
     * Null until setProductImage is called, so a category may have no image.
     */
    TopProductImage productImage;

    public TopCategory() {
    }

    public TopCategory(final long id) {
        // Passes the id to the Category constructor; productImage stays null.
        super(id);
    }

    public TopProductImage getProductImage() {
        return productImage;
    }

    public void setProductImage(final TopProductImage productImage) {
        this.productImage = productImage;
    }
}
