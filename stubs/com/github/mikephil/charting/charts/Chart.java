/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which is not served by
 * Maven Central. Only the members the app calls are here, with the behaviour the library gives them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base of the charts: data, description, legend, x axis, marker, highlight and listeners.
 */
public abstract class Chart extends ViewGroup {
    protected ChartData mData;
    protected Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected IMarker mMarker;
    protected Highlight mHighlight;
    protected OnChartGestureListener mGestureListener;
    protected OnChartValueSelectedListener mSelectionListener;
    protected float mExtraTopOffset;
    protected float mExtraBottomOffset;
    protected float mExtraLeftOffset;
    protected float mExtraRightOffset;
    protected String mNoDataText = "No chart data available.";

    public Chart(Context context) {
        this(context, null, 0);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Child views are never laid out here; the library's Chart lays out each child over the
     * chart's full bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** Sets the data and recalculates the axes; a new data object clears the highlight. */
    public void setData(ChartData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public ChartData getData() {
        return mData;
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Recalculates ranges after the data or the axis settings changed. */
    public abstract void notifyDataSetChanged();

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /**
     * With no data these return 0, where the library's getYMin and getYMax read mData directly and
     * throw a NullPointerException.
     */
    public float getYMin() {
        return mData == null ? 0f : mData.getYMin();
    }

    public float getYMax() {
        return mData == null ? 0f : mData.getYMax();
    }

    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = dp(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = dp(offset);
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = dp(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = dp(offset);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Highlights the given value (null clears) without telling the selection listener. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Highlights the entry of the data set nearest to x and tells the selection listener. */
    public void highlightValue(float x, int dataSetIndex) {
        ILineDataSet set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        Entry e = set == null || Float.isNaN(x) ? null : set.getEntryForXValue(x);
        highlightValue(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex), true);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            ILineDataSet set = mData.getDataSetByIndex(high.getDataSetIndex());
            e = set == null ? null : set.getEntryForXValue(high.getX());
        }
        mHighlight = e == null ? null : high;
        if (callListener && mSelectionListener != null) {
            if (mHighlight == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, mHighlight);
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mHighlight == null ? null : new Highlight[] {mHighlight};
    }

    public boolean valuesToHighlight() {
        return mHighlight != null;
    }
}
