/*
 * Plain bean for one start page item. getItemId and getItemType return the same id and type fields
 * as getId and getType, so code that only knows ItemIdentifier sees the same identity. categoryId
 * is left out of toString.
 */
package de.zalmebex.android.model.phonestart;

import de.zalmebex.android.model.search.ItemIdentifier;
import de.zalmebex.android.model.search.SearchItem;

/**
 * An item shown in a start page module: identified by type, id and (for clusters) query; categoryId
 * is its main category if known.
 */
public class HomeModuleItem implements ItemIdentifier {

    /**
     * A primitive, so an id that was never set reads as 0.
     */
    private long id;
    private SearchItem.ResultType type;
    private String query;
    /**
     * Boxed so that null can stand for an unknown main category.
     */
    private Long categoryId;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public SearchItem.ResultType getType() {
        return type;
    }

    public void setType(final SearchItem.ResultType type) {
        this.type = type;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(final String query) {
        this.query = query;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(final Long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public long getItemId() {
        return id;
    }

    @Override
    public SearchItem.ResultType getItemType() {
        return type;
    }

    @Override
    public String toString() {
        // A null query is printed as the text null and does not throw.
        return getClass().getSimpleName() + "{id=" + id + ", type=" + type + ", query=" + query + "}";
    }
}
