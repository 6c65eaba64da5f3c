package unnamed;

import unnamed.CategoryContract.CategoryContractView;

public final class CategoryModuleViewFactory implements ejc<CategoryContractView> {
    private CategoryModule module;

    /**
     * Throws if the module's view is null, because the provided view is non-nullable.
     */
    public static CategoryContractView provideView(CategoryModule categoryModule) {
        return eje.a(categoryModule.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object a() {
        return provideView(this.module);
    }
}
