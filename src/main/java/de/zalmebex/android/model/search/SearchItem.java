/*
 * Abstract base of the Product and Offer hits, holding type, site and id plus the shared display
 * fields. Type, site and id come from the constructor; only id has a setter. It implements
 * ItemIdentifier with the item's own type and id and a null cluster query, which subclasses can
 * override to report a different identity. The fields are package-private, so code in this package
 * can read and write them directly.
 */
package de.zalmebex.android.model.search;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.Images;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One hit of a search: a product or an offer. The item is identified by type, site and id;
 * getItemType/getItemId/getClusterQuery give the identity under which it is stored as favourite or
 * history entry (an offer that stands for a cluster of offers is identified as that cluster).
 */
public abstract class SearchItem implements ItemIdentifier {

    /**
     * Kinds of items. The names are stored in the database and matched by name against other
     * type enums (HistoryItemType, ItemSummaryRequestItem.ItemType), so they must not change.
     */
    public enum ResultType {
        PRODUCT,
        OFFER,
        CLUSTER
    }

    /**
     * No setter exists, so outside this package it can only be set through the constructor.
     */
    ResultType type;
    long siteId;
    long id;
    String title;
    String description;
    String url;
    List<Category> categories;
    Images images;

    /**
     * Leaves type null and both ids 0.
     */
    protected SearchItem() {
    }

    protected SearchItem(final ResultType type, final long siteId, final long id) {
        this.type = type;
        this.siteId = siteId;
        this.id = id;
    }

    public ResultType getType() {
        return type;
    }

    public long getSiteId() {
        return siteId;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    @Override
    public long getItemId() {
        return id;
    }

    @Override
    public ResultType getItemType() {
        return type;
    }

    /**
     * The search query of the cluster this item stands for; null for plain products and offers.
     */
    public String getClusterQuery() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * The item's categories, main category first; null if unknown.
     */
    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Takes a list as it is; any other collection is copied into a list (in its iteration order).
     */
    public void setCategories(final Collection<Category> categories) {
        // A List is stored as the same object, so later changes by the caller show here; null
        // clears the categories. A non-list keeps only its own iteration order, so
        // main-category-first holds only if that order already has it.
        if (categories == null || categories instanceof List) {
            this.categories = (List<Category>) categories;
        } else {
            // Example: a LinkedHashSet [A, B] becomes the list [A, B].
            this.categories = new ArrayList<>(categories);
        }
    }

    public Images getImages() {
        return images;
    }

    public void setImages(final Images images) {
        this.images = images;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so an Offer prints as Offer{type=OFFER, ...}.
        return getClass().getSimpleName() + "{type=" + type + ", siteId=" + siteId + ", id=" + id + ", title=" + title + "}";
    }
}
