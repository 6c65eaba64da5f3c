/*
 * Defines the contract for the category screen. The presenter stores the site id, category id and
 * name, and reacts to category, search and item clicks. The view renders loading state, titles,
 * headers, sub-categories and search results, and opens searches.
 */
package unnamed;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;

public interface CategoryContract {

    /**
     * As a SessionListener, the presenter starts loading from a session callback rather than from
     * its setters.
     */
    public interface CategoryContractPresenter extends SessionListener {
        boolean isRootCategory();

        void onCategoryClicked(Category category);

        void onCategorySearch(Category category);

        void onSearchItemClicked(SearchItem searchItem, int i);

        void setCatId(long j);

        void setCategoryName(String str);

        void setSiteId(long j);
    }

    public interface CategoryContractView extends BaseView<CategoryContractPresenter> {
        /**
         * The result subscribers check this before every view update, so results that arrive while
         * it is false are dropped.
         */
        boolean isActive();

        void setLoading(boolean loading);

        void openSearch(SearchRequest searchRequest);

        void openSearchItem(SearchItem searchItem, int i);

        void setTitle(String str);

        void showCategoriesLoaded();

        void showCategory(Category category);

        void showCategoryHeader(Category category);

        void showContent();

        void showSearchResults(SearchResult searchResult, Category category);

        void showSubCategories(Category category);

        void showTopCategories();
    }
}
