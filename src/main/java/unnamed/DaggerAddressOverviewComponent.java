/*
 * Builds the address overview component through a builder that needs both a presenter module and
 * the app component. Both setters reject null, and build fails if either was never set. inject
 * creates a new AddressOverviewPresenter from the module's view and the app's user details
 * repository, then hands it to the fragment.
 */
package unnamed;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import de.zalmebex.android.feature.address.overview.AddressOverviewFragment;

public final class DaggerAddressOverviewComponent implements AddressOverviewComponent {
	private final AddressOverviewModule presenterModule;
	private final AppComponent appComponent;

	/**
	 * The builder starts empty, and both setters must be called before build.
	 */
	public static Builder builder() {
		return new Builder((byte) 0);
	}

	@Override
	public void inject(AddressOverviewFragment addressOverviewFragment) {
		final AddressOverviewPresenter presenter = new AddressOverviewPresenter(
				AddressOverviewModule_ProvideContractViewFactory.provideContractView(presenterModule),
				Preconditions.checkNotNull(appComponent.userDetailsRepository(), "Cannot return null from a non-@Nullable component method")
		);
		// Kotlin's parameter null check, applied here to the presenter just constructed.
		Intrinsics.checkParameterIsNotNull(presenter, "presenter");
		addressOverviewFragment.setPresenter(presenter);
	}

	public static final class Builder {
		private AddressOverviewModule presenterModule;
		private AppComponent appComponent;

		Builder(byte ignored) {
			this();
		}

		private Builder() {
		}

		public Builder setPresenterModule(AddressOverviewModule presenterModule) {
			this.presenterModule = Preconditions.checkNotNull(presenterModule);
			return this;
		}

		public Builder setAppComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		public AddressOverviewComponent build() {
			Preconditions.checkBuilderRequirement(this.presenterModule, AddressOverviewModule.class);
			Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
			// The byte argument only selects the package-visible constructor, which forwards to
			// the private one.
			return new DaggerAddressOverviewComponent(this.presenterModule, this.appComponent, (byte) 0);
		}
	}

	/* synthetic */ DaggerAddressOverviewComponent(AddressOverviewModule presenterModule, AppComponent appComponent, byte ignored) {
		this(presenterModule, appComponent);
	}

	private DaggerAddressOverviewComponent(AddressOverviewModule presenterModule, AppComponent appComponent) {
		this.presenterModule = presenterModule;
		this.appComponent = appComponent;
	}

}
