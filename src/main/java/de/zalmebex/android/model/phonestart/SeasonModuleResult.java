package de.zalmebex.android.model.phonestart;

/**
 * The season teasers of the start page.
 */
public class SeasonModuleResult extends HomeModuleResult<SeasonModuleItem> {
}
