package unnamed;

/**
 * Receives notification when showcase is shown to and dismissed from user.
 */
public interface ShowcaseListener {

    /**
     * Called when showcase is opened to user.
     *
     * @param showcaseId the id of opened showcase
     */
    void onShowcaseOpened(long showcaseId);

    /**
     * Called when showcase is dismissed from user.
     *
     * @param showcaseId the id of hidden showcase
     */
    void onShowcaseHidden(long showcaseId);
}
