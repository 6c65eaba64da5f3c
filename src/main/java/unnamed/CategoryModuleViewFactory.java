/*
 * Supplies the category view stored in a CategoryModule. CategoryComponentImpl uses the static
 * provideView; the Factory get method gives the same result.
 */
package unnamed;

import unnamed.CategoryContract.CategoryContractView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryModuleViewFactory implements Factory<CategoryContractView> {
    private CategoryModule module;

    public CategoryModuleViewFactory(CategoryModule module) {
        this.module = module;
    }

    /**
     * Throws NullPointerException with the given message when the module's view is null, so
     * callers never receive a null view.
     */
    public static CategoryContractView provideView(CategoryModule categoryModule) {
        return Preconditions.checkNotNull(categoryModule.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final CategoryContractView get() {
        return provideView(this.module);
    }
}
