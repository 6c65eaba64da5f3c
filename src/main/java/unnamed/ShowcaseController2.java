/*
 * Displays the four feature tips as anchored tooltip showcases and reports their lifecycle to a
 * listener. show dispatches on the id, records it in currentId and builds each tooltip through
 * createTooltipBuilder, which registers this controller as callback. onOpened and onHidden later
 * report that stored id, and onHidden then resets it to 0. Tips 1, 2 and 4 are built in a posted
 * task, tip 3 at once. dismiss closes the first showcase found among the content view's children.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.view.FloatingActionComparisonPill;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Inject;

/**
 * Controller that shows the showcase tips.
 */
public final class ShowcaseController2 implements ShowcaseTrigger, InjectionHelper.Injectable, ShowcaseLifecycle {

    @Inject
    public FirebaseRemoteConfig remoteConfig;
    @Inject
    public SharedPreferences preferences;

    private final ShowcaseListener callback;
    /**
     * Id of the tip most recently requested; a second show before the first is hidden replaces it,
     * so callbacks then report the newer id.
     */
    private long currentId;

    public ShowcaseController2(final ShowcaseListener callback) {
        this.callback = callback;
        InjectionHelper.inject(this);
    }

    @Override
    public final void inject(final AppComponent component) {
        component.inject(this);
    }

    @Override
    public final boolean show(final Activity activity, final long showcaseId, final boolean firstTime) {
        boolean shouldShowcase = true;
        // Stored before dispatch, so even an unknown id that returns false is kept until the next
        // onHidden.
        currentId = showcaseId;

        // 1: comparison discover tip
        if (showcaseId == 1L) {
            // Deferred to a later message on this thread's looper; by then the activity may be
            // finishing, which showComparisonDiscoverTip checks.
            new Handler().post(() -> showComparisonDiscoverTip(activity));
            if (!firstTime) {
                trackEvent(EventAction.COMPARISON_DISCOVER);
            }
        // 2: comparison pill tip
        } else if (showcaseId == 2L) {
            final CircleHighlight viewTarget = new CircleHighlight(activity.getResources());
            final Anchor anchor = new ViewLocationAnchor(R.id.action_comparison, activity);
            final Showcase.Builder builder = createTooltipBuilder(activity)
                    .setAnchor(anchor)
                    .setTitle(activity.getString(R.string.showcase_comparison_title))
                    .setDescription("\n" + activity.getString(R.string.showcase_comparison_text));
            final FloatingActionComparisonPill view = activity.findViewById(R.id.action_comparison);
            // Posting to the pill defers sizing until the view's queue runs, when its width is
            // read.
            view.post(() -> showPillTip(viewTarget, view, builder));
            if (!firstTime) {
                trackEvent(EventAction.COMPARISON_START);
            }
        // 3: favorites tip
        } else if (showcaseId == 3L) {
            // On tablets whose screen has the right button the favorites tip anchors to it instead
            // of the favorites action item (the product page's favourite button is the same on
            // all sizes).
            final Anchor anchor = DimenUtils.isTablet(activity) && activity.findViewById(R.id.right_button) != null
                    ? new ViewAnchor(activity)
                    : new ViewLocationAnchor(R.id.action_favorites, activity);
            // Unlike the other tips, this one is built synchronously within show.
            final CircleHighlight viewTarget = new CircleHighlight(activity.getResources());
            createTooltipBuilder(activity)
                    .setAnchor(anchor)
                    .setTitle(activity.getString(R.string.showcase_favorites_title))
                    .setDescription("\n" + activity.getString(R.string.showcase_favorites_text))
                    .setHighlight(viewTarget)
                    .build()
            ;
            if (!firstTime) {
                trackEvent(EventAction.FAVORITE);
            }
        // 4: price watcher tip
        } else if (showcaseId == 4L) {
            new Handler().post(() -> showPriceWatcherTip(activity));
            if (!firstTime) {
                trackEvent(EventAction.PRICEWATCHER);
            }
        } else {
            // Unknown ids build nothing and report false, letting the caller skip them.
            shouldShowcase = false;
        }
        return shouldShowcase;
    }

    private void showPriceWatcherTip(Activity activity) {
        // A null activity, or one destroyed or finishing in the meantime, gets no tip.
        if (activity == null) return;
        // Any activity with a toolbar (R.id.toolbar) hosts the tip, the launcher included.
        final Activity toolbarActivity = activity;
        if (toolbarActivity.isDestroyed() || toolbarActivity.isFinishing()) return;
        // If the notifications item is absent, ToolbarAnchor falls back to the menu's last item or
        // to the origin.
        final ToolbarAnchor anchor = new ToolbarAnchor(toolbarActivity.findViewById(R.id.toolbar), R.id.action_notifications);
        final CircleHighlight viewTarget = new CircleHighlight(activity.getResources());
        createTooltipBuilder(activity)
                .setAnchor(anchor)
                .setTitle(activity.getString(R.string.showcase_pricewatcher_title))
                .setDescription("\n" + activity.getString(R.string.showcase_pricewatcher_text))
                .setHighlight(viewTarget)
                .build();
    }

    private static void showPillTip(final CircleHighlight viewTarget,
                                    final FloatingActionComparisonPill view,
                                    final Showcase.Builder builder) {
        // Calculate the highlight dimensions to be a factor of the view width
        viewTarget.radius = view.getWidth() / 1.8f;
        builder.setHighlight(viewTarget);
        final Showcase showcase = builder
                .build();
        final Button button = showcase.findViewById(R.id.button);
        if (button != null) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
            // Passing 0 as anchor removes the right alignment so the left rule takes effect; the
            // adjusted params are then applied via setButtonPosition.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            showcase.setButtonPosition(layoutParams);
        } else {
            // Hide the tip if the button is not present.
            showcase.tipView.setVisibility(View.GONE);
        }
    }

    private void showComparisonDiscoverTip(Activity activity) {
        if (activity == null) return;
        final Activity toolbarActivity = activity;
        if (toolbarActivity.isDestroyed() || toolbarActivity.isFinishing()) return;
        // Anchors at the toolbar's search item, with the same fallback as the price watcher tip.
        final ToolbarAnchor anchor = new ToolbarAnchor(toolbarActivity.findViewById(R.id.toolbar), R.id.action_search);
        final CircleHighlight viewTarget = new CircleHighlight(activity.getResources());
        createTooltipBuilder(activity)
                .setAnchor(anchor)
                .setTitle(activity.getString(R.string.showcase_discover_title))
                .setDescription("\n" + activity.getString(R.string.showcase_discover_text))
                .setHighlight(viewTarget)
                .build();
    }

    private static void trackEvent(final EventAction action) {
        // Every tip event uses the showcase event type; only the action differs.
        IPCApplication.getInstance().getTracker().track(new TrackingEvent(EventType.EVT_SHOWCASE, action));
    }

    private Showcase.Builder createTooltipBuilder(final Activity activity) {
        // Overlay and arrow are enabled for every tip; the shared callback is what routes onOpened
        // and onHidden back here.
        return new Showcase.Builder(activity)
                .enableOverlay()
                .enableArrow()
                .setCallback(this)
                ;
    }

    @Override
    public final void onHidden() {
        // The listener is optional; currentId is cleared even without one.
        if (callback != null) callback.onShowcaseHidden(currentId);
        currentId = 0;
    }

    @Override
    public final void onOpened() {
        if (callback != null) callback.onShowcaseOpened(currentId);
    }

    @Override
    public final boolean dismiss(final Activity activity) {
        // Returns false when the content view is missing or holds no showcase.
        final ViewGroup view = activity.findViewById(android.R.id.content);
        if (view != null) {
            // Only direct children are scanned, and the loop stops at the first Showcase, so at
            // most one is dismissed per call.
            for (int i = 0, l = view.getChildCount(); i < l; i++) {
                final View child = view.getChildAt(i);
                if (child instanceof Showcase) {
                    // Dismiss the first open showcase
                    ((Showcase) child).dismiss();
                    return true;
                }
            }
        }
        return false;
    }
}
