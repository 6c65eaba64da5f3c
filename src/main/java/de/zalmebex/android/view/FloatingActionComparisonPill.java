/*
 * Adds no behaviour to AppCompatTextView; its three constructors pass straight to the superclass,
 * so its look and click handling come entirely from the layout and style.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The floating "pill" button of the product comparison (id {@code action_comparison}): a rounded
 * label that opens the comparison; the comparison tip (showcase 2) is sized after its width.
 */
public class FloatingActionComparisonPill extends AppCompatTextView {

    public FloatingActionComparisonPill(Context context) {
        super(context);
    }

    public FloatingActionComparisonPill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionComparisonPill(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
