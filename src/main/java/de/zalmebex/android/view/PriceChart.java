/*
 * Draws a list of price data points as one filled line, with dates on the bottom axis and money
 * values on the right axis. setPriceChartData turns the points into entries and builds an
 * index-to-date map, which it gives to the shared date formatter. It then installs the data set
 * and calls setupChart, which configures the axes and the visible window for the chosen period.
 * The site resources and both axis formatters are created lazily, once per chart, and reused on
 * every call. calculateAndChangePriceChartPeriod passes the rounded visible x range back to that
 * same date formatter.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.github.mikephil.charting.data.Entry;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AxisDateFormatter;
import unnamed.AxisMoneyFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import kotlin.collections.CollectionsKt;
import android.support.v4.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.components.IMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import kotlin.math.MathKt;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import unnamed.PriceChartDataPoint;
import unnamed.PriceChartMarkerView;
import unnamed.PriceChartPeriod;
import kotlin.ranges.RangesKt;
import unnamed.PricePeriod;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public final class PriceChart extends LineChart {
    /**
     * Fetches the site-specific Resources from the application singleton on first access only;
     * both formatter delegates below read it through siteResourcesOf.
     */
    private final Lazy siteResourcesDelegate = LazyKt.lazy((Function0) () -> {
        IPCApplication application = IPCApplication.get();
        Intrinsics.checkExpressionValueIsNotNull(application, "IPCApplication.get()");
        return application.getSiteResources();
    });
    /**
     * One formatter instance serves both as the x axis value formatter and as the holder of
     * mappedData, which setPriceChartData replaces on every call, so the axis labels follow the
     * latest data.
     */
    private final Lazy axisDateFormatterDelegate = LazyKt.lazy((Function0) () -> {
        Resources resources = siteResourcesOf(this);
        Intrinsics.checkExpressionValueIsNotNull(resources, "siteResources");
        return new AxisDateFormatter(resources);
    });
    private final Lazy axisMoneyFormatterDelegate = LazyKt.lazy((Function0) () -> {
        Resources resources = siteResourcesOf(this);
        Intrinsics.checkExpressionValueIsNotNull(resources, "siteResources");
        return new AxisMoneyFormatter(resources);
    });

    private AxisDateFormatter getAxisDateFormatterInstance() {
        return (AxisDateFormatter) axisDateFormatterDelegate.getValue();
    }

    private AxisMoneyFormatter getAxisMoneyFormatterInstance() {
        return (AxisMoneyFormatter) axisMoneyFormatterDelegate.getValue();
    }

    private Resources getSiteResources() {
         return (Resources) siteResourcesDelegate.getValue();
    }

    /**
     * Must run after setData, because the granularity, the y axis minimum and the x window below
     * are all derived from the limits of the data just set.
     */
    private void setupChart(PriceChartPeriod period, OnChartGestureListener listener) {
        setDescription(null);
        Legend legend = this.getLegend();
        Intrinsics.checkExpressionValueIsNotNull(legend, "legend");
        legend.setEnabled(false);
        this.setScaleYEnabled(false);
        this.setDoubleTapToZoomEnabled(false);
        this.setMinOffset(0.0f);
        this.setOnChartGestureListener(listener);

        Context context = this.getContext();
        // The marker view and the extra top and bottom offsets are installed only when the view
        // has a context.
        if (context != null) {
            PriceChartMarkerView marker = new PriceChartMarkerView(context, R.layout.view_price_chart_marker);
            marker.setChartView((Chart) this);
            this.setMarker((IMarker) marker);
            this.setExtraTopOffset(30.0f);
            this.setExtraBottomOffset(5.0f);
        }

        YAxis leftAxis = getAxisLeft();
        Intrinsics.checkExpressionValueIsNotNull(leftAxis, "axisLeft");
        leftAxis.setEnabled(false);

        YAxis axisRight = this.getAxisRight();
        axisRight.setDrawAxisLine(false);
        Context rightAxisContext = this.getContext();
        if (rightAxisContext != null) {
            axisRight = this.getAxisRight();
            Intrinsics.checkExpressionValueIsNotNull(axisRight, "axisRight");
            axisRight.setTextColor(ContextCompat.getColor(rightAxisContext, R.color.chart_axis_text));
        }

        axisRight = this.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(axisRight, "axisRight");
        axisRight.setValueFormatter((IAxisValueFormatter) getAxisMoneyFormatterInstance());
        axisRight = this.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(axisRight, "axisRight");
        float yMax = this.getYMax();
        // Granularity is 0.5 only when yMax is below 100 and the y span is at most 1; e.g. yMax
        // 3.2 and yMin 2.5 give a span of 0.7, so 0.5, while yMax 120 gives 1.0.
        axisRight.setGranularity(!(yMax >= (float) 100) && !(this.getYMax() - this.getYMin() > (float) 1) ? 0.5f : 1.0f);
        axisRight = this.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(axisRight, "axisRight");
        // Clamps the lower bound at zero, so a padded chart minimum below zero never shows
        // negative prices.
        axisRight.setAxisMinimum(RangesKt.coerceAtLeast(this.getYChartMin(), 0.0f));
        XAxis xAxis = this.getXAxis();
        xAxis.setDrawGridLines(false);

        xAxis = this.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        this.getXAxis().setAvoidFirstLastClipping(true);
        Context viewContext = this.getContext();
        if (viewContext != null) {
            xAxis = this.getXAxis();
            Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
            xAxis.setTextColor(ContextCompat.getColor(viewContext, R.color.chart_axis_text));
        }

        xAxis = this.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setValueFormatter((IAxisValueFormatter) getAxisDateFormatterInstance());
        // Forces exactly four evenly spaced date labels, and the minimum visible range keeps users
        // from zooming in past four x units.
        this.getXAxis().setLabelCount(4, true);
        this.setVisibleXRangeMinimum((float) 4);
        // For a fixed period, the window starts period.getDays() before the axis maximum; e.g. a
        // maximum of 365 with 30 days gives a minimum of 335. MAX lets the library compute the
        // minimum itself.
        if (period != PricePeriod.MAX) {
            xAxis = this.getXAxis();
            Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
            XAxis currentXAxis = this.getXAxis();
            Intrinsics.checkExpressionValueIsNotNull(currentXAxis, "xAxis");
            xAxis.setAxisMinimum(currentXAxis.getAxisMaximum() - period.getDays());
        } else {
            this.getXAxis().resetAxisMinimum();
        }

        // Recomputes the axis ranges, resets any zoom or pan left over from earlier data, then
        // redraws.
        this.notifyDataSetChanged();
        this.fitScreen();
        this.invalidate();
    }

    /**
     * data and period must be non-null, while listener may be null. Each point is placed on x at
     * its own getIndex() value, not at its position in the list.
     */
    public final void setPriceChartData(List<PriceChartDataPoint> data, PriceChartPeriod period, OnChartGestureListener listener) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(period, "period");
        ArrayList entryXAxisList = new ArrayList();
        SparseArray dataPointsSparseArray = new SparseArray();
        int startIndex;
        if (period == PricePeriod.MAX) {
            startIndex = 0;
        } else {
            // Negative when the period is longer than the data; e.g. 10 points and 30 days give 9
            // - 30 = -21.
            startIndex = CollectionsKt.getLastIndex(data) - period.getDays();
        }

        // dates for the indices before the first data point
        if (startIndex < 0 && !data.isEmpty()) {
            // With startIndex -21, keys -1 down to -21 get the first point's date shifted back 1
            // to 21 days, so the date formatter has labels for x positions left of the first
            // point.
            for (int index = -1; index >= startIndex; index--) {
                dataPointsSparseArray.append(index, CollectionsKt.first(data).getDate().plusDays(index));
            }
        }

        Iterator dataPointIterator = data.iterator();

        while (dataPointIterator.hasNext()) {
            PriceChartDataPoint dataPoint = (PriceChartDataPoint) dataPointIterator.next();
            Entry entry = new Entry((float) dataPoint.getIndex(), dataPoint.getPrice(), dataPoint.getDate());
            entryXAxisList.add(entry);
            // put overwrites an existing key, so if two points share an index, the later point's
            // date wins.
            dataPointsSparseArray.put(dataPoint.getIndex(), dataPoint.getDate());
        }

        // Set before setupChart, so the axis labels computed there already use the new map.
        getAxisDateFormatterInstance().mappedData = dataPointsSparseArray;
        LineDataSet lineDataSet = new LineDataSet((List) entryXAxisList, "");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        Context viewContext = this.getContext();
        Context context = viewContext;
        if (viewContext != null) {
            lineDataSet.setColor(ContextCompat.getColor(context, R.color.chart_line));
            Drawable dr = ContextCompat.getDrawable(context, R.drawable.bg_card_bottom);
            // 120 of 255 gives a partly transparent fill; if the drawable can't be loaded, null is
            // passed as the fill drawable.
            if (dr != null) {
                dr.setAlpha(120);
            }

            lineDataSet.setFillDrawable(dr);
            lineDataSet.setHighLightColor(ContextCompat.getColor(context, R.color.accent_strong));
        }

        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setHighlightLineWidth(1.0f);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        // Replaces any earlier data, and clearing the highlight drops a selection that pointed at
        // the old entries.
        this.setData((ChartData) (new LineData((ILineDataSet) lineDataSet)));
        this.highlightValue((Highlight) null);
        this.setupChart(period, listener);
    }

    /**
     * Rounds the visible x bounds to the nearest whole index, e.g. 12.6 becomes 13, and returns
     * whatever the date formatter's updatePeriod computes for that range.
     */
    public final PriceChartPeriod calculateAndChangePriceChartPeriod() {
        int lowestVisibleXAxis = MathKt.roundToInt(this.getLowestVisibleX());
        int hightestVisibleXAxis = MathKt.roundToInt(this.getHighestVisibleX());
        return getAxisDateFormatterInstance().updatePeriod(lowestVisibleXAxis, hightestVisibleXAxis);
    }

    /**
     * Static accessor through which the lazy formatter lambdas reach this chart's site resources.
     */
    public static final Resources siteResourcesOf(PriceChart chart) {
        return chart.getSiteResources();
    }

    /**
     * Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0; e.g. mask 6
     * defaults both, while mask 4 keeps attrs.
     */
    public PriceChart(Context context, AttributeSet attrs, int defStyleAttr,int mask,DefaultConstructorMarker defaultParam) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public PriceChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public PriceChart(Context context) {
        this(context, null, 0, 6, null);
    }

    public PriceChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

}
