/*
 * Wires an order success fragment to a newly built presenter. A Builder collects a module and an
 * AppComponent, and build() insists on both. Each inject call takes the view from the module and
 * four services from the AppComponent, null-checks them, and hands the new presenter to the
 * fragment. Both setters must run before build(), and the component keeps no presenter between
 * calls.
 */
package unnamed;

import de.zalmebex.android.feature.orders.success.OrderSuccessFragment;
import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

public final class DaggerOrderSuccessComponent implements OrderSuccessComponent {
    private final OrderSuccessModule module;
    private final AppComponent dependencies;

    /**
     * The byte argument is ignored; it only gives the Builder a non-private way into the private
     * constructor.
     */
    DaggerOrderSuccessComponent(OrderSuccessModule module, AppComponent dependencies, byte unused) {
        this(module, dependencies);
    }

    private DaggerOrderSuccessComponent(OrderSuccessModule module, AppComponent dependencies) {
        this.module = module;
        this.dependencies = dependencies;
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    public static final class Builder {
        private Builder() {
        }

        Builder(byte b) {
            this();
        }

        private OrderSuccessModule module;
        private AppComponent dependencies;

        public final Builder setModule(OrderSuccessModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public final Builder setDependencies(AppComponent component) {
            this.dependencies = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Throws if either setter was skipped, so a built component never holds a null module or
         * dependency set.
         */
        public final OrderSuccessComponent build() {
            Preconditions.checkBuilderRequirement(this.module, OrderSuccessModule.class);
            Preconditions.checkBuilderRequirement(this.dependencies, AppComponent.class);
            return new DaggerOrderSuccessComponent(this.module, this.dependencies, (byte) 0);
        }
    }

    @Override
    public final void inject(OrderSuccessFragment fragment) {
        // Each call builds a new presenter. A null from apolloClient, itemSummaryRepository,
        // schedulerProvider or tracker fails here with NullPointerException, not later inside the
        // presenter.
        OrderSuccessPresenter presenter = new OrderSuccessPresenter(OrderSuccessModule_ProvideContractViewFactory.provideContractView(this.module), Preconditions.checkNotNull(this.dependencies.apolloClient(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.dependencies.itemSummaryRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(this.dependencies.schedulerProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.dependencies.tracker(), "Cannot return null from a non-@Nullable component method"));
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        fragment.setPresenter((SessionListener)((SessionListener)presenter));
    }
}
