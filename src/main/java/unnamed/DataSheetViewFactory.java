/*
 * Dagger-style factory that hands out the view held by a DataSheetModule, either statically or
 * through get.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSheetViewFactory implements Factory<DataSheetContract.DataSheetView> {
  private DataSheetModule module;
  public DataSheetViewFactory(DataSheetModule module) {
    this.module = module;
  }

  /**
   * Throws NullPointerException with this message when the module's view is null.
   */
  public static DataSheetContract.DataSheetView provideView(DataSheetModule instance) {
    return Preconditions.checkNotNull(instance.view, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataSheetContract.DataSheetView get() {
    return provideView(module);
  }
}
