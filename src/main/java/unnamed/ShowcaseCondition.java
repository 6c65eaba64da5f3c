package unnamed;

/** Condition for displaying a showcase. */
public interface ShowcaseCondition {
    /**
     * Checks whether the condition applies to the specified showcase.
     * @param activity The showcase base activity.
     * @param showcaseId The showcase to check for.
     * @return True if the condition applies.
     */
    boolean isShown(BaseActivity activity, long showcaseId);

    /**
     * Remembers that a showcase has been shown to the user.
     * @param activity The showcase base activity.
     * @param showcaseId The showcase to mark as shown.
     */
    void markShown(BaseActivity activity, long showcaseId);

    /**
     * Resets the state of a specified showcase.
     * @param activity The showcase base activity.
     * @param showcaseId The showcase to reset.
     */
    void clear(BaseActivity activity, long showcaseId);
}
