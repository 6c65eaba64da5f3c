/*
 * Holds one search response in plain mutable fields that are filled through setters and read
 * through getters, and computes nothing except toString. All counts start at 0 and every object
 * field starts at null until its setter runs, so readers of items, the category lists,
 * searchFilters and delphiProposal must allow for null. Lists and filters are stored exactly as
 * passed, so the caller and this object share them.
 */
package de.zalmebex.android.model.search;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.searchfilter.SearchFilters;

import java.util.List;

/**
 * Result of a search: hit counts, the requested page of items, the categories of the hits (as the
 * direct children of the searched category, and as the flattened tree below it), the filters with
 * their hit counts and an optional query proposal.
 */
public class SearchResult {

    /**
     * Read by both getCount and getResultCount, so the two getters always return the same value.
     */
    int resultCount;
    int clusteredCount;
    int productCount;
    int offerCount;
    int unassignedOfferCount;
    /**
     * Holds only the loaded page, so items.size() can be much smaller than resultCount, e.g. 20
     * items out of 347 hits.
     */
    List<SearchItem> items;
    Category requestedCategory;
    List<Category> categoriesAsTree;
    List<Category> categoriesAsList;
    /**
     * Filters offered for this result with their per-filter hit counts, keyed by
     * SearchFilterGroup.
     */
    SearchFilters searchFilters;
    /**
     * Stays null unless setDelphiProposal is called.
     */
    DelphiProposal delphiProposal;

    /**
     * Number of hits of the search (not only of the loaded page).
     */
    public int getCount() {
        return resultCount;
    }

    /**
     * Returns the same field as getCount, so either name may be used.
     */
    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(final int resultCount) {
        this.resultCount = resultCount;
    }

    public int getClusteredCount() {
        return clusteredCount;
    }

    public void setClusteredCount(final int clusteredCount) {
        this.clusteredCount = clusteredCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(final int productCount) {
        this.productCount = productCount;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(final int offerCount) {
        this.offerCount = offerCount;
    }

    public int getUnassignedOfferCount() {
        return unassignedOfferCount;
    }

    public void setUnassignedOfferCount(final int unassignedOfferCount) {
        this.unassignedOfferCount = unassignedOfferCount;
    }

    public List<SearchItem> getItems() {
        return items;
    }

    public void setItems(final List<SearchItem> items) {
        this.items = items;
    }

    public Category getRequestedCategory() {
        return requestedCategory;
    }

    public void setRequestedCategory(final Category requestedCategory) {
        this.requestedCategory = requestedCategory;
    }

    public List<Category> getCategoriesAsTree() {
        return categoriesAsTree;
    }

    public void setCategoriesAsTree(final List<Category> categoriesAsTree) {
        this.categoriesAsTree = categoriesAsTree;
    }

    public List<Category> getCategoriesAsList() {
        return categoriesAsList;
    }

    public void setCategoriesAsList(final List<Category> categoriesAsList) {
        this.categoriesAsList = categoriesAsList;
    }

    public SearchFilters getSearchFilters() {
        return searchFilters;
    }

    public void setSearchFilters(final SearchFilters searchFilters) {
        this.searchFilters = searchFilters;
    }

    public DelphiProposal getDelphiProposal() {
        return delphiProposal;
    }

    public void setDelphiProposal(final DelphiProposal delphiProposal) {
        this.delphiProposal = delphiProposal;
    }

    @Override
    public String toString() {
        // Prints only the hit count and the size of the loaded page. A null item list is shown as
        // 0 rather than throwing.
        return "SearchResult{resultCount=" + resultCount + ", items=" + (items != null ? items.size() : 0) + "}";
    }
}
