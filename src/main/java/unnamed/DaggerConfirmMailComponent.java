/*
 * Wires a ConfirmMailFragment from a ConfirmMailModule and the app-wide DiComponent, both
 * collected by the Builder and checked in build. inject sets the fragment's tracker from the app
 * component, then hands it a new ConfirmMailPresenter built around the module's view through
 * setPresenter.
 */
package unnamed;

import dagger.internal.Preconditions;

import de.zalmebex.android.feature.account.confirm.ConfirmMailFragment;

public final class DaggerConfirmMailComponent implements ConfirmMailComponent {
    private final DiComponent appComponent;
    private final ConfirmMailModule module;
    
    private DaggerConfirmMailComponent(ConfirmMailModule module, DiComponent appComponent) {
        this.appComponent = appComponent;
        this.module = module;
    }
    
    @java.lang.Override()
    public void inject(@org.jetbrains.annotations.NotNull()
    ConfirmMailFragment fragment) {
        // The tracker is assigned first; if the app component returns null it throws before any
        // presenter exists.
        fragment.tracker = Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method");
        // The presenter starts without an email. setEmail has to run before start, because start
        // passes the stored email to the view.
        ConfirmMailPresenter presenter = new ConfirmMailPresenter(ConfirmMailModule_ProvideContractViewFactory.provideContractView(module));
        fragment.setPresenter(presenter);
    }
    
    public static final class Builder {
        private ConfirmMailModule module;
        private DiComponent appComponent;
        
        private Builder() {
            super();
        }
        
        public final Builder appComponent(@org.jetbrains.annotations.NotNull()
        DiComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        
        public final Builder module(@org.jetbrains.annotations.NotNull()
        ConfirmMailModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
        
        @org.jetbrains.annotations.NotNull()
        public final ConfirmMailComponent build() {
            // Fails if either setter was skipped; the setters themselves already reject null
            // arguments.
            Preconditions.checkBuilderRequirement(module, ConfirmMailModule.class);
            Preconditions.checkBuilderRequirement(appComponent, DiComponent.class);
            return new DaggerConfirmMailComponent(module, appComponent);
        }
    }
    
    public static final Builder builder() {
        return new Builder();
    }
}
