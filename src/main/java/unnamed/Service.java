/*
 * Resolves backend base URLs from settings and pairs an endpoint with the URL read at one moment.
 * An Endpoint rereads its settings on every getBaseUrl call, while a Service keeps the URL it was
 * built with.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * A backend service of the app and the base URL its settings give it.
 */
public final class Service {

    /**
     * The services the app can talk to. The base URL of each is a setting: the preference named
     * by {@link #preferenceKey} (default shared preferences) or, when that is not set, the string
     * resource {@code graphql_url}; without an attached context, or when neither is set, the
     * system property named by {@link #propertyKey}.
     */
    public enum Endpoint {
        APP_BACKEND(BackendType.APP_BACKEND, "graphql_url", "zalmebex.graphql.url");

        public final BackendType backendType;
        public final String preferenceKey;
        public final String propertyKey;

        /**
         * Volatile so that a context attached on one thread is seen by getBaseUrl on another;
         * attach stores the application context when there is one.
         */
        private volatile Context context;

        Endpoint(BackendType backendType, String preferenceKey, String propertyKey) {
            this.backendType = backendType;
            this.preferenceKey = preferenceKey;
            this.propertyKey = propertyKey;
        }

        /**
         * Reads the base URL from this context's settings from now on.
         */
        public void attach(Context context) {
            // getApplicationContext can return null for some contexts, and then the given context
            // is kept as it is.
            Context application = context.getApplicationContext();
            this.context = application != null ? application : context;
        }

        /**
         * @throws IllegalStateException when no setting gives a URL
         */
        public String getBaseUrl() {
            // The order the code follows: with a context, a non-blank preference, else a non-blank
            // system property, else the graphql_url resource; without a context, only the
            // property. A value made only of spaces counts as unset.
            String url = System.getProperty(propertyKey);
            Context context = this.context;
            if (context != null) {
                String configured = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(preferenceKey, null);
                if (configured == null || configured.trim().isEmpty()) {
                    configured = url != null && !url.trim().isEmpty() ? url : context.getString(R.string.graphql_url);
                }
                url = configured;
            }
            if (url == null || url.trim().isEmpty()) {
                throw new IllegalStateException("no base URL set for " + name());
            }
            // Trimmed, so spaces around a setting never reach the URL.
            return url.trim();
        }
    }

    private final Endpoint endpoint;
    private final String baseUrl;

    /**
     * Package-private. Services.forEndpoint builds instances with the URL resolved at that moment,
     * so later setting changes do not reach an existing Service.
     */
    Service(Endpoint endpoint, String baseUrl) {
        this.endpoint = endpoint;
        this.baseUrl = baseUrl;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
