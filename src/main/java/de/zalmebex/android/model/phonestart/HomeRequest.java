/*
 * Collects request parts in a mutable list that callers fill directly through getModuleRequests;
 * getModuleRequest then finds a part by its class.
 */
package de.zalmebex.android.model.phonestart;

import java.util.ArrayList;
import java.util.List;

/**
 * A start page request: one request part per module to load, for one site.
 */
public class HomeRequest {

    private Long siteId;
    /**
     * Final and created eagerly, so getModuleRequests never returns null and every caller adds to
     * this same list instance.
     */
    private final List<HomeModuleRequest> moduleRequests = new ArrayList<>();

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteId(final Long siteId) {
        this.siteId = siteId;
    }

    /**
     * The request parts; add to this list to ask for a module.
     */
    public List<HomeModuleRequest> getModuleRequests() {
        return moduleRequests;
    }

    /**
     * The first request part of the given class, or null if the module is not requested.
     */
    public <T extends HomeModuleRequest> T getModuleRequest(final Class<T> type) {
        // Scans in insertion order. isInstance also matches subclasses, so if two parts match,
        // only the first is returned.
        for (final HomeModuleRequest request : moduleRequests) {
            if (type.isInstance(request)) {
                return type.cast(request);
            }
        }
        // Reached when nothing matches, including when the list is empty.
        return null;
    }

    @Override
    public String toString() {
        return "HomeRequest{siteId=" + siteId + ", moduleRequests=" + moduleRequests + "}";
    }
}
