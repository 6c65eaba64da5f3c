/*
 * Wraps the suggestions for one request; the list is stored and returned as given, without
 * copying.
 */
package de.zalmebex.android.model.suggest;

import java.util.List;

/**
 * The suggestions for a SuggestRequest.
 */
public class SuggestResult {

    private List<SuggestItem> suggestions;

    /**
     * Leaves suggestions null, so readers must check for null before iterating.
     */
    public SuggestResult() {
    }

    public SuggestResult(final List<SuggestItem> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestItem> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(final List<SuggestItem> suggestions) {
        this.suggestions = suggestions;
    }
}
