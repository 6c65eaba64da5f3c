package unnamed;

/**
 * Receives the actions of a search history row's overflow menu.
 */
public interface SearchHistoryCallback {

    /**
     * @param actionId the menu item's id (1: delete the row)
     * @param position the row's adapter position
     */
    void onMenuAction(int actionId, int position);
}
