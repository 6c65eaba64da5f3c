/*
 * Supplies the checkout contract view held by a CheckoutModule, both through the static
 * provideView and through the Factory get method.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutModuleViewFactory implements Factory<CheckoutContract.View> {
    private CheckoutModule module;

    public CheckoutModuleViewFactory(CheckoutModule module) {
        this.module = module;
    }

    /**
     * Throws NullPointerException with the given message instead of ever returning a null view
     * from the module.
     */
    public static CheckoutContract.View provideView(CheckoutModule checkoutModule) {
        return Preconditions.checkNotNull(checkoutModule.mView, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final CheckoutContract.View get() {
        return provideView(this.module);
    }
}
