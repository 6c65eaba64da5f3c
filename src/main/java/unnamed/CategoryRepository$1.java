package unnamed;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.CategoryRequest;

/**
 * Loads one category with its sub-categories (see {@link CategoryRepository#getCategory}).
 */
public final class CategoryRepository$1 extends AbstractRepository.BaseObservable<CategoryRequest, Category> {
    final CategoryRepository categoryRepository;

    public CategoryRepository$1(CategoryRepository categoryRepository, CategoryRequest categoryRequest) {
        categoryRepository.super(categoryRequest);
        this.categoryRepository = categoryRepository;
    }

    @Override
    protected Category getData(CategoryRequest request) {
        return categoryRepository.getCategory(request);
    }
}
