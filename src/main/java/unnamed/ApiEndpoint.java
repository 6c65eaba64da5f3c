/*
 * getBaseUrl reads the settings afresh on every call, so a changed preference applies to the next
 * request without a restart.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * A REST API server. Its base URL is a setting: the preference {@value #PREF_BASE_URL} (default
 * shared preferences) or, when that is not set, the string resource {@code api_base_url}. Until
 * a context has been attached, the system property {@value #PROPERTY_BASE_URL} is read.
 */
public enum ApiEndpoint {
    /**
     * The only server; its base URL lives in settings, not in the constant.
     */
    ZALMEBEX;

    public static final String PREF_BASE_URL = "api_base_url";
    public static final String PROPERTY_BASE_URL = "zalmebex.api.url";

    private volatile Context context;

    /**
     * Reads the base URL from this context's settings from now on.
     */
    public void attach(final Context context) {
        final Context application = context.getApplicationContext();
        // The application context is kept so no activity is held; a context whose
        // getApplicationContext is null is kept as given.
        this.context = application != null ? application : context;
    }

    /**
     * The base URL, ending with "/".
     *
     * @throws IllegalStateException when no setting gives one
     */
    public String getBaseUrl() {
        // Reads the volatile field once, so both uses below see the same context.
        final Context context = this.context;
        String url = null;
        if (context != null) {
            url = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(PREF_BASE_URL, context.getString(R.string.api_base_url));
        }
        // A blank preference counts as unset and falls through to the system property.
        if (url == null || url.trim().isEmpty()) {
            url = System.getProperty(PROPERTY_BASE_URL);
        }
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalStateException("no REST base URL set for " + name());
        }
        url = url.trim();
        // Trims the URL and adds one trailing slash when it is missing: " base " becomes "base/",
        // and "base/" stays as it is.
        return url.endsWith("/") ? url : url + "/";
    }
}
