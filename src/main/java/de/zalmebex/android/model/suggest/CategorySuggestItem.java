/*
 * A SuggestItem whose constructor fixes the kind to CATEGORY and which carries the suggested
 * category's type as a plain string.
 */
package de.zalmebex.android.model.suggest;

/**
 * A suggested category; categoryType is "PRODUCT" or "OFFER" like Category.getType().
 */
public class CategorySuggestItem extends SuggestItem {

    private String categoryType;

    public CategorySuggestItem() {
        // Only presets the kind; a later setType call can still overwrite it.
        setType(SuggestType.CATEGORY);
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(final String categoryType) {
        this.categoryType = categoryType;
    }
}
