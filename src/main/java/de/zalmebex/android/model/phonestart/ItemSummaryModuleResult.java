package de.zalmebex.android.model.phonestart;

/**
 * Summaries (title, image, price) of the requested items, e.g. the recently viewed ones.
 */
public class ItemSummaryModuleResult extends HomeModuleResult<SearchResultModuleItem> {
}
