/*
 * Declares both sides of the recommendations block. The view renders results, errors and loading
 * state and supplies the request. The presenter also gets session callbacks and reacts to dismiss,
 * retry and item clicks.
 */
package unnamed;

import de.zalmebex.android.model.phonestart.RecommendedModuleRequest;
import de.zalmebex.android.model.phonestart.RecommendedModuleResult;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;

public interface RecommendationsContract {

    interface RecommendationsView extends BaseView<RecommendationsPresenter> {

        void showRecommendations(RecommendedModuleResult result);

        void hideModule();

        void openItem(SearchResultModuleItem recommendation, int position);

        /**
         * The presenter reads the request at each loadData call, so the view must be able to build
         * it by then.
         */
        RecommendedModuleRequest getRequest();

        void showError();

        void setLoading(boolean loading);

        /** False once the screen is gone; late results are then dropped. */
        boolean isViewAttached();
    }

    interface RecommendationsPresenter extends SessionListener {

        void onDismissClicked();

        /**
         * Cut-off time passed to the recommendation source on the next load.
         */
        void setLastViewedTime(long lastViewedTime);

        void onItemClicked(SearchResultModuleItem recommendation, int position);

        void onRetryClicked();

        /** Loads the recommendations for the view's request. */
        void loadData();
    }

}
