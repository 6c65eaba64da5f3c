/*
 * Dependency component that, on each inject call, builds a new SimilarPresenter from the app
 * component's data repository and the module's view. It links view and presenter in both
 * directions and hands the presenter to the fragment.
 */
package unnamed;

import de.zalmebex.android.feature.similar.ProductSimilarFragment;
import dagger.internal.Preconditions;

public final class SimilarFragmentComponent implements FragmentInjector {
    private final AppComponent component;
    private final SimilarViewModule module;

    public SimilarFragmentComponent(SimilarViewModule module, AppComponent component, byte ignored) {
        this(module, component);
    }

    private SimilarFragmentComponent(SimilarViewModule module, AppComponent component) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(ProductSimilarFragment instance) {
        SimilarPresenter mainPresenter = new SimilarPresenter(
                Preconditions.checkNotNull(this.component.dataRepository(), "Cannot return null from a non-@Nullable component method"),
                SimilarViewProvider.provideView(this.module)
        );
        // Gives the view the same presenter the fragment receives, closing the loop between them.
        mainPresenter.view.setPresenter(mainPresenter);
        instance.setPresenter(mainPresenter);
    }

    public final static class Builder {
        public AppComponent component;
        public SimilarViewModule module;

        public Builder(byte ignored) {
            this();
        }

        private Builder() { }
    }
}
