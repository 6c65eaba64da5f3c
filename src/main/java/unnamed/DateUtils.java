/*
 * Turns a Date into a calendar day in the device's default zone and counts the whole days from it
 * to today; it is a stateless singleton reached through INSTANCE.
 */
package unnamed;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.temporal.ChronoUnit;

import java.util.Date;

/**
 * Date conversions for the price chart, in the device's time zone.
 */
public final class DateUtils {

    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {
    }

    /** The calendar day of {@code date}; null gives null. */
    public LocalDate toLocalDate(final Date date) {
        if (date == null) {
            return null;
        }
        return DateTimeUtils.toInstant(date).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Whole days from the day of {@code date} to today (0 for today, negative for a future day). */
    public int toDays(final Date date) {
        // A null date gives a null day, which ChronoUnit.between rejects, so null throws here. For
        // example, any time yesterday gives 1.
        return (int) ChronoUnit.DAYS.between(toLocalDate(date), LocalDate.now());
    }
}
