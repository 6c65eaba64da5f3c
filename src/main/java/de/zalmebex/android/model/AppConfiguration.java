/*
 * Holds a site's configuration as string settings keyed by name.
 */
package de.zalmebex.android.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App configuration answered by the REST API: named settings of a site.
 */
public class AppConfiguration {
    private long siteId;
    /**
     * A LinkedHashMap keeps the settings in insertion order; setSettings replaces it with whatever
     * map is given.
     */
    private Map<String, String> settings = new LinkedHashMap<>();

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public Map<String, String> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, String> settings) {
        this.settings = settings;
    }
}
