package unnamed;

/**
 * Condition that applies to the price watcher tip (4) while the favorites tip (3) has neither been used nor
 * shown, and to the comparison discover tip (1) while the price watcher tip (4) has neither been used nor shown.
 */
public final class ShowcaseExclusionCondition extends AbstractShowcaseFilter {

    /**
     * Each tip is held back only while the previous tip in the chain is still pending, so tips 3,
     * 4 and 1 appear one after another.
     */
    @Override
    public final boolean isShown(final BaseActivity activity, final long showcaseId) {
        if (showcaseId == 4L) {
            return !new FeatureUsedCondition().isShown(activity, 3L) && !new ShowcaseOnceCondition().isShown(activity, 3L);
        } else if (showcaseId == 1L) {
            return !new FeatureUsedCondition().isShown(activity, 4L) && !new ShowcaseOnceCondition().isShown(activity, 4L);
        }
        // Any other id, including 3 and 2, is never excluded.
        return false;
    }
}
