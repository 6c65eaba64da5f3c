/*
 * Dagger-style component for the product data sheet. The builder takes a module and an app
 * component, and build checks that both were given. inject then creates a presenter from the app
 * component's data sheet use case and the module's view, and sets it on the fragment.
 */
package unnamed;

import dagger.internal.Preconditions;
import de.zalmebex.android.feature.datasheet.ProductDataSheetFragment;

public final class DataSheetComponentImpl implements DataSheetComponent {
  private final AppComponent appComponent;

  private final DataSheetModule module;

  private DataSheetComponentImpl(DataSheetModule dataSheetModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.module = dataSheetModuleParam;
  }

  public static DataSheetComponentBuilder builder() {
    return new DataSheetComponentBuilder();
  }

  @Override
  public void inject(ProductDataSheetFragment productDataSheetFragment) {
    // A null use case from appComponent throws NullPointerException with this message, and
    // provideView throws likewise for a null view. A new presenter is created on every call.
    productDataSheetFragment.setPresenter(new DataSheetPresenter(Preconditions.checkNotNull(appComponent.dataSheetUseCase(), "Cannot return null from a non-@Nullable component method"), DataSheetViewFactory.provideView(module)));
  }

  public static final class DataSheetComponentBuilder {
    private DataSheetModule module;

    private AppComponent appComponent;

    private DataSheetComponentBuilder() {
    }

    public DataSheetComponentBuilder module(DataSheetModule dataSheetModuleParam) {
      // A null argument fails here rather than at build.
      this.module = Preconditions.checkNotNull(dataSheetModuleParam);
      return this;
    }

    public DataSheetComponentBuilder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public DataSheetComponent build() {
      // If either part is missing, build throws IllegalStateException.
      Preconditions.checkBuilderRequirement(module, DataSheetModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DataSheetComponentImpl(module, appComponent);
    }
  }
}
