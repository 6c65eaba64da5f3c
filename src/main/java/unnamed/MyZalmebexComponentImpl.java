/*
 * Creates a new presenter for the fragment on each inject call, wired to the view that the view
 * factory's provideContractView takes from the module. The builder must receive a module and an
 * app component before build.
 */
package unnamed;

import dagger.internal.Preconditions;
import de.zalmebex.android.feature.myzalmebex.MyZalmebexFragment;

/**
 * Builds the My Zalmebex presenter from the module's view; appComponent is required but not used.
 */
public final class MyZalmebexComponentImpl implements MyZalmebexComponent {
  private final MyZalmebexModule module;

  private MyZalmebexComponentImpl(MyZalmebexModule myZalmebexViewModuleParam) {
    this.module = myZalmebexViewModuleParam;
  }

  public static MyZalmebexComponentBuilder builder() {
    return new MyZalmebexComponentBuilder();
  }

  @Override
  public void inject(MyZalmebexFragment myZalmebexFragment) {
    // No presenter is cached, so injecting twice yields two separate presenters.
    MyZalmebexPresenter myZalmebexPresenter = new MyZalmebexPresenter(MyZalmebexViewFactory.provideContractView(module));
    myZalmebexFragment.setPresenter(myZalmebexPresenter);
  }

  public static final class MyZalmebexComponentBuilder {
    private MyZalmebexModule module;

    private AppComponent appComponent;

    private MyZalmebexComponentBuilder() {
    }

    public MyZalmebexComponentBuilder module(MyZalmebexModule myZalmebexViewModuleParam) {
      // A null module fails here with a NullPointerException.
      this.module = Preconditions.checkNotNull(myZalmebexViewModuleParam);
      return this;
    }

    public MyZalmebexComponentBuilder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public MyZalmebexComponent build() {
      // build throws IllegalStateException when either setter was skipped.
      Preconditions.checkBuilderRequirement(module, MyZalmebexModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MyZalmebexComponentImpl(module);
    }
  }
}
