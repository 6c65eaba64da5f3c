/*
 * Builds the checkout error screen's presenter in the shape of a Dagger component. A builder
 * collects a module and an app component, and build checks that both were given. inject then
 * creates a presenter around the view that CheckoutErrorModuleFactory.provideContractView takes
 * from the module, and hands it to the fragment.
 */
package unnamed;

import dagger.internal.Preconditions;
import de.zalmebex.android.feature.checkout.error.CheckoutErrorFragment;

public final class CheckoutErrorComponentImpl implements CheckoutErrorComponent {
  private final CheckoutErrorModule module;

  private CheckoutErrorComponentImpl(CheckoutErrorModule checkoutErrorModuleParam) {
    this.module = checkoutErrorModuleParam;
  }

  public static CheckoutErrorComponentBuilder builder() {
    return new CheckoutErrorComponentBuilder();
  }

  @Override
  public void inject(CheckoutErrorFragment checkoutErrorFragment) {
    // Each call creates a new presenter; the component caches none.
    CheckoutErrorPresenter checkoutErrorPresenter = new CheckoutErrorPresenter(CheckoutErrorModuleFactory.provideContractView(module));
    checkoutErrorFragment.setPresenter(checkoutErrorPresenter);
  }

  public static final class CheckoutErrorComponentBuilder {
    private CheckoutErrorModule module;

    private AppComponent appComponent;

    private CheckoutErrorComponentBuilder() {
    }

    public CheckoutErrorComponentBuilder module(CheckoutErrorModule checkoutErrorModuleParam) {
      // A null module is rejected here with a NullPointerException, not later at build.
      this.module = Preconditions.checkNotNull(checkoutErrorModuleParam);
      return this;
    }

    public CheckoutErrorComponentBuilder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public CheckoutErrorComponent build() {
      // checkBuilderRequirement throws IllegalStateException when its setter was never called, so
      // build fails at once if either the module or appComponent is missing.
      Preconditions.checkBuilderRequirement(module, CheckoutErrorModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new CheckoutErrorComponentImpl(module);
    }
  }
}
