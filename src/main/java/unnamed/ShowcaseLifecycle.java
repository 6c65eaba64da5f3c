/*
 * Showcase calls onOpened right after it is added to the content frame, and onHidden after it has
 * been removed.
 */
package unnamed;

/**
 * Told when a showcase opens (it is on the screen) and when it is hidden again.
 */
public interface ShowcaseLifecycle {

    void onOpened();

    void onHidden();
}
