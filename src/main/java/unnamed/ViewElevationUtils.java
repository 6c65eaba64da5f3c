/*
 * Controls a view's elevation shadow. One helper sets the outline to the view's bounds. One
 * applies a state list animator named in XML attributes or a default style. One builds an animator
 * that raises the view to a given elevation while it is enabled, except when it is liftable but
 * not lifted.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.support.design.internal.ThemeEnforcement;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ViewElevationUtils {
    private static final int[] STATE_LIST_ANIMATOR = {android.R.attr.stateListAnimator};

    public static void setBoundsOutlineProvider(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void loadStateListAnimatorFromAttrs(View view, AttributeSet attributeSet, int defStyleRes) {
        Context context = view.getContext();
        // Reads only the stateListAnimator attribute, falling back to defStyleRes. The array is
        // recycled in finally even if inflating the animator throws.
        TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(context, attributeSet, STATE_LIST_ANIMATOR, 0, defStyleRes);
        try {
            // When no value is set, the view keeps whatever animator it already has.
            if (typedArray.hasValue(0)) {
                view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, typedArray.getResourceId(0, 0)));
            }
        } finally {
            typedArray.recycle();
        }
    }

    public static void setElevationStateListAnimator(View view, float elevation) {
        int integer = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        long duration = (long) integer;
        // The first matching state set wins, so order matters. Example: enabled, liftable and not
        // lifted stays at 0; enabled, liftable and lifted skips this entry and rises to elevation
        // over the resource duration.
        stateListAnimator.addState(new int[]{android.R.attr.enabled, R.attr.state_liftable, -R.attr.state_lifted}, ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0f}).setDuration(duration));
        stateListAnimator.addState(new int[]{android.R.attr.enabled}, ObjectAnimator.ofFloat(view, "elevation", new float[]{elevation}).setDuration(duration));
        // The empty state set matches any remaining state, such as disabled, and drops the
        // elevation to 0 at once with zero duration.
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0f}).setDuration(0));
        view.setStateListAnimator(stateListAnimator);
    }
}
