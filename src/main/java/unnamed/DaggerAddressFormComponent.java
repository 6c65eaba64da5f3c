/*
 * Wires an AddressFormFragment to a new AddressFormPresenter, built from the view held by an
 * AddressFormModule and the user details repository of an AppComponent. Callers get a Builder from
 * builder(), set both the module and the dependency, then call build(). Each later inject call
 * creates a fresh presenter for the given fragment.
 */
package unnamed;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import de.zalmebex.android.feature.address.form.AddressFormFragment;

public final class DaggerAddressFormComponent implements AddressFormComponent {
    private final AppComponent dependency;
    private final AddressFormModule module;

    public static final class Builder {
        private AppComponent dependency;
        private AddressFormModule module;

        private Builder() {
        }

        public final Builder dependency(AppComponent dependency) {
            // A null argument throws NullPointerException here, so a value stored by either setter
            // is never null.
            this.dependency = Preconditions.checkNotNull(dependency);
            return this;
        }

        public final Builder module(AddressFormModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public final AddressFormComponent build() {
            // Both parts are required: build() throws IllegalStateException if module or
            // dependency was never set.
            Preconditions.checkBuilderRequirement(this.module, AddressFormModule.class);
            Preconditions.checkBuilderRequirement(this.dependency, AppComponent.class);
            return new DaggerAddressFormComponent(this.module, this.dependency, (byte) 0);
        }
    }

    private DaggerAddressFormComponent(AddressFormModule module, AppComponent dependency) {
        this.module = module;
        this.dependency = dependency;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(AddressFormFragment fragment) {
        // Throws NullPointerException if the module's view or the repository returned by the
        // AppComponent is null.
        AddressFormPresenter presenter = new AddressFormPresenter(AddressFormModule_ProvideContractViewFactory.provideContractView(this.module), Preconditions.checkNotNull(this.dependency.userDetailsRepository(), "Cannot return null from a non-@Nullable component method"));
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        fragment.setPresenter((SessionListener) presenter);
    }

    /**
     * The extra byte only picks this package-visible constructor, which forwards to the private
     * one; Builder passes 0.
     */
    DaggerAddressFormComponent(AddressFormModule module, AppComponent dependency, byte marker) {
        this(module, dependency);
    }
}
