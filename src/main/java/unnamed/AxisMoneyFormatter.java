package unnamed;

import android.content.res.Resources;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels the price axis with the site's price format, e.g. "12.50 €".
 */
public final class AxisMoneyFormatter implements IAxisValueFormatter {
    private final Resources resources;

    public AxisMoneyFormatter(final Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getFormattedValue(final float value, final AxisBase axis) {
        return resources.getString(R.string.price, value);
    }
}
