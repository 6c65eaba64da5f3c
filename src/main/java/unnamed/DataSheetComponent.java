package unnamed;

import de.zalmebex.android.feature.datasheet.ProductDataSheetFragment;

/**
 * Component that supplies the data sheet fragment's presenter.
 */
public interface DataSheetComponent {
  /**
   * Injects the dependencies of the target
   *
   * @param productDataSheetFragment the fragment to inject into
   */
   void inject(ProductDataSheetFragment productDataSheetFragment);
}
