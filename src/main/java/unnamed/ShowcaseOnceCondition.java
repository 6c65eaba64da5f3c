/*
 * Remembers per tip, in the activity's preferences, whether it has been shown; markShown sets the
 * flag that isShown reads.
 */
package unnamed;

/** Condition that checks whether a showcase has been shown before. */
public final class ShowcaseOnceCondition extends AbstractShowcaseFilter {

    private static String showcaseKey(final long showcaseId) {
        // Example: tip 3 uses key showcase_once_3.
        return "showcase_once_" + showcaseId;
    }

    @Override
    public final boolean isShown(final BaseActivity activity, final long showcaseId) {
        return activity.getPreferences().getBoolean(showcaseKey(showcaseId), false);
    }

    @Override
    public final void markShown(final BaseActivity activity, final long showcaseId) {
        activity.getPreferences().edit().putBoolean(showcaseKey(showcaseId), true).apply();
    }
}
