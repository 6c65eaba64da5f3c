package unnamed;

import android.app.Activity;

/** Interface to trigger a showcase. */
public interface ShowcaseTrigger {
    /**
     * Displays a showcase (tooltip intro to a feature).
     * @param activity The owning activity.
     * @param showcaseId The showcase to display.
     * @param firstTime If false, the display of the showcase is tracked.
     * @return True if a showcase will be shown, false if the showcase id is unknown.
     */
    boolean show(Activity activity, long showcaseId, boolean firstTime);

    /**
     * Dismisses (hides) the showcase view when shown.
     * @return True if a showcase was dismissed.
     */
    boolean dismiss(Activity activity);
}
