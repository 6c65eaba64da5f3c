/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which is not served by
 * Maven Central. Only the members the app calls are here, with the behaviour the library gives them.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/** A line data set as the chart reads it. */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** The entry whose x is closest to the given x; null for an empty set. */
    Entry getEntryForXValue(float x);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    float getLineWidth();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    boolean isDrawCirclesEnabled();

    boolean isDrawValuesEnabled();

    int getHighLightColor();

    float getHighlightLineWidth();

    boolean isHorizontalHighlightIndicatorEnabled();
}
