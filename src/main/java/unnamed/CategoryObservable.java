/*
 * Wraps one category request in the repository's inner observable base class, which gets the
 * category from the repository through getData.
 */
package unnamed;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.CategoryRequest;

/**
 * Loads one category with its sub-categories (see {@link CategoryRepository#getCategory}).
 */
public final class CategoryObservable extends AbstractRepository.BaseObservable<CategoryRequest, Category> {
    final CategoryRepository categoryRepository;

    public CategoryObservable(CategoryRepository categoryRepository, CategoryRequest categoryRequest) {
        // BaseObservable is an inner class of AbstractRepository, so its constructor needs an
        // enclosing instance; this qualified super call makes the given repository that instance.
        categoryRepository.super(categoryRequest);
        this.categoryRepository = categoryRepository;
    }

    @Override
    protected Category getData(CategoryRequest request) {
        return categoryRepository.getCategory(request);
    }
}
