/*
 * Wires a bargains fragment by hand. inject builds a BargainsPresenter from the app component's
 * search and email repositories and the view held by the module, then gives the presenter to both
 * the view and the fragment. A null repository fails at once in Preconditions.checkNotNull. Each
 * inject call creates a new presenter.
 */
package unnamed;

import de.zalmebex.android.feature.bargains.BargainsFragment;
import dagger.internal.Preconditions;

public final class BargainsFragmentComponent implements BargainsComponent {
	private final AppComponent appComponent;
	private final BargainsModule module;

	@Override
	public void inject(BargainsFragment fragmentInstance) {
		BargainsPresenter presenter = new BargainsPresenter(
				Preconditions.checkNotNull(appComponent.searchRepository(), "Cannot return null from a non-@Nullable component method"),
				Preconditions.checkNotNull(appComponent.emailRepository(), "Cannot return null from a non-@Nullable component method"),
				BargainsViewFactory.provideView(module)
		);
		// The view and the fragment receive the same presenter instance.
		presenter.view.setPresenter(presenter);
		fragmentInstance.setPresenter(presenter);
	}

	public static final class Builder {
		public BargainsModule module;
		public AppComponent appComponent;

		private Builder() {
		}

		public Builder(byte ignored) {
			this();
		}
	}

	public BargainsFragmentComponent(BargainsModule module, AppComponent appComponent, byte ignored) {
		this(module, appComponent);
	}

	private BargainsFragmentComponent(BargainsModule module, AppComponent appComponent) {
		this.appComponent = appComponent;
		this.module = module;
	}
}
