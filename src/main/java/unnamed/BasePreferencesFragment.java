/*
 * Base for settings screens built on the support preference library. Dependency injection runs in
 * onCreate, and page-view tracking follows the fragment lifecycle through a
 * PageViewTrackingController. onViewCreated sets the activity title and styles the list with a
 * background, dividers and side padding. Static helpers reach the application-wide tracker and
 * favourites repository, and map a switch's boolean state to tracking labels and actions. A
 * subclass passes only an optional title resource and may override the tracking id.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.TrackingLabel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.jvm.internal.Intrinsics;

public abstract class BasePreferencesFragment extends PreferenceFragmentCompat implements InjectionHelper.Injectable, PageViewTrackable {
    @Inject
    public MarketingCloudSdk marketingCloud;
    @Inject
    public FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Null leaves the activity title unchanged.
     */
    private final Integer titleResId;
    private PageViewTrackingController pageViewTracker;
    private HashMap pageParams;

    public BasePreferencesFragment(Integer titleResId) {
        this.titleResId = titleResId;
        // Each fragment instance owns its own controller, which keeps state across recreation
        // through onCreate and onSaveInstanceState.
        pageViewTracker = new PageViewTrackingController();
    }

    public final FirebaseRemoteConfig getFirebaseRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = this.firebaseRemoteConfig;
        if (firebaseRemoteConfig == null) {
            // The config is injected; reading it before injection fails.
            Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
        }
        return firebaseRemoteConfig;
    }

    @Override
    public final void inject(AppComponent appComponent) {
        Intrinsics.checkParameterIsNotNull(appComponent, "component");
        appComponent.inject(this);
    }

    protected final long getSiteId() {
        return AppUtils.getSiteId(getActivity());
    }

    protected static MultiUserTracker getTracker() {
        IPCApplication application = IPCApplication.get();
        Intrinsics.checkExpressionValueIsNotNull(application, "IPCApplication.get()");
        return application.getTracker();
    }

    protected static FavoriteRepository getDatabase() {
        IPCApplication application = IPCApplication.get();
        Intrinsics.checkExpressionValueIsNotNull(application, "IPCApplication.get()");
        FavoriteRepository database = application.getDatabase();
        Intrinsics.checkExpressionValueIsNotNull(database, "IPCApplication.get().database");
        return database;
    }

    /**
     * A toggled switch is reported as ON with ACTIVATE or OFF with DEACTIVATE, from the same
     * boolean.
     */
    protected static TrackingLabel getTrackingLabel(boolean z) {
        return z ? TrackingLabel.ON : TrackingLabel.OFF;
    }

    protected static EventAction getTrackingAction(boolean z) {
        return z ? EventAction.ACTIVATE : EventAction.DEACTIVATE;
    }

    protected static void trackEvent(TrackingEvent trackingEvent) {
        Intrinsics.checkParameterIsNotNull(trackingEvent, "item");
        MultiUserTracker tracker = getTracker();
        // Events are dropped when the application has no tracker.
        if (tracker != null) {
            tracker.track((TrackingItem) trackingEvent);
        }
    }

    protected static void trackHeartbeat() {
        MultiUserTracker tracker = getTracker();
        if (tracker != null) {
            // A heartbeat is sent only when a HeartbeatTracker is registered with the multi-user
            // tracker.
            HeartbeatTracker heartbeatTracker = tracker.findTracker(HeartbeatTracker.class);
            if (heartbeatTracker != null) {
                heartbeatTracker.trackHeartbeat(false, true, true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Injection comes before super.onCreate because the preference library builds the
        // preferences during super.onCreate, and that code may already read the injected fields.
        InjectionHelper.inject(this);
        super.onCreate(bundle);
        this.pageViewTracker.onCreate(getContext(), bundle);
    }

    @Override
    public final MultiUserTracker getPageTracker() {
        return getTracker();
    }

    @Override
    public final TrackingScope getPageTrackingScope() {
        // Page views go only to the Firebase scope. The tracking id is null unless a subclass
        // overrides it, and the properties are always null.
        return TrackingScope.FIREBASE;
    }

    @Override
    public EventType getPageTrackingId() {
        return null;
    }

    @Override
    public final Map<String, Object> getPageTrackingProperties() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Page parameters are cleared with the view, so a recreated view starts without old
        // entries.
        clearPageParams();
    }

    public void clearPageParams() {
        HashMap hashMap = this.pageParams;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
        super.onSaveInstanceState(bundle);
        this.pageViewTracker.onSaveInstanceState(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The fragment is handed to the controller each time it becomes visible again, not only on
        // first creation.
        this.pageViewTracker.onPageVisible(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        Integer num = this.titleResId;
        if (num != null) {
            int intValue = num.intValue();
            FragmentActivity activity = getActivity();
            // The title is set only when the host is a BaseActivity; other hosts keep their own
            // title.
            if (!(activity instanceof BaseActivity)) {
                activity = null;
            }
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity != null) {
                baseActivity.setTitle(getString(intValue));
            }
        }
        Context context = getContext();
        if (context != null) {
            view.setBackground(ColorUtils.getDrawable(context, R.color.preferences_background));
        }
        RecyclerView listView = getListView();
        listView.setScrollBarStyle(33554432);
        listView.invalidateItemDecorations();
        // Dividers come from PreferenceDivider, which draws only above rows whose holder allows
        // it; applyCommonStyling sets that flag.
        listView.addItemDecoration((RecyclerView.ItemDecoration) new PreferenceDivider(ColorUtils.getDrawable(listView.getContext(), R.drawable.divider_preference)));
        Context listContext = listView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(listContext, "context");
        Resources resources = listContext.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // Side padding keeps the list centred on wide screens, but never below the minimum padding.
        int max = Math.max((resources.getDisplayMetrics().widthPixels - listView.getResources().getDimensionPixelSize(R.dimen.preference_content_max_width)) / 2, listView.getResources().getDimensionPixelSize(R.dimen.preference_horizontal_padding));
        // Example: on a 1440 px wide screen with a 1000 px max content width and 48 px minimum
        // padding, each side gets (1440-1000)/2 = 220 px. On a 720 px screen the result, -140, is
        // replaced by 48.
        listView.setPadding(max, 0, max, listView.getResources().getDimensionPixelSize(R.dimen.preference_list_bottom_padding));
    }
}
