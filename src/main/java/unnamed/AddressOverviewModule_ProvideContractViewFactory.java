/*
 * Supplies the overview screen's contract view held by an AddressOverviewModule. get() delegates
 * to the static provideContractView, so one null check covers both entry points.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressOverviewModule_ProvideContractViewFactory implements Factory<AddressOverviewContract.View> {
    private AddressOverviewModule module;

    public AddressOverviewModule_ProvideContractViewFactory(AddressOverviewModule module) {
        this.module = module;
    }

    /**
     * Throws NullPointerException with the given message if the module was built with a null view;
     * it otherwise returns that same view instance.
     */
    public static AddressOverviewContract.View provideContractView(AddressOverviewModule module) {
        return Preconditions.checkNotNull(module.mView, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final AddressOverviewContract.View get() {
        return provideContractView(this.module);
    }
}
