/*
 * Dagger factory that hands out the view held by an OrderSupportModule, failing with a
 * NullPointerException instead of returning null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderSupportModule_ProvideViewFactory implements Factory<OrderSupportContract.View> {
    private final OrderSupportModule module;

    public OrderSupportModule_ProvideViewFactory(OrderSupportModule module) {
        this.module = module;
    }

    /**
     * Static so a caller holding only the module can get the view without a factory; the field is
     * final, so every call returns the same view.
     */
    public static OrderSupportContract.View provideView(OrderSupportModule module) {
        return Preconditions.checkNotNull(module.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderSupportContract.View get() {
        return provideView(module);
    }
}
