package unnamed;

import android.annotation.SuppressLint;

import com.crashlytics.android.Crashlytics;

/**
 * Wrapper that drops every call until enabled and never lets a Crashlytics failure reach the
 * caller.
 */
@SuppressLint("LogNotTimber")
public final class CrashlyticsLogger {

    /** whether calls are passed to Crashlytics */
    private static boolean enabled = false;


    /**
     * Record a non-fatal event described by a throwable.
     */
    public static void logException(Throwable throwable) {
        if (!enabled) return;

        try {
            Crashlytics.logException(throwable);
        }
        catch (Exception e) {
            // fire and forget
        }
    }


    /**
     * Records a log message.
     */
    public static void log(String msg) {
        if (!enabled) return;

        try {
            Crashlytics.log(msg);
        }
        catch (Exception e) {
            // fire and forget
        }
    }

    /**
     * Record a custom key with the boolean value true.
     *
     * @param key attribute key
     */
    public static void setFlag(String key) {
        if (!enabled) return;

        try {
            Crashlytics.setBool(key, true);
        }
        catch (Exception e) {
            // fire and forget
        }
    }

    /**
     * Record a custom key and String value.
     */
    public static void setCustomKey(String key, String value) {
        if (!enabled) return;

        try {
            Crashlytics.setString(key, value);
        }
        catch (Exception e) {
            // fire and forget
        }
    }

    /**
     * Set the user identifier which will be associated with subsequent reports.
     *
     * @param id user identifier
     */
    public static void setUserId(String id) {
        if (!enabled) return;

        try {
            Crashlytics.setUserIdentifier(id);
        }
        catch (Exception e) {
            // fire and forget
        }
    }

    /**
     * Configure, if Crashlytics is enabled.
     */
    public static void setEnabled(boolean enabled) {
        CrashlyticsLogger.enabled = enabled;
    }
}
