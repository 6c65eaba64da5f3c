/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which is not served by
 * Maven Central. Only the members the app calls are here, with the behaviour the library gives them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;

/**
 * A line chart with a left and a right y axis. It draws grid, labels, lines, fills and the
 * highlight with its marker on the canvas; dragging pans and pinching zooms the x axis, a tap
 * highlights the nearest value.
 */
public class LineChart extends Chart {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mScaleXEnabled = true;
    /**
     * Stored and returned but never read while zooming: pinching here only scales the x axis,
     * whereas the library's pinch also scales the y axis when this is on.
     */
    private boolean mScaleYEnabled = true;
    /**
     * Stored and returned only; this stub has no double-tap zoom, while the library zooms in on a
     * double tap when this is on.
     */
    private boolean mDoubleTapToZoomEnabled = true;
    private float mMinOffset;
    private float mVisibleXRangeMinimum;
    /** Visible part of the x axis; NaN while the whole axis shows. */
    private float mViewMinX = Float.NaN;
    private float mViewMaxX = Float.NaN;
    private final RectF mContent = new RectF();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    private ChartTouchListener.ChartGesture mLastGesture = ChartTouchListener.ChartGesture.NONE;
    private float mTouchStartX;
    private float mLastTouchX;

    public LineChart(Context context) {
        this(context, null, 0);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMinOffset = dp(15f);
        mGridPaint.setColor(0xFFE0E0E0);
        mGridPaint.setStrokeWidth(dp(1f));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return zoomX(detector.getScaleFactor(), detector.getFocusX());
            }
        });
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    /** The lowest y of the chart's axes (data minimum with room, or the set minimum). */
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    /** Smallest room (dp) around the drawing area. */
    public void setMinOffset(float minOffset) {
        mMinOffset = dp(minOffset);
    }

    /** Zooming in stops when this many x units are visible. */
    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    /** Shows the whole x axis again. */
    public void fitScreen() {
        mViewMinX = Float.NaN;
        mViewMaxX = Float.NaN;
        invalidate();
    }

    public float getLowestVisibleX() {
        return Float.isNaN(mViewMinX) ? mXAxis.mAxisMinimum : Math.max(mXAxis.mAxisMinimum, mViewMinX);
    }

    public float getHighestVisibleX() {
        return Float.isNaN(mViewMaxX) ? mXAxis.mAxisMaximum : Math.min(mXAxis.mAxisMaximum, mViewMaxX);
    }

    public float getVisibleXRange() {
        return Math.abs(getHighestVisibleX() - getLowestVisibleX());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.calcMinMax();
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes take the minimum and maximum of all data sets; the library gives each axis
        // only the range of the sets that depend on it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        if (!Float.isNaN(mViewMinX)) {
            setViewport(mViewMinX, mViewMaxX);
        }
    }

    private void setViewport(float min, float max) {
        float axisMin = mXAxis.mAxisMinimum;
        float axisMax = mXAxis.mAxisMaximum;
        float range = Math.max(max - min, Math.min(mVisibleXRangeMinimum, axisMax - axisMin));
        if (range >= axisMax - axisMin) {
            mViewMinX = Float.NaN;
            mViewMaxX = Float.NaN;
            return;
        }
        min = Math.max(axisMin, Math.min(min, axisMax - range));
        mViewMinX = min;
        mViewMaxX = min + range;
    }

    // ------------------------------------------------------------------------------ drawing

    private void calculateContentRect() {
        mTextPaint.setTextSize(dp(mAxisRight.getTextSize()));
        float right = mMinOffset + mExtraRightOffset;
        if (mAxisRight.isEnabled() && mData != null) {
            mAxisRight.computeLabels(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
            float widest = 0;
            for (int i = 0; i < mAxisRight.mEntries.length; i++) {
                widest = Math.max(widest, mTextPaint.measureText(mAxisRight.getFormattedLabel(i)));
            }
            right += widest + dp(5f);
        }
        float left = mMinOffset + mExtraLeftOffset;
        if (mAxisLeft.isEnabled() && mData != null) {
            // The left axis always reserves a fixed 30 dp, while the library measures the widest
            // left label as it does for the right axis here.
            left += dp(30f);
        }
        float bottom = mMinOffset + mExtraBottomOffset;
        float top = mMinOffset + mExtraTopOffset;
        if (mXAxis.isEnabled()) {
            float labelHeight = dp(mXAxis.getTextSize()) + dp(5f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += labelHeight;
            } else {
                bottom += labelHeight;
            }
        }
        mContent.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
    }

    private float xToPixel(float x) {
        float min = getLowestVisibleX();
        float range = Math.max(getHighestVisibleX() - min, 1e-6f);
        return mContent.left + (x - min) / range * mContent.width();
    }

    private float pixelToX(float px) {
        float min = getLowestVisibleX();
        return min + (px - mContent.left) / mContent.width() * (getHighestVisibleX() - min);
    }

    private float yToPixel(float y, YAxis axis) {
        float range = Math.max(axis.mAxisMaximum - axis.mAxisMinimum, 1e-6f);
        return mContent.bottom - (y - axis.mAxisMinimum) / range * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setColor(0xFFF7D27E);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        calculateContentRect();
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(mContent);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(save);
        drawHighlight(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        axis.computeLabels(axis.mAxisMinimum, axis.mAxisMaximum);
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mContent.left - dp(5f) : mContent.right + dp(5f);
        for (int i = 0; i < axis.mEntries.length; i++) {
            float y = yToPixel(axis.mEntries[i], axis);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
            }
            canvas.drawText(axis.getFormattedLabel(i), x, y + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float lx = left ? mContent.left : mContent.right;
            canvas.drawLine(lx, mContent.top, lx, mContent.bottom, mGridPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mXAxis.computeLabels(getLowestVisibleX(), getHighestVisibleX());
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float y = top ? mContent.top - dp(4f) : mContent.bottom + dp(4f) + mTextPaint.getTextSize();
        int count = mXAxis.mEntries.length;
        for (int i = 0; i < count; i++) {
            float x = xToPixel(mXAxis.mEntries[i]);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
            }
            Paint.Align align = Paint.Align.CENTER;
            if (mXAxis.isAvoidFirstLastClippingEnabled() && count > 1) {
                align = i == 0 ? Paint.Align.LEFT : i == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER;
            }
            mTextPaint.setTextAlign(align);
            canvas.drawText(mXAxis.getFormattedLabel(i), x, y, mTextPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float ly = top ? mContent.top : mContent.bottom;
            canvas.drawLine(mContent.left, ly, mContent.right, ly, mGridPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        if (set.getEntryCount() == 0) {
            return;
        }
        YAxis axis = getAxis(set.getAxisDependency());
        // Entries are always joined by straight segments; the library also draws cubic, horizontal
        // bezier and stepped lines according to the set's mode.
        Path line = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float px = xToPixel(e.getX());
            float py = yToPixel(e.getY(), axis);
            if (i == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // The fill always closes at the bottom of the drawing area; the library's default fill
            // formatter closes it at zero when the data runs both above and below zero.
            fill.lineTo(xToPixel(set.getEntryForIndex(set.getEntryCount() - 1).getX()), mContent.bottom);
            fill.lineTo(xToPixel(set.getEntryForIndex(0).getX()), mContent.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getColor());
                // The fill alpha is fixed at 85 here; the library takes it from the data set,
                // where 85 is only the default.
                fillPaint.setAlpha(85);
                canvas.drawPath(fill, fillPaint);
            }
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, mLinePaint);
        if (set.isDrawCirclesEnabled() || set.isDrawValuesEnabled()) {
            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            dot.setColor(set.getColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(9f));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xToPixel(e.getX());
                float py = yToPixel(e.getY(), axis);
                if (set.isDrawCirclesEnabled()) {
                    // Circles have a fixed 4 dp radius and no hole, ignoring the set's circle
                    // radius and hole settings that the library uses.
                    canvas.drawCircle(px, py, dp(4f), dot);
                }
                if (set.isDrawValuesEnabled()) {
                    // Values are printed with String.valueOf, not with the set's value formatter
                    // as in the library.
                    canvas.drawText(String.valueOf(e.getY()), px, py - dp(5f), mTextPaint);
                }
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mData == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry e = set == null ? null : set.getEntryForXValue(mHighlight.getX());
        if (e == null || e.getX() < getLowestVisibleX() || e.getX() > getHighestVisibleX()) {
            return;
        }
        float px = xToPixel(e.getX());
        float py = yToPixel(e.getY(), getAxis(set.getAxisDependency()));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        // The vertical line is always drawn; the library draws it only when the set's vertical
        // highlight indicator is on.
        canvas.drawLine(px, mContent.top, px, mContent.bottom, paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mContent.left, py, mContent.right, py, paint);
        }
        if (mMarker != null) {
            mMarker.refreshContent(e, mHighlight);
            mMarker.draw(canvas, px, py);
        }
    }

    // ------------------------------------------------------------------------------ touch

    private boolean zoomX(float scale, float focusPx) {
        if (!mScaleXEnabled || scale <= 0) {
            return false;
        }
        float focus = pixelToX(focusPx);
        float min = getLowestVisibleX();
        float max = getHighestVisibleX();
        setViewport(focus - (focus - min) / scale, focus + (max - focus) / scale);
        mLastGesture = ChartTouchListener.ChartGesture.X_ZOOM;
        if (mGestureListener != null) {
            // The listener gets null for the event here; the library passes the touch event that
            // caused the scale.
            mGestureListener.onChartScale(null, scale, 1f);
        }
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) {
            return false;
        }
        calculateContentRect();
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastGesture = ChartTouchListener.ChartGesture.NONE;
                mTouchStartX = event.getX();
                mLastTouchX = event.getX();
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, mLastGesture);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mScaleDetector.isInProgress() || event.getPointerCount() > 1) {
                    return true;
                }
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mLastGesture == ChartTouchListener.ChartGesture.DRAG || Math.abs(event.getX() - mTouchStartX) > slop) {
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                    float dx = event.getX() - mLastTouchX;
                    mLastTouchX = event.getX();
                    if (!Float.isNaN(mViewMinX)) {
                        float shift = dx / mContent.width() * (mViewMaxX - mViewMinX);
                        setViewport(mViewMinX - shift, mViewMaxX - shift);
                        invalidate();
                    }
                    if (mGestureListener != null) {
                        mGestureListener.onChartTranslate(event, dx, 0f);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mLastGesture == ChartTouchListener.ChartGesture.NONE) {
                    mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    float x = pixelToX(event.getX());
                    // A tap looks only at the first data set; the library highlights the entry
                    // nearest the touch over all data sets.
                    ILineDataSet set = mData.getDataSetByIndex(0);
                    Entry e = set == null ? null : set.getEntryForXValue(x);
                    if (e != null && mHighlight != null && mHighlight.getX() == e.getX()) {
                        highlightValue(null, true);
                    } else {
                        highlightValue(x, 0);
                    }
                }
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                return true;
            default:
                return true;
        }
    }
}
