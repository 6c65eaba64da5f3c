package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AcceptTermsModule_ProvideContractViewFactory implements Factory<AcceptTermsContract.View> {
    /**
     * No value is assigned here, so get only works once module is set.
     */
    private AcceptTermsModule module;
    
    public static AcceptTermsContract.View provideContractView(AcceptTermsModule instance) {
        // The view is read from the module at call time, so a module whose view is null fails here
        // with this message.
        return Preconditions.checkNotNull(instance.mView, "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @java.lang.Override()
    public AcceptTermsContract.View get() {
        return provideContractView(module);
    }
}
