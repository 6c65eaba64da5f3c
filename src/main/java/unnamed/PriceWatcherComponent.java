/*
 * Wires a PriceWatcherActivity's dependencies. The Builder collects an AppComponent and a
 * PriceWatcherModule, and build() rejects either one if it is missing. inject() copies the tracker
 * and event bus from the AppComponent into the activity's BaseActivity fields, then builds a new
 * PriceWatcherPresenter from the module's view plus the app's repository, preferences and tracker.
 * Each call to inject creates a fresh presenter, and the tracker is fetched from the AppComponent
 * twice.
 */
package unnamed;

import dagger.internal.Preconditions;

import de.zalmebex.android.feature.pricewatcher.PriceWatcherActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PriceWatcherComponent implements PriceWatcherInjector {
    private final AppComponent appComponent;
    private final PriceWatcherModule module;

    public static final class Builder {
        private AppComponent appComponent;
        private PriceWatcherModule module;

        /**
         * Package-private entry point used by builder(); the byte argument only selects this
         * overload.
         */
        Builder(byte marker) {
            this();
        }

        private Builder() {
        }

        public final Builder setAppComponent(AppComponent appComponent) {
            // A null argument is rejected here, when it is set, not only later at build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public final Builder setModule(PriceWatcherModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public final PriceWatcherInjector build() {
            // Both setters must have been called; otherwise checkBuilderRequirement throws
            // IllegalStateException naming the missing class.
            Preconditions.checkBuilderRequirement(this.module, PriceWatcherModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new PriceWatcherComponent(this.module, this.appComponent, (byte) 0);
        }
    }

    @Override
    public final void inject(PriceWatcherActivity activity) {
        BaseActivity baseActivity = activity;
        baseActivity.tracker = Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method");
        baseActivity.eventBus = Preconditions.checkNotNull(this.appComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
        // Arguments follow the presenter constructor's order: view, repository, preferences,
        // tracker. Any null from the AppComponent throws here, before the presenter is assigned to
        // the activity.
        PriceWatcherPresenter priceWatcherPresenter = new PriceWatcherPresenter(PresenterProvider.provideView(this.module), Preconditions.checkNotNull(this.appComponent.priceWatcherRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        Intrinsics.checkParameterIsNotNull(priceWatcherPresenter, "presenter");
        activity.presenter = (PriceWatcherContract.Presenter) priceWatcherPresenter;
    }

    PriceWatcherComponent(PriceWatcherModule priceWatcherModule, AppComponent appComponent, byte marker) {
        this(priceWatcherModule, appComponent);
    }

    private PriceWatcherComponent(PriceWatcherModule priceWatcherModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.module = priceWatcherModule;
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }
}
