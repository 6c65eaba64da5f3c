/*
 * Suppresses showcases whenever the activity's intent comes from either deeplink source; showcases
 * opened any other way pass this check.
 */
package unnamed;

public final class DeeplinkShowcaseFilter extends AbstractShowcaseFilter {

    @Override
    public final boolean isShown(BaseActivity activity, long showcaseId) {
        final AppUtils.IntentSource intentSource = AppUtils.getIntentSource(activity.getIntent());
        return (intentSource != null && (intentSource == AppUtils.IntentSource.GOOGLE_DEEPLINK || intentSource == AppUtils.IntentSource.STANDARD_DEEPLINK));
    }
}
