/*
 * Records the last app usage time as a registration attribute through the MarketingCloudSdk. The
 * constructor and every activity resume or pause call recordUsage, which writes a timestamp only
 * when more than 15 minutes have passed since the previous write. The time is formatted to the
 * minute in the Europe/Berlin zone, and a failing SDK call is logged as a warning and not
 * rethrown.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import de.zalmebex.android.util.Logger2;

/**
 * Sends the last app usage date to Salesforce MC as a registration attribute.
 */
public final class LastUsageTracker implements Application.ActivityLifecycleCallbacks {

    private final MarketingCloudSdk marketingCloud;
    /**
     * Minimum gap between attribute writes, in milliseconds.
     */
    private static final long sessionTimeout = TimeUnit.MINUTES.toMillis(15);
    private Date lastUsed;

    public LastUsageTracker(final MarketingCloudSdk marketingCloudSdk) {
        marketingCloud = marketingCloudSdk;
        recordUsage();
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        recordUsage();
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        recordUsage();
    }

    private void recordUsage() {
        // After a write, a resume exactly 15 minutes later is still skipped because the check uses
        // >=; one a millisecond later writes again.
        Date now = new Date();
        // update at most once per session timeout
        if (lastUsed != null && lastUsed.getTime() + sessionTimeout >= now.getTime()) {
            Logger2.verbose("skipping...");
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        String lastUsedValue = dateFormat.format(now);
        setSfmcAttribute("LastAppUsageDate", lastUsedValue);
        // Set after every write attempt, because setSfmcAttribute catches all throwables, so a
        // failed write is not retried until the timeout has passed.
        lastUsed = now;
    }

    private void setSfmcAttribute(String attribute, String value) {
        Logger2.debug("setLastUsedAttribute: %s", value);
        try {
            marketingCloud
                    .getRegistrationManager()
                    .edit()
                    .setAttribute(attribute, value)
                    .commit();
        }
        catch (Throwable e) {
            Logger2.warn(e, "error while setting SFMC attribute: %s", attribute);
        }
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    @Override
    public final void onActivityStarted(final Activity activity) {

    }

    @Override
    public final void onActivityStopped(final Activity activity) {

    }
}
