/*
 * MPAndroidChart marker that fills its two text views from an entry each time a point is
 * highlighted. The entry's y value is formatted with the site's price string, and the entry's
 * attached data is shown as a date.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import de.zalmebex.android.IPCApplication;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Marker over the touched point of the price chart: its price and its date (the entry's data).
 */
public final class PriceChartMarkerView extends MarkerView {
    private final TextView priceView;
    private final TextView dateView;

    public PriceChartMarkerView(final Context context, final int layoutResource) {
        super(context, layoutResource);
        priceView = findViewById(R.id.marker_price);
        dateView = findViewById(R.id.marker_date);
    }

    @Override
    public void refreshContent(final Entry e, final Highlight highlight) {
        // Strings come from the application's site resources, not from the marker view's own
        // context.
        final android.content.res.Resources resources = IPCApplication.get().getSiteResources();
        priceView.setText(resources.getString(R.string.price, e.getY()));
        final Object date = e.getData();
        // Any data that is not a LocalDate, including null, leaves the date line empty. The
        // formatter is rebuilt from the date_format string on every refresh.
        dateView.setText(date instanceof LocalDate
                ? DateTimeFormatter.ofPattern(resources.getString(R.string.date_format)).format((LocalDate) date) : "");
        // Called after the texts are set, because the superclass measures and lays out the marker
        // with its new content.
        super.refreshContent(e, highlight);
    }
}
