/*
 * Carries the recommendations view so the factory can provide it when building the presenter.
 */
package unnamed;

public class RecommendationsModule {

    final RecommendationsContract.RecommendationsView view;

    public RecommendationsModule(RecommendationsContract.RecommendationsView view) {
        this.view = view;
    }
}
