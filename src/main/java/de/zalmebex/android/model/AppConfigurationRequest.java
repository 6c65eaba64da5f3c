/*
 * Carries the site id and app version that select a configuration.
 */
package de.zalmebex.android.model;

/**
 * Asks the REST API for the app configuration of a site and app version.
 */
public class AppConfigurationRequest {
    private long siteId;
    private String appVersion;

    /**
     * Leaves siteId at 0 and appVersion null until the setters fill them in.
     */
    public AppConfigurationRequest() {
    }

    public AppConfigurationRequest(long siteId, String appVersion) {
        this.siteId = siteId;
        this.appVersion = appVersion;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
