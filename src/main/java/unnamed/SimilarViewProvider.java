/*
 * Supplies the view stored in SimilarViewModule, both through the static provideView and through
 * get for factory use.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimilarViewProvider implements Factory<ProductSimilarContract.View2> {
    private SimilarViewModule module;

    public SimilarViewProvider(SimilarViewModule module) {
        this.module = module;
    }

    public static ProductSimilarContract.View2 provideView(final SimilarViewModule instance) {
        // A null view fails here with NullPointerException and this message.
        return Preconditions.checkNotNull(instance.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final ProductSimilarContract.View2 get() {
        return provideView(this.module);
    }
}
