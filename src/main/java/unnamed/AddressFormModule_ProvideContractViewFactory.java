/*
 * Supplies the form's contract view held by an AddressFormModule. get() hands off to the static
 * provideContractView, so both routes run the same null check.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressFormModule_ProvideContractViewFactory implements Factory<AddressFormContract.View> {
    private AddressFormModule module;

    public AddressFormModule_ProvideContractViewFactory(AddressFormModule module) {
        this.module = module;
    }

    /**
     * Throws NullPointerException with the given message when the module's view is null, so
     * callers never receive null.
     */
    public static AddressFormContract.View provideContractView(AddressFormModule module) {
        return Preconditions.checkNotNull(module.mView, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final AddressFormContract.View get() {
        return provideContractView(this.module);
    }
}
