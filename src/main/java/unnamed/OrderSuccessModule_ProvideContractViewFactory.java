/*
 * Supplies the order success view held by a module, failing with NullPointerException if that view
 * is null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderSuccessModule_ProvideContractViewFactory implements Factory<OrderSuccessContract.View> {
    private OrderSuccessModule module;

    public OrderSuccessModule_ProvideContractViewFactory(OrderSuccessModule module) {
        this.module = module;
    }

    public static OrderSuccessContract.View provideContractView(OrderSuccessModule module) {
        return Preconditions.checkNotNull(module.mView, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final OrderSuccessContract.View get() {
        // Delegates to the static method so factory users and direct callers share one null check.
        return provideContractView(this.module);
    }
}
