/*
 * Holds the category view passed in at construction so that the view factory can supply it for
 * injection.
 */
package unnamed;

import unnamed.CategoryContract.CategoryContractView;

public class CategoryModule {
    final CategoryContractView view;

    public CategoryModule(CategoryContractView categoryContractView) {
        this.view = categoryContractView;
    }
}
