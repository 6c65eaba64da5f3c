/*
 * Routes WordPress landing-page deeplinks to the ideas tab. It advertises the base URL set
 * supplied by BaseUrlsFactory and turns an intent's URI or extras into a site id and season module
 * id for a new WpLandingFragment. On back press, it reports which WordPress post was being left
 * before deferring to the superclass.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.zalmebex.android.feature.wplanding.WpLandingFragment;
import de.zalmebex.android.model.phonestart.SeasonModuleItem;

import java.util.Set;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.functions.Function0;

/**
 * The activity controller for the wordpress landingpage deeplinks.
 */
public final class WpLandingActivityController extends DeeplinkingController {

    private final FirebaseRemoteConfig remoteConfig;

    public WpLandingActivityController(
            final FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    /**
     * BaseUrlsFactory supplies the set when the LazyValue asks for it.
     */
    private final LazyValue baseUrls = LazyValues.create((Function0) BaseUrlsFactory.INSTANCE);

    @Override
    public final Integer getBottomNavTab() {
        return R.id.action_ideas;
    }

    @Override
    public final void showFragment(Intent intent, NavigationController controller) {
        Long siteId = null;
        String seasonModuleId;
        Uri data = intent.getData();
        // A URI wins over extras; with neither, both ids stay null.
        if (data != null) {
            // Example: a URI ending in /post/42?siteId=7 gives the siteId string 7 and module id
            // 42.
            String queryParameter = data.getQueryParameter("siteId");
            if (queryParameter != null) {
                siteId = StringUtils.parseLong(queryParameter);
            }
            seasonModuleId = data.getLastPathSegment();
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // getLong yields 0 when the key is absent, so on this path siteId is never null.
                siteId = extras.getLong(IpcKeys.oid);
                Long highlightId = extras.getLong("key_highlight_id");
                // Only a positive highlight id is used as the module id; getLong gives 0 for a
                // missing key.
                seasonModuleId = String.valueOf(highlightId.longValue() > 0L ? highlightId : null);
            } else {
                seasonModuleId = null;
            }
        }
        WpLandingFragment.Companion companion = WpLandingFragment.companion;
        controller.showFragment((Fragment) WpLandingFragment.Companion.create(siteId, seasonModuleId));
    }

    @Override
    public final boolean onActivityBackPressed(IPCAppCompatActivity activity) {
        // Only a WpLandingFragment in the content container whose season module carries a
        // WordPress id triggers tracking.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        if (fragment != null) {
            WpLandingFragment wpLandingFragment = fragment instanceof WpLandingFragment ? (WpLandingFragment) fragment : null;
            if (wpLandingFragment != null) {
                SeasonModuleItem seasonModuleItem = wpLandingFragment.seasonModuleItem;
                if (seasonModuleItem != null) {
                    Long wordPressId = seasonModuleItem.getWordPressId();
                    if (wordPressId != null) {
                        long wordPressId2 = ((Number) wordPressId).longValue();
                        MultiUserTracker tracker = WpLandingFragment.getTracker();
                        // The leave event goes to the Firebase scope with the post id as a decimal
                        // string parameter.
                        TrackingEvent trackingEvent = new TrackingEvent(EventType.EVT_WP_LANDINGPAGE_LEAVE, TrackingScope.FIREBASE);
                        trackingEvent.putParameter("post", String.valueOf(wordPressId2));
                        tracker.track((TrackingItem) trackingEvent);
                    }
                }
            }
        }
        // The superclass always handles the back press afterwards, so tracking does not consume
        // it.
        return super.onActivityBackPressed(activity);
    }

    @Override
    public final Set<String> getBaseUrls() {
        return (Set) baseUrls.getValue();
    }
}
