/*
 * Tracks two visibilities separately. Every setVisibility call counts as a user choice and is
 * remembered, while applyVisibility with false changes what is shown without touching the
 * remembered value. getUserSetVisibility therefore returns the last value set through
 * setVisibility or applyVisibility with true.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class UserVisibilityImageButton extends ImageButton {
    /**
     * Starts as whatever visibility the view has once the superclass constructor has finished.
     */
    private int userSetVisibility = getVisibility();

    public final int getUserSetVisibility() {
        return this.userSetVisibility;
    }

    @Override
    public void setVisibility(int i) {
        applyVisibility(i, true);
    }

    public final void applyVisibility(int i, boolean z) {
        // The shown visibility always changes; only the flag decides whether it also becomes the
        // remembered user value.
        super.setVisibility(i);
        if (z) {
            this.userSetVisibility = i;
        }
    }

    public UserVisibilityImageButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UserVisibilityImageButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
