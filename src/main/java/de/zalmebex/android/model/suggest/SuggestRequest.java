/*
 * A mutable request bean that callers fill through setters. The types list starts empty, siteId
 * and max start at 0 and useHighlighting at false until set.
 */
package de.zalmebex.android.model.suggest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request for suggestions to a (partial) query: the kinds wanted, at most max of them, and whether
 * the matching part should be highlighted.
 */
public class SuggestRequest {

    private long siteId;
    private String query;
    private int max;
    private boolean useHighlighting;
    /**
     * Starts as an empty list, and setTypes always builds a new one, so getTypes never returns
     * null.
     */
    private List<SuggestType> types = new ArrayList<>();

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

    public int getMax() {
        return max;
    }

    public void setMax(final int max) {
        this.max = max;
    }

    public boolean isUseHighlighting() {
        return useHighlighting;
    }

    public void setUseHighlighting(final boolean useHighlighting) {
        this.useHighlighting = useHighlighting;
    }

    public List<SuggestType> getTypes() {
        // Returns the stored list itself, so callers can also add kinds through it.
        return types;
    }

    public void setTypes(final SuggestType... types) {
        // Copies into a new ArrayList because Arrays.asList is fixed-size and backed by the
        // caller's array, whereas the copy can grow and is independent of it. Calling with no
        // arguments gives an empty list; passing a null array throws a NullPointerException.
        this.types = new ArrayList<>(Arrays.asList(types));
    }

    @Override
    public String toString() {
        // Leaves out useHighlighting.
        return "SuggestRequest{siteId=" + siteId + ", query=" + query + ", max=" + max + ", types=" + types + "}";
    }
}
