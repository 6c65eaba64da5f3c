/*
 * Holds the view that SimilarViewProvider supplies to SimilarFragmentComponent.
 */
package unnamed;

public class SimilarViewModule {
    final ProductSimilarContract.View2 view;

    public SimilarViewModule(ProductSimilarContract.View2 view) {
        this.view = view;
    }
}
