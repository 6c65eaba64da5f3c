/*
 * Wires the checkout screen: the Builder collects a CheckoutModule and an AppComponent, and build
 * refuses to create the component until both are set. inject then takes the view from the module
 * and five services from the AppComponent, builds a CheckoutPresenter from them and hands it to
 * the fragment. Each call to inject creates a fresh presenter and does not reuse one from an
 * earlier call.
 */
package unnamed;

import de.zalmebex.android.feature.checkout.CheckoutFragment;
import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

public final class CheckoutComponentImpl implements CheckoutComponent {
    private final CheckoutModule module;
    private final AppComponent appComponent;

    /**
     * Reached only through Builder.build, which has already checked that both arguments were set.
     */
    private CheckoutComponentImpl(CheckoutModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static CheckoutComponentImpl.Builder builder() {
        return new CheckoutComponentImpl.Builder();
    }

    @Override
    public final void inject(CheckoutFragment fragment) {
        CheckoutContract.CheckoutView mView = CheckoutModuleViewFactory.provideView(module);
        // Each service lookup throws a NullPointerException with this message if the AppComponent
        // returns null, before any presenter is constructed.
        CartService cartService = Preconditions.checkNotNull(appComponent.cartService(), "Cannot return null from a non-@Nullable component method");
        CheckoutService checkoutService = Preconditions.checkNotNull(appComponent.checkoutService(), "Cannot return null from a non-@Nullable component method");
        SettingsService settingsService = Preconditions.checkNotNull(appComponent.settingsService(), "Cannot return null from a non-@Nullable component method");
        UserService userService = Preconditions.checkNotNull(appComponent.userService(), "Cannot return null from a non-@Nullable component method");
        WorkScheduler workScheduler = Preconditions.checkNotNull(appComponent.workScheduler(), "Cannot return null from a non-@Nullable component method");
        CheckoutPresenter presenter = new CheckoutPresenter(mView, cartService, checkoutService, settingsService, userService, workScheduler);
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        // The fragment receives the presenter through its FeatureSessionListener type.
        fragment.setPresenter((FeatureSessionListener)presenter);
    }

    public static final class Builder {
        private CheckoutModule module;
        private AppComponent appComponent;

        private Builder() {

        }

        public final CheckoutComponentImpl.Builder module(CheckoutModule module) {
            // A null argument fails here with a NullPointerException rather than later in build.
            this.module = (CheckoutModule)Preconditions.checkNotNull(module);
            return this;
        }

        public final CheckoutComponentImpl.Builder appComponent(AppComponent appComponent) {
            this.appComponent = (AppComponent)Preconditions.checkNotNull(appComponent);
            return this;
        }

        public final CheckoutComponent build() {
            // Throws IllegalStateException naming the missing class if module or appComponent was
            // never set.
            Preconditions.checkBuilderRequirement(this.module, CheckoutModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return (CheckoutComponent)(new CheckoutComponentImpl(this.module, this.appComponent));
        }
    }
}
