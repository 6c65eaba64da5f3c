/*
 * Adds no fields of its own; it only binds the base request part to SEASONAL, so skip, max and
 * imageSize come from the base class.
 */
package de.zalmebex.android.model.phonestart;

/**
 * Start page request part for the season module.
 */
public class SeasonModuleRequest extends HomeModuleRequest {

    public SeasonModuleRequest() {
        super(HomeModule.ModuleType.SEASONAL);
    }
}
