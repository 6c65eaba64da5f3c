package de.zalmebex.android.model.phonestart;

/**
 * The bargains of the start page.
 */
public class BargainsModuleResult extends HomeModuleResult<BargainsModuleItem> {
}
