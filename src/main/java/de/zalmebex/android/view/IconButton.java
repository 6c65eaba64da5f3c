/*
 * Builds a vertical button in code: a centred row with a 20dp icon and a label, then a footer row,
 * all created in the constructor and exposed as public fields. XML attributes only set the initial
 * label and icon; without a src the icon is hidden, so the label is centred alone. setStyle can be
 * applied later to take background, side padding, minimum height and text appearance from one
 * style resource.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button of the offer list ("to the shop", "buy now"): an optional icon and a label in one row,
 * and below them a {@link #footer} row that callers fill (e.g. with payment logos). Its look
 * comes from a style ({@link #setStyle(int)}): background, text colour and size, padding.
 * <p>
 * XML: {@code android:text} for the label, {@code android:src} for the icon.
 */
public class IconButton extends LinearLayout {

    /**
     * The order fixes the indices read in the constructor: src at 0, text at 1.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public final ImageView icon;
    public final TextView label;
    public final LinearLayout footer;

    public IconButton(Context context) {
        this(context, null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable so the whole bar, not just the label, receives taps and pressed state.
        setClickable(true);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        row.addView(icon, new LayoutParams(iconSize, iconSize));
        label = new TextView(context);
        // The label takes its drawable state from its parent, the inner row, not from its own
        // touches.
        label.setDuplicateParentStateEnabled(true);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A gap of a third of the icon size, e.g. 20 px at density 3, where the icon is 60 px.
        labelParams.leftMargin = iconSize / 3;
        row.addView(label, labelParams);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        footer = new LinearLayout(context);
        footer.setOrientation(HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray values = context.obtainStyledAttributes(attrs, ATTRS);
            label.setText(values.getText(1));
            // 0 means no src was given, which hides the icon.
            int iconRes = values.getResourceId(0, 0);
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            } else {
                icon.setVisibility(GONE);
            }
            values.recycle();
        } else {
            icon.setVisibility(GONE);
        }
    }

    /**
     * Applies a style: background, padding and minimum height to the button, text appearance to
     * the label.
     */
    public void setStyle(int styleResId) {
        TypedArray values = getContext().obtainStyledAttributes(styleResId, new int[] {
                android.R.attr.background, android.R.attr.paddingLeft, android.R.attr.paddingRight, android.R.attr.minHeight});
        if (values.hasValue(0)) {
            setBackground(values.getDrawable(0));
        }
        // Each value falls back to the current one when the style lacks it; top and bottom padding
        // always stay as they are.
        setMinimumHeight(values.getDimensionPixelSize(3, getMinimumHeight()));
        setPadding(values.getDimensionPixelSize(1, getPaddingLeft()), getPaddingTop(),
                values.getDimensionPixelSize(2, getPaddingRight()), getPaddingBottom());
        values.recycle();
        // The same style is read again as a text appearance, so its text attributes apply to the
        // label.
        TextViewCompat.setTextAppearance(label, styleResId);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public CharSequence getText() {
        return label.getText();
    }

    public void hideIcon() {
        icon.setVisibility(View.GONE);
    }
}
