/*
 * Supplies the error view held by a CheckoutErrorModule. get delegates to the static
 * provideContractView, so both paths give the same instance.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutErrorModuleFactory implements Factory<CheckoutErrorContract.CheckoutErrorView> {
    private CheckoutErrorModule module;

    public CheckoutErrorModuleFactory(CheckoutErrorModule module) {
        this.module = module;
    }

    public static CheckoutErrorContract.CheckoutErrorView provideContractView(CheckoutErrorModule module) {
        // The module's constructor already rejects null, so this check fails only if the view
        // field is null by some other route.
        return (CheckoutErrorContract.CheckoutErrorView) Preconditions.checkNotNull(module.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final CheckoutErrorContract.CheckoutErrorView get() {
        return provideContractView(this.module);
    }
}
