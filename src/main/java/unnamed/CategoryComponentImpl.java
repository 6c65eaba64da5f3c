/*
 * Wires a CategoryFragment by hand. The app component supplies the navigation controller, tracker
 * and two repositories, and the category module supplies the view. From these, each inject call
 * builds a new presenter, links it to the view in both directions and hands it to the fragment.
 * Both sources are fixed at construction and never change.
 */
package unnamed;

import de.zalmebex.android.feature.category.CategoryFragment;

import unnamed.CategoryContract.CategoryContractView;
import dagger.internal.Preconditions;

public final class CategoryComponentImpl implements CategoryComponent {
    private final AppComponent appComponent;
    private final CategoryModule categoryModule;

    public static final class Builder {
        public CategoryModule categoryModule;
        public AppComponent appComponent;

        public Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }

    public CategoryComponentImpl(CategoryModule categoryModule, AppComponent appComponent, byte b) {
        this(categoryModule, appComponent);
    }

    /**
     * No null checks happen here, so a null app component or module only fails later, when inject
     * uses it.
     */
    private CategoryComponentImpl(CategoryModule categoryModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.categoryModule = categoryModule;
    }

    @Override
    public final void inject(CategoryFragment categoryFragment) {
        // Each app dependency but the nullable navigation throws at once if the app component returns null.
        categoryFragment.navigationController = this.appComponent.navigationController();
        categoryFragment.tracker = Preconditions.checkNotNull(this.appComponent.tracker(), "Cannot return null from a non-@Nullable component method");
        CategoryRepository categoryRepository = Preconditions.checkNotNull(this.appComponent.categoryRepository(), "Cannot return null from a non-@Nullable component method");
        HomeRepository searchRepository = Preconditions.checkNotNull(this.appComponent.searchRepository(), "Cannot return null from a non-@Nullable component method");
        // provideView throws if the module holds a null view, so a missing view fails here before
        // any presenter is built.
        CategoryContractView view = CategoryModuleViewFactory.provideView(this.categoryModule);
        // A fresh presenter is created on every inject call, so two fragments never share
        // presenter state such as site or category id.
        CategoryPresenterImpl categoryPresenterImpl = new CategoryPresenterImpl(categoryRepository, searchRepository, view);
        // The view gets the presenter before the fragment does, so view and fragment end up
        // holding the same instance.
        categoryPresenterImpl.view.setPresenter(categoryPresenterImpl);
        categoryFragment.setPresenter(categoryPresenterImpl);
    }
}
