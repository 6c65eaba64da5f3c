/*
 * Wires an AcceptTermsFragment. The Builder collects an AcceptTermsModule and the app-wide
 * DiComponent, and build checks that both were set. inject then creates an AcceptTermsPresenter
 * from the module's view plus the repository and preferences taken from the app component, and
 * stores it in the fragment's presenter field.
 */
package unnamed;

import dagger.internal.Preconditions;

import de.zalmebex.android.feature.account.terms.AcceptTermsFragment;

public final class DaggerAcceptTermsComponent implements AcceptTermsComponent {
    private final AcceptTermsModule module;
    private final DiComponent appComponent;
    
    private DaggerAcceptTermsComponent(AcceptTermsModule module, DiComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }
    
    @java.lang.Override()
    public void inject(@org.jetbrains.annotations.NotNull()
    AcceptTermsFragment fragment) {
        // Each inject call builds a new presenter. A null repository or preferences from the app
        // component throws here instead of reaching the presenter.
        AcceptTermsPresenter presenter = new AcceptTermsPresenter(AcceptTermsModule_ProvideContractViewFactory.provideContractView(module),
                Preconditions.checkNotNull(appComponent.userDetailsRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
        fragment.presenter = presenter;
    }
    
    public static final class Builder {
        private AcceptTermsModule module;
        private DiComponent appComponent;
        
        private Builder() {
            super();
        }
        
        public final Builder appComponent(@org.jetbrains.annotations.NotNull()
        DiComponent appComponent) {
            // Null is rejected at the setter, so the failure points at the caller and not at
            // build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        
        public final Builder module(@org.jetbrains.annotations.NotNull()
        AcceptTermsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
        
        @org.jetbrains.annotations.NotNull()
        public final AcceptTermsComponent build() {
            // Throws if module(...) or appComponent(...) was never called, so a component is never
            // created with a missing dependency.
            Preconditions.checkBuilderRequirement(module, AcceptTermsModule.class);
            Preconditions.checkBuilderRequirement(appComponent, DiComponent.class);
            return new DaggerAcceptTermsComponent(module, appComponent);
        }
    }
    
    public static final Builder builder() {
        return new Builder();
    }
}
