package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import de.zalmebex.android.R;

/**
 * Provides API for minimal ACTIVITY TRANSITION
 */
public abstract class ActivityTransitions {

    public static void startActivity(Context context, Intent intent){
        startActivityWithTransition(context, intent);
    }

    /**
     * Without options, the activity is started first, then the slide animation is applied if an
     * Activity can be found behind the context.
     */
    public static void startActivityWithTransition(Context context, Intent intent) {
        Bundle options = null;

        ContextCompat.startActivity(context, intent, options);

        // For a non-activity context, such as the application, no activity is found and the
        // default transition is used.
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Start a new Activity with a fancy transition animation.
     *
     * @param activity      preferably current Activity.
     * @param targetIntent  target Intent
     * @param sharedElement shared element or null.
     */
    public static void startActivityWithSharedElement(final Activity activity, final Intent targetIntent, final View sharedElement) {
        Bundle options = makeSceneTransitionOptions(sharedElement);
        // Always uses request code 2001, so the result arrives in onActivityResult with that code.
        ActivityCompat.startActivityForResult(activity, targetIntent, 2001, options);

        // The slide override runs even when a shared-element scene transition was requested.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Start a new Activity with a fancy transition animation.
     *
     * @param activity      preferably current Activity.
     * @param targetIntent  target Intent
     * @param requestCode   request code for the result
     */
    public static void startActivityForResult(final Activity activity, final Intent targetIntent, final int requestCode) {
        Bundle options = null;

        ActivityCompat.startActivityForResult(activity, targetIntent, requestCode, options);

        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Create transition animation options for Activities.
     *
     * @param sharedView shared view, may be null.
     * @return animation options, or null if there is no shared view.
     */
    @Nullable
    public static Bundle makeSceneTransitionOptions(final View sharedView) {
        Bundle options = null;
        if (sharedView != null) {
            // The scene animation scales up from the shared view's full current bounds; a view
            // that has not been laid out yet has width and height 0.
            options = ActivityOptionsCompat.makeScaleUpAnimation(sharedView, 0, 0, sharedView.getWidth(), sharedView.getHeight()).toBundle();
        }
        return options;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is reached; a null or non-wrapper context
     * yields null.
     */
    @Nullable
    public static Activity findActivity(@Nullable final Context context) {
        Context baseContext = context;
        while (baseContext != null) {
            if (!(baseContext instanceof ContextWrapper)) {
                return null;
            }
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
            baseContext = ((ContextWrapper) baseContext).getBaseContext();
        }
        return null;
    }
}
