/*
 * Gives the manufacturer group its own class, so the base class's getClass-based equals keeps it
 * apart from plain groups.
 */
package de.zalmebex.android.model.searchfilter;

/**
 * The filter group of the manufacturers of a search result.
 */
public class ManufacturerSearchFilterGroup extends SearchFilterGroup {

    public ManufacturerSearchFilterGroup() {
    }

    public ManufacturerSearchFilterGroup(String name) {
        // Sets only the name, so id stays 0 and type stays null.
        setName(name);
    }
}
