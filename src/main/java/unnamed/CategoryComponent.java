/*
 * Declares the one injection entry point that fills in a CategoryFragment's dependencies.
 */
package unnamed;

import de.zalmebex.android.feature.category.CategoryFragment;

public interface CategoryComponent {
    void inject(CategoryFragment categoryFragment);
}
