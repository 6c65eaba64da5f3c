/*
 * A category node with its parent id and an optional list of children, so a tree can be built
 * either from parent ids or from nested sub categories. It is copied through Parceler as well as
 * through Java serialization.
 */
package de.zalmebex.android.model;

import org.parceler.Parcel;

import java.io.Serializable;
import java.util.List;

/**
 * A product or offer category of the catalogue; amount is the number of hits of a search within
 * this category. Serializable as well, since query proposals (DelphiProposal) that hold a category
 * are stored as Serializable.
 */
@Parcel
public class Category implements Serializable {

    /**
     * Id of the catalogue's root category.
     */
    public static final long ROOT_CATEGORY_ID = 100L;

    /**
     * Package-private so that Parceler's generated code can read and write the fields without
     * reflection.
     */
    long id;
    long parentId;
    String name;
    String type;
    int amount;
    /**
     * Kept separately from subCategories and never derived from it, so it can be set while the
     * list is still null.
     */
    int subCategoryCount;
    /**
     * Null until set; its elements are Category objects, which are serializable too.
     */
    List<Category> subCategories;

    /**
     * Parceler creates instances through this constructor.
     */
    public Category() {
    }

    public Category(final long id) {
        this.id = id;
    }

    public static boolean isRootCategory(final long categoryId) {
        // Only the root id counts: isRootCategory(100) is true and isRootCategory(0) is false.
        return categoryId == ROOT_CATEGORY_ID;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(final long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * "PRODUCT" or "OFFER" (the kind of items the category holds), or null if unknown.
     */
    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(final int amount) {
        this.amount = amount;
    }

    public int getSubCategoryCount() {
        return subCategoryCount;
    }

    public void setSubCategoryCount(final int subCategoryCount) {
        this.subCategoryCount = subCategoryCount;
    }

    public List<Category> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(final List<Category> subCategories) {
        this.subCategories = subCategories;
    }

    @Override
    public String toString() {
        // subCategories is left out, so printing a category does not walk the whole tree.
        return "Category{id=" + id + ", parentId=" + parentId + ", name=" + name + ", type=" + type
                + ", amount=" + amount + ", subCategoryCount=" + subCategoryCount + "}";
    }
}
