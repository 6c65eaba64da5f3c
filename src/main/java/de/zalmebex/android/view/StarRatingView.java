/*
 * Draws a rating as five ImageViews followed by an optional label, and recomputes every star on
 * each setRating call. The rating is clamped to 0..5 and rounded to the nearest half; each star
 * shows bright full, bright half or dimmed full, depending on how much of the rounded value
 * reaches it. Changing either drawable redraws at once. A click listener posting
 * StarRatingViewClickEvent on the default EventBus is installed, but the view starts unclickable,
 * so taps do nothing until setClickable(true) is called.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import de.zalmebex.android.R;

import unnamed.StarRatingViewClickEvent;

/**
 * Five stars for a rating from 0 to 5 (full, half or empty by the value, rounded to halves) and
 * an optional label; large stars for an overall rating. A tap posts a StarRatingViewClickEvent.
 */
public class StarRatingView extends LinearLayout {
    public static final int STAR_COUNT = 5;

    private int starFull = R.drawable.ic_star;
    private int starHalf = R.drawable.ic_star_half;
    /**
     * The clamped value before rounding, kept so that a drawable change can redraw.
     */
    private double rating;
    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private final TextView labelView;

    public StarRatingView(final Context context) {
        this(context, null);
    }

    public StarRatingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i] = new ImageView(context);
            addView(stars[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        labelView = new TextView(context);
        labelView.setPadding(dp(8), 0, 0, 0);
        labelView.setVisibility(GONE);
        // Zero width with weight 1 lets the label take the space after the stars.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setOnClickListener(v -> EventBus.getDefault().post(new StarRatingViewClickEvent()));
        // setOnClickListener makes the view clickable; this turns that off again.
        setClickable(false);
        setRating(0, null, false);
    }

    private int dp(final float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setStarFull(final int drawableRes) {
        starFull = drawableRes;
        // Redraws with the current rating and the label if it is shown, at the small star size.
        setRating(rating, labelView.getVisibility() == VISIBLE ? labelView.getText().toString() : null, false);
    }

    public void setStarHalf(final int drawableRes) {
        starHalf = drawableRes;
        setRating(rating, labelView.getVisibility() == VISIBLE ? labelView.getText().toString() : null, false);
    }

    /**
     * Shows value (0 to 5) as stars: a remainder of a quarter or more becomes a half star, of three
     * quarters or more a full one.
     */
    public void setRating(final double value, final String label, final boolean isLarge) {
        rating = Math.max(0, Math.min(STAR_COUNT, value));
        final int size = dp(isLarge ? 24 : 16);
        // Rounds to the nearest half, e.g. 3.3 becomes 3.5 and 3.8 becomes 4.0.
        final double rounded = Math.round(rating * 2) / 2.0;
        for (int i = 0; i < STAR_COUNT; i++) {
            final ImageView star = stars[i];
            final double fill = rounded - i;
            // fill is how much of the rounded rating reaches this star: for 3.5, stars 0 to 2 get
            // 3.5, 2.5 and 1.5 and are full, star 3 gets 0.5 and is half, star 4 gets -0.5 and
            // shows the full drawable dimmed.
            star.setImageResource(fill >= 0.5 && fill < 1 ? starHalf : starFull);
            star.setImageAlpha(fill >= 0.5 ? 255 : 60);
            star.setLayoutParams(new LayoutParams(size, size));
        }
        labelView.setText(label);
        labelView.setVisibility(label != null ? VISIBLE : GONE);
    }

    public double getRating() {
        return rating;
    }

    /** Number of full stars shown. */
    public int getFullStarCount() {
        // The floor of the half-rounded rating, so 3.5 gives 3 full stars and 3.8 gives 4.
        return (int) Math.floor(Math.round(rating * 2) / 2.0);
    }
}
