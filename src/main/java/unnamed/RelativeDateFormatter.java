/*
 * Base for formatters that return localized day labels and formatted dates. Subclasses supply a
 * map from DayLabel to string resource ids and a resource holding the date pattern. formatLabel
 * reads the label string from the Context's resources and fills it either with the amount and
 * delta set through the setters or with one argument given by the caller.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import de.zalmebex.android.IPCApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public abstract class RelativeDateFormatter implements DateFormatter {
    public enum DayLabel {
        TODAY,
        YESTERDAY,
        DAYBEFOREYESTERDAY,
        DISTANT
    }

    private final Context context;
    /**
     * Both start at 0 and are used only as format arguments for labels that get no explicit
     * argument.
     */
    private int amount;
    private int delta;

    RelativeDateFormatter(Context context) {
        this.context = context;
    }

    @Override public final void setDelta(int delta) {
        this.delta = delta;
    }

    @Override public final void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public String formatDate(final long timestampMillis) {
        // The locale comes from the application's site id, not from the device, and a new
        // SimpleDateFormat is built on every call.
        Locale locale = AppUtils.getLocaleForSiteId(IPCApplication.getInstance().getSiteId());
        return new SimpleDateFormat(context.getString(getDateFormatResId()), locale).format(new Date(timestampMillis));
    }

    protected abstract int getDateFormatResId();

    final String getLabel(DayLabel label){
        return formatLabel(label, null);
    }

    final String formatLabel(DayLabel label, Object formatArg){
        Map<DayLabel,Integer> map = getLabelMap();
        if (map == null || map.isEmpty()) {
            throw new IllegalStateException("IntervalMap may not be null or empty.");
        }
        Resources resources = context.getResources();
        // Without an argument, the label receives amount and then delta as its format arguments,
        // whether or not the string uses them.
        if (formatArg == null) {
            return resources.getString(getLabelMap().get(label), amount, delta);
        } else {
            return resources.getString(getLabelMap().get(label), formatArg);
        }
    }

    protected abstract Map<DayLabel,Integer> getLabelMap();
}
