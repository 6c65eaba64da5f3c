package de.zalmebex.android.model.phonestart;

/**
 * The recommendations of the start page.
 */
public class RecommendedModuleResult extends HomeModuleResult<RecommendedModuleItem> {
}
