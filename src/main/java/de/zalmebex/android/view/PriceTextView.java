/*
 * Adds no behaviour to AppCompatTextView; the constructors only pass through, so the price's look
 * comes from layout and style.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that shows a price (the price alert button and the price of the alert info card of
 * {@link PriceWatcherView}).
 */
public class PriceTextView extends AppCompatTextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
