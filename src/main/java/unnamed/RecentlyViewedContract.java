/*
 * Declares both sides of the recently-viewed screen. The view renders items, the delete dialog and
 * the loading state. The presenter also receives session callbacks and turns user actions into
 * view calls.
 */
package unnamed;

import de.zalmebex.android.model.phonestart.ItemSummaryModuleResult;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;

public interface RecentlyViewedContract {

    interface RecentlyViewedView extends BaseView<RecentlyViewedPresenter> {

        void showItems(ItemSummaryModuleResult result);

        void showItemsDeleted();

        /**
         * The presenter calls this when the user asks to delete all items. The user's answer comes
         * back through onDeleteAllConfirmed.
         */
        void showDeleteAllDialog();

        void openItem(SearchResultModuleItem viewedProduct, int position);

        void showLoading();

        void setLoading(boolean loading);

        /** False once the screen is gone; late results are then dropped. */
        boolean isViewAttached();
    }

    interface RecentlyViewedPresenter extends SessionListener {

        void onDeleteAllClicked();

        /**
         * cancelled is true when the dialog was dismissed. Both outcomes are tracked, but deletion
         * happens only when it is false.
         */
        void onDeleteAllConfirmed(boolean cancelled);

        void setLastViewedTime(long lastViewedTime);

        void onItemClicked(SearchResultModuleItem viewedProduct, int position);

        void onRetryClicked();

        /** Loads the viewed items (after setLastViewedTime). */
        void loadData();

    }

}
