/*
 * Renders the root category screen from the zipped category and top-categories result. It updates
 * the presenter's view only while that view is active and both parts are non-null; otherwise the
 * item is dropped.
 */
package unnamed;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.topcategories.TopCatsResult;

import java.util.ArrayList;

final class TopCatsSubscriber extends ViewSubscriber {
    final CategoryPresenterImpl presenter;

    TopCatsSubscriber(CategoryPresenterImpl categoryPresenterImpl, BaseView baseView) {
        super(baseView);
        this.presenter = categoryPresenterImpl;
    }

    @Override
    public final void onNext(Object obj) {
        CategoryPresenterImpl.TopCatsResultHolder topCatsResultHolder = (CategoryPresenterImpl.TopCatsResultHolder) obj;
        Category category = topCatsResultHolder.category;
        TopCatsResult topCatsResult = topCatsResultHolder.topCategories;
        if (this.presenter.view.isActive() && category != null && topCatsResult != null) {
            this.presenter.view.setLoading(false);
            this.presenter.view.showCategoryHeader(category);
            CategoryPresenterImpl categoryPresenterImpl = this.presenter;
            // Wraps the top categories in a new category with id 100, the root id checked by
            // isRootCategory, so the view can show them as its sub-categories.
            Category rootCategory = new Category(100);
            // The result is copied into a new ArrayList, and the count matches its size: for
            // example, 15 top categories give a count of 15.
            rootCategory.setSubCategories(new ArrayList(topCatsResult));
            rootCategory.setSubCategoryCount(topCatsResult.size());
            categoryPresenterImpl.view.showSubCategories(rootCategory);
            // Unlike the search path, this path never calls setTitle or showContent.
            categoryPresenterImpl.view.showCategoriesLoaded();
        }
    }
}
