/*
 * Request part that carries the items whose summaries are wanted; the constructor fixes its module
 * type to ITEMSUMMARY.
 */
package de.zalmebex.android.model.phonestart;

import de.zalmebex.android.model.search.SearchItem;

import java.util.List;

/**
 * Start page request part for summaries of the given items (e.g. the recently viewed ones).
 */
public class ItemSummaryModuleRequest extends HomeModuleRequest {

    /**
     * One item to summarise: its type, id and (for clusters) query.
     */
    public static class Item {
        /**
         * Has the same identifying fields as HomeModuleItem (id, type, query) but no categoryId.
         */
        private long id;
        private SearchItem.ResultType type;
        private String query;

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
    }

    /**
     * Null until set. The list is stored as given, not copied, so later changes by the caller show
     * up in the request.
     */
    private List<Item> items;

    public ItemSummaryModuleRequest() {
        super(HomeModule.ModuleType.ITEMSUMMARY);
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(final List<Item> items) {
        this.items = items;
    }
}
