/*
 * Sets up this text view in its constructor as a pill-shaped chip: a rounded coloured background,
 * single-line text with a remove drawable after it, and focusable click handling that is left to
 * the caller's listener.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import de.zalmebex.android.R;

/**
 * A small rounded chip with a text and a remove mark at its end (a selected category or filter);
 * tapping it is left to the click listener.
 */
public class MaterialChip extends android.support.v7.widget.AppCompatTextView {

    public MaterialChip(Context context) {
        this(context, null);
    }

    public MaterialChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.chip_background));
        // A 16dp radius is half the 32dp minimum height, so a chip of that height has fully round
        // ends.
        background.setCornerRadius(16 * density);
        setBackground(background);
        setTextColor(getResources().getColor(R.color.list_price_text));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setMinHeight((int) (32 * density));
        setCompoundDrawablePadding((int) (4 * density));
        // The drawable goes in the right slot, not the layout-relative end, so it stays on the
        // right in right-to-left layouts too.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chip_remove, 0);
        setClickable(true);
        setFocusable(true);
        int horizontal = (int) (12 * density);
        // No vertical padding; the height comes from the minimum height and the text.
        setPadding(horizontal, 0, horizontal, 0);
    }

}
