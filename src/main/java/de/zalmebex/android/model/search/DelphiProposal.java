/*
 * Serializable model of a search server's suggestion: a top-level proposal with timing and the
 * query, the Location it points to, and the Filters to preset there. Location and Filter are
 * static nested classes, so each can exist without a proposal. Java serialization of a proposal
 * also writes its Location, that Location's Category and filter list, and every Filter with its
 * strategy, so all those types must be serializable at runtime or writing fails with
 * NotSerializableException.
 */
package de.zalmebex.android.model.search;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;

import java.io.Serializable;
import java.util.List;

/**
 * A proposal of the search server to go from a free-text query to a place in the catalogue: a
 * category, possibly with filters set.
 */
public class DelphiProposal implements Serializable {

    /**
     * Type tells whether the target is a category or a search; the category and filters are
     * carried alongside either way.
     */
    public static class Location implements Serializable {
        public enum Type {
            CATEGORY, SEARCH
        }

        private long id;
        private Type type;
        private Category category;
        /**
         * Stays null until set; readers must check before iterating.
         */
        private List<Filter> filters;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public Category getCategory() {
            return category;
        }

        public void setCategory(Category category) {
            this.category = category;
        }

        public List<Filter> getFilters() {
            return filters;
        }

        public void setFilters(List<Filter> filters) {
            this.filters = filters;
        }
    }

    /**
     * Holds both an attribute-name id and a manufacturer id as primitive longs, so whichever one
     * was not set reads as 0.
     */
    public static class Filter implements Serializable {
        public enum Type {
            ATTRIBUTE, MANUFACTURER
        }

        private long id;
        private long attributeNameId;
        private long manufacturerId;
        private String name;
        /**
         * Uses SearchFilterGroup's own strategy type rather than a separate enum.
         */
        private SearchFilterGroup.CombinationStrategy strategy;
        private Type type;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getAttributeNameId() {
            return attributeNameId;
        }

        public void setAttributeNameId(long attributeNameId) {
            this.attributeNameId = attributeNameId;
        }

        public long getManufacturerId() {
            return manufacturerId;
        }

        public void setManufacturerId(long manufacturerId) {
            this.manufacturerId = manufacturerId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public SearchFilterGroup.CombinationStrategy getStrategy() {
            return strategy;
        }

        public void setStrategy(SearchFilterGroup.CombinationStrategy strategy) {
            this.strategy = strategy;
        }

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }

    private long timeTaken;
    private String originalQuery;
    /**
     * Null until set, in which case the proposal names no place to go.
     */
    private Location location;

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public String getOriginalQuery() {
        return originalQuery;
    }

    public void setOriginalQuery(String originalQuery) {
        this.originalQuery = originalQuery;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
