/*
 * Final, immutable value pairing a site's country name with its id; the id is a String here, not a
 * long as returned by IPCBaseApplication.getSiteId().
 */
package de.zalmebex.android.model;

/**
 * A site the user can choose: the country it serves, in the country's own language, and its id.
 */
public final class Site {

    private final String country;

    private final String id;

    public Site(String country, String id) {
        this.country = country;
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Site{id=" + id + ", country=" + country + "}";
    }
}
