/*
 * Drives the category screen. The setters store site id, category id and name, which
 * onSessionStart reads when it builds its requests, so they take effect only if set before it
 * runs. onSessionStart loads the category together with either top categories or a product and
 * offer search. Both requests run on the io scheduler, are zipped into one holder and reach
 * TopCatsSubscriber or SearchResultSubscriber on the main thread. Those subscribers render through
 * the shared view field. Click handlers either open a sub-category or leave for a search built
 * from the clicked category.
 */
package unnamed;

import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.CategoryRequest;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.model.topcategories.TopCatsRequest;
import de.zalmebex.android.model.topcategories.TopCatsResult;

import unnamed.CategoryContract.CategoryContractPresenter;
import unnamed.CategoryContract.CategoryContractView;
import com.google.common.base.Preconditions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.apache.commons.lang3.StringUtils;
import timber.log.Timber;

public final class CategoryPresenterImpl extends AbstractBasePresenter implements CategoryContractPresenter {
    private final CategoryRepository categoryRepository;
    /**
     * Stays 0 until setCatId is called; isRootCategory treats 100 as the root.
     */
    private long catId;
    private String categoryName;
    private final HomeRepository searchRepository;
    private long siteId;
    /**
     * Package-visible so that CategoryComponentImpl and both subscribers can reach the view
     * directly.
     */
    final CategoryContractView view;

    /**
     * Pairs the loaded category with its search result, so that zip can emit both as one item.
     */
    static final class SearchResultHolder {
        final Category category;
        final SearchResult searchResult;

        SearchResultHolder(Category category, SearchResult searchResult) {
            this.category = category;
            this.searchResult = searchResult;
        }
    }

    /**
     * Pairs the loaded category with the top-categories result for the root screen's zip.
     */
    static final class TopCatsResultHolder {
        final Category category;
        final TopCatsResult topCategories;

        TopCatsResultHolder(Category category, TopCatsResult topCategories) {
            this.category = category;
            this.topCategories = topCategories;
        }
    }

    /**
     * Guava's checkNotNull throws NullPointerException on any null argument, so later code uses
     * the fields without checks.
     */
    CategoryPresenterImpl(CategoryRepository categoryRepository, HomeRepository searchRepository, CategoryContractView view) {
        Preconditions.checkNotNull(categoryRepository, "categoryRepository cannot be null");
        Preconditions.checkNotNull(searchRepository, "searchRepository cannot be null");
        Preconditions.checkNotNull(view, "view cannot be null");
        this.categoryRepository = categoryRepository;
        this.searchRepository = searchRepository;
        this.view = view;
    }

    @Override
    public final void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    @Override
    public final void setCatId(long catId) {
        this.catId = catId;
    }

    @Override
    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public final void onSessionStart() {
        Timber.d("* presenter start! siteId=%d, catId = %d", Long.valueOf(this.siteId), Long.valueOf(this.catId));
        this.view.setLoading(true);
        // A non-blank name gives a title at once; a null, empty or whitespace-only name makes the
        // view show top categories while loading.
        if (!StringUtils.isBlank(this.categoryName)) {
            this.view.setTitle(this.categoryName);
        } else {
            this.view.showTopCategories();
        }
        // The category load is built once and used by both branches; subscribeOn(io) keeps the
        // repository call off the main thread.
        Observable<Category> categoryObservable = Observable.create(new CategoryObservable(this.categoryRepository, new CategoryRequest(this.siteId, this.catId))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Root ids pair the category with a top-categories request; any other id pairs it with a
        // search. zip emits only after both sources have emitted, and an error from either goes to
        // the subscriber's onError.
        if (Category.isRootCategory(this.catId)) {
            CategoryRepository repository = this.categoryRepository;
            TopCatsRequest topCatsRequest = new TopCatsRequest(this.siteId, 15);
            addSubscription((Disposable) Observable.zip(categoryObservable, Observable.create(new TopCategoriesObservable(repository, topCatsRequest)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), TopCatsResultHolder::new).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new TopCatsSubscriber(this, this.view)));
            return;
        }
        HomeRepository homeRepository = this.searchRepository;
        // This request sets only site id, category id, a maximum of 15 and the product and offer
        // result types, unlike buildSearchRequest, which also sets the category name and type.
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setSiteId(this.siteId);
        searchRequest.setCatId(this.catId);
        searchRequest.setMax(15);
        searchRequest.setEmptySearchAllowed(true);
        searchRequest.setResultTypes(SearchItem.ResultType.PRODUCT, SearchItem.ResultType.OFFER);
        addSubscription((Disposable) Observable.zip(categoryObservable, Observable.create(new SearchRequestObservable(homeRepository, searchRequest)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), SearchResultHolder::new).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new SearchResultSubscriber(this, this.view)));
    }

    /**
     * Builds the request for leaving the screen for a search: the site id j plus the clicked
     * category's id, name and type, capped at 15 product and offer results.
     */
    private static SearchRequest buildSearchRequest(long j, Category category) {
        Preconditions.checkNotNull(category, "cat cannot be null");
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setSiteId(j);
        searchRequest.setCatId(category.getId());
        searchRequest.setCategoryName(category.getName());
        searchRequest.setCategoryType(category.getType());
        searchRequest.setMax(15);
        searchRequest.setEmptySearchAllowed(true);
        searchRequest.setResultTypes(SearchItem.ResultType.PRODUCT, SearchItem.ResultType.OFFER);
        return searchRequest;
    }

    /**
     * Compares the stored id with 100 directly: after setCatId(100) this returns true, and before
     * any setCatId call the id is 0, so it returns false.
     */
    @Override
    public final boolean isRootCategory() {
        return this.catId == 100;
    }

    /**
     * A category with at least one sub-category opens as another category screen; with a count of
     * 0 or less the user goes to a search for it instead.
     */
    @Override
    public final void onCategoryClicked(Category category) {
        Preconditions.checkNotNull(category, "category cannot be null");
        if (category.getSubCategoryCount() > 0) {
            this.view.showCategory(category);
        } else {
            this.view.openSearch(buildSearchRequest(this.siteId, category));
        }
    }

    /**
     * Always opens a search, even for a category that has sub-categories.
     */
    @Override
    public final void onCategorySearch(Category category) {
        Preconditions.checkNotNull(category, "category cannot be null");
        this.view.openSearch(buildSearchRequest(this.siteId, category));
    }

    /**
     * Rejects a null item with NullPointerException, then passes the item and index i to the view
     * unchanged.
     */
    @Override
    public final void onSearchItemClicked(SearchItem searchItem, int i) {
        Preconditions.checkNotNull(searchItem, "item cannot be null");
        this.view.openSearchItem(searchItem, i);
    }
}
