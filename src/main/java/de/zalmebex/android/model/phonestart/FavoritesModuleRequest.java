/*
 * The start-page request part for favourites: the constructor fixes the module type to FAVORITES
 * and the items list carries one entry per favourite. Each Item is a mutable bean whose fields
 * keep Java defaults until set, and the list is null until setItems is called and is kept as
 * given.
 */
package de.zalmebex.android.model.phonestart;

import de.zalmebex.android.model.search.SearchItem;

import java.util.List;

/**
 * Start page request part for the user's favourites, sent with what the app knows about each.
 */
public class FavoritesModuleRequest extends HomeModuleRequest {

    /**
     * One favourite: type, id, (cluster) query, when it was added, its price when added (cents)
     * and the price watcher's price (cents) with or without shipping.
     */
    public static class Item {
        /**
         * Together with type and query, this names the item the same way as the item fields of
         * Favorite.
         */
        private long id;
        private SearchItem.ResultType type;
        private String query;
        /**
         * A long time value; its field type matches FavoriteRow's datetime.
         */
        private long created;
        /**
         * Boxed like Favorite's creationMinPrice, so it can be null when there was no price.
         */
        private Integer price;
        /**
         * A primitive like FavoriteRow's priceWatcherPrice, so an unset value is sent as 0 rather
         * than left out.
         */
        private int pwPrice;
        /**
         * false by default, so the watcher price counts as without shipping unless this is set.
         */
        private boolean pwIncShipping;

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

        public long getCreated() {
            return created;
        }

        public void setCreated(final long created) {
            this.created = created;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(final Integer price) {
            this.price = price;
        }

        public int getPwPrice() {
            return pwPrice;
        }

        public void setPwPrice(final int pwPrice) {
            this.pwPrice = pwPrice;
        }

        public boolean isPwIncShipping() {
            return pwIncShipping;
        }

        public void setPwIncShipping(final boolean pwIncShipping) {
            this.pwIncShipping = pwIncShipping;
        }
    }

    /**
     * null until setItems is called.
     */
    private List<Item> items;

    public FavoritesModuleRequest() {
        // Fixes the module type here, so callers cannot build this request with another type.
        super(HomeModule.ModuleType.FAVORITES);
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(final List<Item> items) {
        this.items = items;
    }
}
