/*
 * Adds no fields of its own; the no-arg constructor passes BARGAINS to the superclass, so every
 * instance is tagged with that module type.
 */
package de.zalmebex.android.model.phonestart;

/**
 * Start page request part for the bargains module.
 */
public class BargainsModuleRequest extends HomeModuleRequest {

    public BargainsModuleRequest() {
        super(HomeModule.ModuleType.BARGAINS);
    }
}
