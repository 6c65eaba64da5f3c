package de.zalmebex.android.model.phonestart;

/**
 * The favourites of the start page with their current data.
 */
public class FavoritesModuleResult extends HomeModuleResult<FavoritesModuleItem> {
}
