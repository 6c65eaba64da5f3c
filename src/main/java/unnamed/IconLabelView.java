/*
 * A plain View that holds public icon, icon color and text fields. It overrides no drawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class IconLabelView extends View {
    public Drawable icon;
    public int iconColor;
    public CharSequence text;

    public IconLabelView(Context context) {
        super(context);
    }
}
