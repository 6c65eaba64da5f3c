/*
 * Turns chart x-axis values into date labels by looking up each value's integer part in
 * mappedData, a position-to-date map that callers fill. updatePeriod builds a CustomPeriod from
 * the dates at two positions and picks the label pattern from its length. getFormattedValue then
 * formats with that pattern, so every label is empty until updatePeriod has run at least once.
 */
package unnamed;

import android.content.res.Resources;
import android.util.SparseArray;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import kotlin.jvm.internal.Intrinsics;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalAccessor;

public final class AxisDateFormatter implements IAxisValueFormatter {
    private final Resources resources;
    private DateTimeFormatter dateFormatter;
    public SparseArray<LocalDate> mappedData = new SparseArray();

    public AxisDateFormatter(Resources resources) {
        Intrinsics.checkParameterIsNotNull(resources, "resources");
        this.resources = resources;
    }

    @Override
    public final String getFormattedValue(float f, AxisBase axisBase) {
        DateTimeFormatter dateTimeFormatter;
        Intrinsics.checkParameterIsNotNull(axisBase, "axis");
        // The float is truncated toward zero, so 3.9 looks up key 3; a position with no date gets
        // an empty label.
        LocalDate localDate = (LocalDate) this.mappedData.get((int) f);
        if (localDate == null) {
            return "";
        }
        String format = (localDate == null || (dateTimeFormatter = this.dateFormatter) == null) ? null : dateTimeFormatter.format((TemporalAccessor) localDate);
        return format != null ? format : "";
    }

    public final PriceChartPeriod updatePeriod(int i, int i2) {
        LocalDate localDate = (LocalDate) this.mappedData.get(i2);
        // A missing end position falls back to today and a missing start to PricePeriod.MAX's
        // start date, so a period is always built.
        if (localDate == null) {
            localDate = LocalDate.now();
        }
        LocalDate startDate = (LocalDate) this.mappedData.get(i);
        if (startDate == null) {
            startDate = PricePeriod.MAX.getStartDate();
        }
        Intrinsics.checkExpressionValueIsNotNull(localDate, "endDate");
        PriceChartPeriod customPeriod = new CustomPeriod(startDate, localDate);
        // At most THREE_MONTHS' day count uses the short pattern. A longer period inside one
        // calendar year uses the month pattern, e.g. February to November of the same year. A
        // longer period crossing a year boundary, such as November to February, adds the year.
        if (customPeriod.getDays() <= PricePeriod.THREE_MONTHS.getDays()) {
            this.dateFormatter = DateTimeFormatter.ofPattern(this.resources.getString(R.string.date_format_axis_short));
        } else if (customPeriod.getStartDate().getYear() == customPeriod.getEndDate().getYear()) {
            this.dateFormatter = DateTimeFormatter.ofPattern(this.resources.getString(R.string.date_format_axis_month));
        } else {
            this.dateFormatter = DateTimeFormatter.ofPattern(this.resources.getString(R.string.date_format_axis_month_year));
        }
        return customPeriod;
    }
}
