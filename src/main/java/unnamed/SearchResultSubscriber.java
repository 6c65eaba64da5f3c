/*
 * Receives the zipped category and search result for a non-root category and renders them on the
 * presenter's view. Results are shown only while the view is active and both parts are non-null.
 */
package unnamed;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.search.SearchResult;

final class SearchResultSubscriber extends ViewSubscriber {
    final CategoryPresenterImpl presenter;

    SearchResultSubscriber(CategoryPresenterImpl categoryPresenterImpl, BaseView baseView) {
        super(baseView);
        this.presenter = categoryPresenterImpl;
    }

    @Override
    public final void onNext(Object obj) {
        CategoryPresenterImpl.SearchResultHolder searchResultHolder = (CategoryPresenterImpl.SearchResultHolder) obj;
        Category category = searchResultHolder.category;
        SearchResult searchResult = searchResultHolder.searchResult;
        // If any check fails, nothing on the view changes, including the loading indicator.
        if (this.presenter.view.isActive() && category != null && searchResult != null) {
            this.presenter.view.setLoading(false);
            this.presenter.view.showCategoryHeader(category);
            CategoryPresenterImpl categoryPresenterImpl = this.presenter;
            // The title becomes the loaded category's name, replacing any name set through
            // setCategoryName.
            categoryPresenterImpl.view.setTitle(category.getName());
            categoryPresenterImpl.view.showSearchResults(searchResult, category);
            categoryPresenterImpl.view.showContent();
            // The shown result items are passed to the product view tracker after the view has
            // been updated.
            ProductViewTracker.trackViewedProducts(searchResult.getItems());
        }
    }

    /**
     * The category or its results could not be loaded (or the answer describes no category):
     * loading ends on the screen's empty state.
     */
    @Override
    public final void onError(Throwable e) {
        // The parent handles the error first; the view is touched only while it is still active.
        super.onError(e);
        if (this.presenter.view.isActive()) {
            this.presenter.view.setLoading(false);
            this.presenter.view.showContent();
        }
    }
}
