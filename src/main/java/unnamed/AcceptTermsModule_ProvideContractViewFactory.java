/*
 * Exposes the view held by an AcceptTermsModule as a provider; get delegates to the static
 * provideContractView, which returns the module's mView.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AcceptTermsModule_ProvideContractViewFactory implements Factory<AcceptTermsContract.View> {
    private AcceptTermsModule module;

    public AcceptTermsModule_ProvideContractViewFactory(AcceptTermsModule module) {
        this.module = module;
    }
    
    public static AcceptTermsContract.View provideContractView(AcceptTermsModule instance) {
        // A null mView throws here instead of being handed to a presenter.
        return Preconditions.checkNotNull(instance.mView, "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @java.lang.Override()
    public AcceptTermsContract.View get() {
        return provideContractView(module);
    }
}
