/*
 * Product suggestion: the constructor presets the kind to PRODUCT, and the class adds display data
 * (image address, category name, variant flag) to the id and value from SuggestItem.
 */
package de.zalmebex.android.model.suggest;

/**
 * A suggested product with its image and category.
 */
public class ProductSuggestItem extends SuggestItem {

    /**
     * Null until set; the same holds for categoryName.
     */
    private String imageUrl;
    private String categoryName;
    /**
     * False unless setHasVariants is called.
     */
    private boolean hasVariants;

    public ProductSuggestItem() {
        // Sets the kind at construction, so getType returns PRODUCT from the start; setType can
        // still change it.
        setType(SuggestType.PRODUCT);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isHasVariants() {
        return hasVariants;
    }

    public void setHasVariants(final boolean hasVariants) {
        this.hasVariants = hasVariants;
    }
}
