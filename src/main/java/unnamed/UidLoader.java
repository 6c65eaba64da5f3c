/*
 * Obtains an app install UID when the application reports that one is required. It first reuses a
 * UID stored in shared preferences. Otherwise it fetches one from a JSON endpoint, using the
 * ApiClient's URL builder and HTTP client, then stores it and notifies the application. The stored
 * UID and a re-init flag in preferences are the state shared between calls. ensureUid is
 * synchronized, so calls on one instance run one at a time.
 */
package unnamed;

import android.content.SharedPreferences;

import de.zalmebex.android.model.IPCBaseApplication;

import java.io.IOException;
import de.zalmebex.android.util.Logger2;

/**
 * {@link RequestCallback} that loads the app install UID when the application requires one.
 */
final class UidLoader implements RequestCallback {
    /**
     * Supplies the URL builder and HTTP client used for the UID request.
     */
    final ApiClient apiClient;

    UidLoader(final ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Does nothing unless the application requires a UID. Fetch failures are logged, not thrown.
     */
    @Override
    public final synchronized void ensureUid() {
        // only do this if is really required

        final IPCBaseApplication application = IPCBaseApplication.get();

        if (application.isUidRequired()) {

            // read from preferences
            String uid = application.getPreferences().getString("app_install_uuid_v2", null);

            if (!StringUtils.isEmpty(uid)) {
                Logger2.info("* found existing UUID: %s", uid);
                // With a stored UID, onUidLoaded fires only on the first call that finds the
                // re-init flag unset. That call sets the flag, so later calls just return.
                if (!application.getPreferences().getBoolean("app_install_uuid_reinit_v2", false)) {
                    Logger2.info("* forcing re-init...");
                    application.getPreferences().edit()
                            .putBoolean("app_install_uuid_reinit_v2", true)
                            .apply();
                    application.onUidLoaded(uid);
                }
                return;
            }

            uid = application.getPreferences().getString("app_install_uuid_v2", null);


            // Reached only when no non-empty UID was stored.
            if (StringUtils.isEmpty(uid)) {
                Logger2.info("* loading UUID...");

                final long siteId = application.getSiteId();
                // Install time defaults to 0 when absent, and the timestamp parameter is appended
                // only for positive values. For example, site 5 with install time 1000 adds
                // &sid=5&timestamp=1000.
                final long timestamp = application.getPreferences().getLong("app_install_time", 0);
                try {
                    final StringBuilder url = apiClient.urlBuilder.buildUrl(Endpoint.IPCUID, ResponseFormat.JSON);
                    url.append("&sid=").append(siteId);
                    if (timestamp > 0) {
                        url.append("&timestamp=").append(timestamp);
                    }
                    final StringFetch<String> request = new StringFetch<>(apiClient.client, url.toString());
                    uid = request.fetch();
                } catch (IOException e) {
                    Logger2.error("error while loading uid");
                }

                // uid stays null after an IOException, so nothing is saved and onUidLoaded is not
                // called. A later call tries again.
                if (!StringUtils.isEmpty(uid)) {
                    Logger2.info("* got UUID: %s", uid);
                    final SharedPreferences.Editor editor = application.getPreferences().edit();
                    editor.putString("app_install_uuid_v2", uid);
                    // Setting the re-init flag together with the new UID keeps the stored-UID
                    // branch from calling onUidLoaded a second time.
                    editor.putBoolean("app_install_uuid_reinit_v2", true);
                    editor.apply();
                    application.onUidLoaded(uid);
                }
            }
        }
    }
}
