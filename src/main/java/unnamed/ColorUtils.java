/*
 * Static wrappers over ContextCompat that read colours and drawables through a context, so callers
 * need no check of the API level. The private constructor prevents instances.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

/**
 * Reads colours and drawables from the resources of a context, with the context's theme
 * (role also named ColorHelper and ColorResources).
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour with the given resource id. */
    @ColorInt
    public static int getColor(final Context context, @ColorRes final int colorRes) {
        // ContextCompat uses the context's theme on API levels that support themed colours and the
        // plain resource lookup on older ones. An unknown id throws the resources' not-found
        // exception.
        return ContextCompat.getColor(context, colorRes);
    }

    /** Alias of {@link #getColor(Context, int)}. */
    @ColorInt
    public static int c(final Context context, @ColorRes final int colorRes) {
        // Short name for call sites; it behaves the same as getColor.
        return getColor(context, colorRes);
    }

    /** The drawable with the given resource id; a colour id gives a drawable of that colour. */
    public static Drawable getDrawable(final Context context, @DrawableRes final int drawableRes) {
        // Goes through ContextCompat so the same call works on every supported API level.
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
