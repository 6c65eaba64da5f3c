/*
 * Mutable search parameters, filled through setters, passed around via Parceler and copied with
 * cloneModel. Most fields are plain values whose zero, false or null means unset; enableDelphi
 * alone starts true, and resultTypes and searchFilters start as empty objects. cloneModel copies
 * every field, gives the copy its own result-type list and filter set, and shares the remaining
 * object fields (category parent, sort order, source proposal). Getters return the live objects,
 * so changes through them alter this request.
 */
package de.zalmebex.android.model.search;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.searchfilter.SearchFilters;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A product/offer search: query and/or category, selected filters, price range (cents, 0 = open),
 * sort order, page (offset, max), the kinds of items wanted and which hit maps (counts per category,
 * manufacturer, filter or attribute) the server should send along.
 */
@Parcel
public class SearchRequest {

    long siteId;
    String query;
    /**
     * Primitive, so 0 when no category is set; categoryName, categoryType and categoryParent are
     * kept beside it and not derived from it.
     */
    long catId;
    String categoryName;
    String categoryType;
    Category categoryParent;
    /**
     * 0 when unset; kept apart from catId, so a request can carry both.
     */
    long clusterId;
    /**
     * Example: offset 40 with max 20 asks for the 20 hits after the first 40.
     */
    int offset;
    int max;
    /**
     * Example: minPrice 1000 and maxPrice 0 ask for prices from 1000 cents up with no upper bound.
     */
    int minPrice;
    int maxPrice;
    SortBy sortBy;
    boolean reverse;
    boolean availableOnly;
    boolean freeReturnOnly;
    boolean emptySearchAllowed;
    /**
     * The only flag that starts true; every other boolean starts false.
     */
    boolean enableDelphi = true;
    boolean groupByCluster;
    boolean wantCategoryHitmap;
    boolean wantManufacturerHitmap;
    boolean wantSearchFilterHitmap;
    boolean wantAttributeHitmap;
    /**
     * Starts as an empty list, not null; setResultTypes replaces it with a new one.
     */
    List<SearchItem.ResultType> resultTypes = new ArrayList<>();
    /**
     * Starts as an empty filter set, so a new request can take filters at once; setSearchFilters
     * can still replace it with null.
     */
    SearchFilters searchFilters = new SearchFilters();
    DelphiProposal srcDelphiProposal;

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(final String query) {
        this.query = query;
    }

    public long getCatId() {
        return catId;
    }

    public void setCatId(final long catId) {
        this.catId = catId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * "PRODUCT" or "OFFER" for the kind of category searched in, or null.
     */
    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(final String categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * The parent of the searched category, if known.
     */
    public Category getCategoryParent() {
        return categoryParent;
    }

    public void setCategoryParent(final Category categoryParent) {
        this.categoryParent = categoryParent;
    }

    public long getClusterId() {
        return clusterId;
    }

    public void setClusterId(final long clusterId) {
        this.clusterId = clusterId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(final int offset) {
        this.offset = offset;
    }

    public int getMax() {
        return max;
    }

    public void setMax(final int max) {
        this.max = max;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(final int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(final int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public SortBy getSortBy() {
        return sortBy;
    }

    public void setSortBy(final SortBy sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * True for descending order.
     */
    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(final boolean reverse) {
        this.reverse = reverse;
    }

    public boolean isAvailableOnly() {
        return availableOnly;
    }

    public void setAvailableOnly(final boolean availableOnly) {
        this.availableOnly = availableOnly;
    }

    public boolean isFreeReturnOnly() {
        return freeReturnOnly;
    }

    public void setFreeReturnOnly(final boolean freeReturnOnly) {
        this.freeReturnOnly = freeReturnOnly;
    }

    /**
     * Whether a search without query text (category or filters only) is allowed.
     */
    public boolean isEmptySearchAllowed() {
        return emptySearchAllowed;
    }

    public void setEmptySearchAllowed(final boolean emptySearchAllowed) {
        this.emptySearchAllowed = emptySearchAllowed;
    }

    /**
     * Whether the server may answer with a query proposal (a "did you mean" category/filter set).
     */
    public boolean isEnableDelphi() {
        return enableDelphi;
    }

    public void setEnableDelphi(final boolean enableDelphi) {
        this.enableDelphi = enableDelphi;
    }

    public boolean isGroupByCluster() {
        return groupByCluster;
    }

    public void setGroupByCluster(final boolean groupByCluster) {
        this.groupByCluster = groupByCluster;
    }

    public boolean isWantCategoryHitmap() {
        return wantCategoryHitmap;
    }

    public void setWantCategoryHitmap(final boolean wantCategoryHitmap) {
        this.wantCategoryHitmap = wantCategoryHitmap;
    }

    public boolean isWantManufacturerHitmap() {
        return wantManufacturerHitmap;
    }

    public void setWantManufacturerHitmap(final boolean wantManufacturerHitmap) {
        this.wantManufacturerHitmap = wantManufacturerHitmap;
    }

    public boolean isWantSearchFilterHitmap() {
        return wantSearchFilterHitmap;
    }

    public void setWantSearchFilterHitmap(final boolean wantSearchFilterHitmap) {
        this.wantSearchFilterHitmap = wantSearchFilterHitmap;
    }

    public boolean isWantAttributeHitmap() {
        return wantAttributeHitmap;
    }

    public void setWantAttributeHitmap(final boolean wantAttributeHitmap) {
        this.wantAttributeHitmap = wantAttributeHitmap;
    }

    /**
     * The kinds of items wanted; empty for all kinds.
     */
    public List<SearchItem.ResultType> getResultTypes() {
        // Returns the stored list, so adding to it changes this request.
        return resultTypes;
    }

    public void setResultTypes(final SearchItem.ResultType... resultTypes) {
        // Copied into an ArrayList because the list from Arrays.asList cannot grow or shrink; this
        // way callers can still add or remove through getResultTypes. No arguments give an empty
        // list; a null array throws NullPointerException.
        this.resultTypes = new ArrayList<>(Arrays.asList(resultTypes));
    }

    public SearchFilters getSearchFilters() {
        return searchFilters;
    }

    public void setSearchFilters(final SearchFilters searchFilters) {
        // Null is accepted and stored; cloneModel then copies null too.
        this.searchFilters = searchFilters;
    }

    /**
     * The query proposal this search was started from, or null.
     */
    public DelphiProposal getSrcDelphiProposal() {
        return srcDelphiProposal;
    }

    public void setSrcDelphiProposal(final DelphiProposal srcDelphiProposal) {
        this.srcDelphiProposal = srcDelphiProposal;
    }

    /**
     * A copy of this request; the result types and the filter sets are copied, so changing them in
     * the copy leaves this request unchanged.
     */
    public SearchRequest cloneModel() {
        // The new instance first gets its own default list and filter set from the field
        // initializers; the assignments below overwrite every field.
        final SearchRequest copy = new SearchRequest();
        copy.siteId = siteId;
        copy.query = query;
        copy.catId = catId;
        copy.categoryName = categoryName;
        copy.categoryType = categoryType;
        // categoryParent, sortBy and srcDelphiProposal are shared with this request, not copied.
        copy.categoryParent = categoryParent;
        copy.clusterId = clusterId;
        copy.offset = offset;
        copy.max = max;
        copy.minPrice = minPrice;
        copy.maxPrice = maxPrice;
        copy.sortBy = sortBy;
        copy.reverse = reverse;
        copy.availableOnly = availableOnly;
        copy.freeReturnOnly = freeReturnOnly;
        copy.emptySearchAllowed = emptySearchAllowed;
        // Must be copied even though the copy already starts true, since a disabled flag would
        // otherwise come back enabled.
        copy.enableDelphi = enableDelphi;
        copy.groupByCluster = groupByCluster;
        copy.wantCategoryHitmap = wantCategoryHitmap;
        copy.wantManufacturerHitmap = wantManufacturerHitmap;
        copy.wantSearchFilterHitmap = wantSearchFilterHitmap;
        copy.wantAttributeHitmap = wantAttributeHitmap;
        // Null stays null here instead of falling back to the copy's default empty list.
        copy.resultTypes = resultTypes != null ? new ArrayList<>(resultTypes) : null;
        // Copied with SearchFilters' copy constructor; how deep that copy goes is decided there.
        // Null stays null.
        copy.searchFilters = searchFilters != null ? new SearchFilters(searchFilters) : null;
        copy.srcDelphiProposal = srcDelphiProposal;
        return copy;
    }

    @Override
    public String toString() {
        // Leaves out the price range, category name, type and parent, the boolean flags and the
        // source proposal.
        return "SearchRequest{siteId=" + siteId + ", query=" + query + ", catId=" + catId + ", clusterId=" + clusterId
                + ", offset=" + offset + ", max=" + max + ", sortBy=" + sortBy + ", reverse=" + reverse
                + ", resultTypes=" + resultTypes + ", searchFilters=" + searchFilters + "}";
    }
}
