/*
 * Finds the activity behind a context that may be wrapped, and dismisses each Showcase view that
 * sits directly in the activity's content frame, reporting how many it closed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Overlays laid over an activity's content (feature tips): dismiss removes them.
 */
public final class OverlayHelper {

    private OverlayHelper() {
    }

    /**
     * Dismisses every showcase open over the content of the context's activity.
     *
     * @return the number of overlays dismissed
     */
    public static int dismiss(final Context context) {
        final Activity activity = findActivity(context);
        // Returns 0 instead of failing when the context leads to no activity, for example an
        // application context.
        if (activity == null) {
            return 0;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return 0;
        }
        int dismissed = 0;
        // Walks the children from last to first, so a dismiss that removes its own view would not
        // shift the indices still to visit. Only direct children are checked, so a Showcase nested
        // deeper is not found.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            final View child = content.getChildAt(i);
            if (child instanceof Showcase) {
                ((Showcase) child).dismiss();
                dismissed++;
            }
        }
        return dismissed;
    }

    private static Activity findActivity(Context context) {
        // Peels off ContextWrapper layers, such as a themed wrapper around the activity, until an
        // Activity appears. A context that is not a ContextWrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
