/*
 * Binds one top-categories request to a BaseObservable whose getData delegates the loading to the
 * CategoryRepository.
 */
package unnamed;

import de.zalmebex.android.model.topcategories.TopCatsRequest;
import de.zalmebex.android.model.topcategories.TopCatsResult;

/**
 * Loads the top categories of a site (see {@link CategoryRepository#getTopCategories}).
 */
public final class TopCategoriesObservable extends AbstractRepository.BaseObservable<TopCatsRequest, TopCatsResult> {
    final CategoryRepository categoryRepository;

    public TopCategoriesObservable(CategoryRepository categoryRepository, TopCatsRequest topCatsRequest) {
        // Qualified superclass constructor call: BaseObservable is an inner class of
        // AbstractRepository, so the repository passed in becomes its enclosing instance.
        categoryRepository.super(topCatsRequest);
        this.categoryRepository = categoryRepository;
    }

    @Override
    protected TopCatsResult getData(TopCatsRequest request) {
        return categoryRepository.getTopCategories(request);
    }
}
