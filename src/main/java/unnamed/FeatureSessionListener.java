package unnamed;

/**
 * The presenter of a feature screen, as the feature's component hands it to its fragment: it runs
 * while the screen's session runs ({@link SessionListener}).
 */
public interface FeatureSessionListener extends BasePresenter {
}
