/*
 * Injection entry point that supplies a ProductSimilarFragment with its dependencies.
 */
package unnamed;

import de.zalmebex.android.feature.similar.ProductSimilarFragment;

public interface FragmentInjector {
    void inject(ProductSimilarFragment instance);
}
