/*
 * Wraps the REST client's two category loads, passing the request's ids or the whole
 * top-categories request through and returning the client's result unchanged, except that a failed
 * load of the root category still yields a root category.
 */
package unnamed;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.CategoryRequest;
import de.zalmebex.android.model.topcategories.TopCatsRequest;
import de.zalmebex.android.model.topcategories.TopCatsResult;

/**
 * Loads the categories of the catalogue and its top categories through the REST client. The
 * observables of the category screen ({@link CategoryObservable}, {@link TopCategoriesObservable})
 * call it on their subscribing thread.
 */
public final class CategoryRepository extends AbstractRepository {

    /**
     * The client is handed to the base class, whose ipcSearch field both loads below use.
     */
    public CategoryRepository(IPCSearch ipcSearch) {
        super(ipcSearch);
    }

    /**
     * The category with its direct sub-categories. The root category ({@link
     * Category#ROOT_CATEGORY_ID}) is the fixed top of the tree: when the server's answer describes
     * no category, the root is still given (id only), as its screen lists the top categories
     * instead of its own children.
     *
     * @return the category, or null when it could not be loaded
     */
    public Category getCategory(CategoryRequest request) {
        Category category = ipcSearch.getCategory(request.getSiteId(), request.getCategoryId());
        // Only the root id gets a replacement; any other id whose load returns null stays null for
        // the caller.
        if (category == null && Category.isRootCategory(request.getCategoryId())) {
            category = new Category(Category.ROOT_CATEGORY_ID);
        }
        return category;
    }

    /**
     * The site's most important categories, most important first.
     *
     * @return the categories, or null when they could not be loaded
     */
    public TopCatsResult getTopCategories(TopCatsRequest request) {
        return ipcSearch.getTopCategories(request);
    }
}
