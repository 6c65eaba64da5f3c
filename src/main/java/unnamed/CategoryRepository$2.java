package unnamed;

import de.zalmebex.android.model.topcategories.TopCatsRequest;
import de.zalmebex.android.model.topcategories.TopCatsResult;

/**
 * Loads the top categories of a site (see {@link CategoryRepository#getTopCategories}).
 */
public final class CategoryRepository$2 extends AbstractRepository.BaseObservable<TopCatsRequest, TopCatsResult> {
    final CategoryRepository categoryRepository;

    public CategoryRepository$2(CategoryRepository categoryRepository, TopCatsRequest topCatsRequest) {
        categoryRepository.super(topCatsRequest);
        this.categoryRepository = categoryRepository;
    }

    @Override
    protected TopCatsResult getData(TopCatsRequest request) {
        return categoryRepository.getTopCategories(request);
    }
}
