/*
 * Static helpers for suggestion rows that hand the work to DimenUtils. One wraps matches of the
 * query in bold marks. The other removes the marks and trims, so the text can go back into the
 * search field as a plain term.
 */
package unnamed;

/**
 * Text of the rows of the system search suggestions: matches marked in bold, and the plain search
 * term of a highlighted suggestion.
 */
public final class SuggestTextUtils {

    private SuggestTextUtils() {
    }

    /**
     * The term with each occurrence of the query (ignoring case) in bold; a null or blank query
     * marks nothing.
     */
    public static String highlightMatch(String term, String query) {
        return DimenUtils.highlight(term, query);
    }

    /**
     * The suggestion text without highlighting tags, trimmed; null stays null.
     */
    public static String normalizeSuggestText(String text) {
        if (text == null) {
            return null;
        }
        // Tags are stripped before trimming, so whitespace that ends up at the edges once the tags
        // are gone is cut as well.
        return DimenUtils.stripHighlighting(text).trim();
    }
}
