/*
 * Relative date formatter with the standard today, yesterday and day-before-yesterday labels and
 * the default date pattern; each day method returns its label filled with the amount and delta set
 * on the instance.
 */
package unnamed;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import java.util.Map;

public final class DefaultDateFormatter extends RelativeDateFormatter {
    /**
     * Shared by all instances and filled once; it has no DISTANT entry, and this class never asks
     * for one.
     */
    private static final Map<DayLabel, Integer> LABELS = new ArrayMap<>();

    static {
        LABELS.put(DayLabel.TODAY, R.string.date_today);
        LABELS.put(DayLabel.YESTERDAY, R.string.date_yesterday);
        LABELS.put(DayLabel.DAYBEFOREYESTERDAY, R.string.date_day_before_yesterday);
    }

    public DefaultDateFormatter(Context context) {
        super(context);
    }

    @Override
    public final String today() {
        return getLabel(DayLabel.TODAY);
    }

    @Override
    public final String yesterday() {
        return getLabel(DayLabel.YESTERDAY);
    }

    @Override
    public final String dayBeforeYesterday() {
        return getLabel(DayLabel.DAYBEFOREYESTERDAY);
    }

    @Override
    protected final int getDateFormatResId() {
        return R.string.date_format_default;
    }

    @Override
    public final Map<DayLabel, Integer> getLabelMap() {
        return LABELS;
    }
}
