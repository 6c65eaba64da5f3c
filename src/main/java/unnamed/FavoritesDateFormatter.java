/*
 * Relative date formatter for favorites. Besides the three day labels it has a DISTANT label, and
 * formatDate inserts the date, formatted with the plain date pattern, into that label. The label
 * set passed to the constructor decides which map the inherited label lookup reads.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import android.support.v4.util.ArrayMap;

public final class FavoritesDateFormatter extends RelativeDateFormatter {
    /**
     * FAVORITES is the only constant, so every instance that is built uses the favorites labels.
     */
    public enum LabelSet {
        FAVORITES
    }

    private static final Map<DayLabel, Integer> LABELS = new ArrayMap<>();

    static {
        LABELS.put(DayLabel.TODAY, R.string.favorites_date_today);
        LABELS.put(DayLabel.YESTERDAY, R.string.favorites_date_yesterday);
        LABELS.put(DayLabel.DAYBEFOREYESTERDAY, R.string.favorites_date_day_before_yesterday);
        LABELS.put(DayLabel.DISTANT, R.string.favorites_date_distant);
    }

    private final Map<DayLabel, Integer> labelMap;

    public FavoritesDateFormatter(Context context, LabelSet labelSet) {
        super(context);
        switch (labelSet) {
            case FAVORITES:
                // Wrapped read-only so that callers of getLabelMap cannot change the shared static
                // map through it.
                labelMap = Collections.unmodifiableMap(LABELS);
                break;
            default:
                labelMap = null;
        }
        if (labelMap == null) {
            throw new IllegalStateException("Mapping may not be null. Please provide a mapped type.");
        }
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

    /**
     * The date from super.formatDate becomes the only format argument of the DISTANT string, so
     * amount and delta are not passed to it.
     */
    @Override
    public final String formatDate(long timestamp){
        String formatted = super.formatDate(timestamp);
        return formatLabel(DayLabel.DISTANT, formatted);
    }

    @Override
    protected final int getDateFormatResId() {
        return R.string.date_format;
    }

    @Override
    public final Map<DayLabel, Integer> getLabelMap() {
        return this.labelMap;
    }
}
