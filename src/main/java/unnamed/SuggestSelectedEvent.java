/*
 * Carries the text of a tapped suggestion or history row as an immutable event; the value is
 * stored exactly as passed.
 */
package unnamed;

/**
 * Posted on the event bus when the action button of a suggestion or history row is tapped: its
 * text goes into the search field.
 */
public final class SuggestSelectedEvent {

    /**
     * The row's text, possibly with highlighting tags.
     */
    public final String value;

    public SuggestSelectedEvent(String value) {
        this.value = value;
    }
}
