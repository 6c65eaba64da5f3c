/*
 * Shows one level of the category tree and leaves the decisions to a presenter. newInstance stores
 * the id and name as arguments, and onCreate passes them to the presenter along with the site id.
 * doCreateView binds three RecyclerViews to lists the fragment owns. The presenter answers through
 * CategoryView, which refills those lists in place, switches the loading and content views and
 * navigates. Clicks on any list go back to the presenter, which then calls showCategory,
 * openSearch or openSearchItem. onStart and onStop start and stop a presenter session around the
 * time the fragment is started.
 */
package de.zalmebex.android.feature.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.zalmebex.android.R;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.CategoryAdapter;
import unnamed.CategoryComparator;
import unnamed.CategoryComponentImpl;
import unnamed.CategoryContract.CategoryContractPresenter;
import unnamed.CategoryContract.CategoryContractView;
import unnamed.CategoryModule;
import unnamed.EventType;
import unnamed.InjectionHelper;
import unnamed.ItemClickSupport;
import unnamed.MultiUserTracker;
import unnamed.NavigationController;
import unnamed.SearchItemAdapter;
import unnamed.SearchNavigator;

/**
 * The category browser (products tab): one level of the category tree. The root (id 100) lists
 * the site's top categories; any other category lists its sub-categories, a button that searches
 * the whole category and its first products. A category with sub-categories opens one level
 * deeper, a leaf opens its search.
 */
public final class CategoryFragment extends BaseFragment implements InjectionHelper.Injectable {

    /**
     * Argument keys that newInstance writes and onCreate reads. Fragment arguments are kept when
     * the fragment is recreated, so the shown category survives that too.
     */
    static final String KEY_CATEGORY_ID = "key_category_id";
    static final String KEY_CATEGORY_NAME = "key_category_name";

    /** Null when the fragment was made before its activity came to the foreground. */
    @Nullable
    public NavigationController navigationController;

    public MultiUserTracker tracker;

    private CategoryContractPresenter presenter;

    /**
     * Stays the root when the fragment has no arguments or no id argument.
     */
    private long categoryId = Category.ROOT_CATEGORY_ID;

    private String categoryName;

    private NestedScrollView content;

    private View loading;

    private Button showAll;

    private RecyclerView subCategoryList;

    private RecyclerView topCategoryList;

    private View resultsTitle;

    private RecyclerView resultList;

    private SearchItemAdapter resultAdapter;

    /**
     * These three lists are handed to their adapters in doCreateView and are then only cleared and
     * refilled, so each adapter keeps reading the same list object.
     */
    private final List<Category> subCategories = new ArrayList<>();

    private final List<Category> topCategories = new ArrayList<>();

    private final List<SearchItem> results = new ArrayList<>();

    /**
     * The screen as its presenter sees it.
     */
    final CategoryView categoryView = new CategoryView();

    /**
     * @param categoryId   the category to show; the root is 100
     * @param categoryName its name for the title, or null to take the loaded category's
     */
    public static CategoryFragment newInstance(long categoryId, String categoryName) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(KEY_CATEGORY_ID, categoryId);
        arguments.putString(KEY_CATEGORY_NAME, categoryName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void inject(AppComponent component) {
        // The module gets categoryView, which is this screen's side of the contract; the component
        // then injects this fragment.
        new CategoryComponentImpl(new CategoryModule(categoryView), component, (byte) 0).inject(this);
    }

    public void setPresenter(CategoryContractPresenter presenter) {
        this.presenter = presenter;
    }

    public long getCategoryId() {
        return categoryId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so the fields already hold the requested
        // category when it runs. The presenter must be set by the time the three calls below run.
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getLong(KEY_CATEGORY_ID, Category.ROOT_CATEGORY_ID);
            categoryName = arguments.getString(KEY_CATEGORY_NAME);
        }
        super.onCreate(savedInstanceState);
        presenter.setSiteId(getSiteId());
        presenter.setCatId(categoryId);
        presenter.setCategoryName(categoryName);
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        content = view.findViewById(R.id.category_content);
        loading = view.findViewById(R.id.category_loading);
        showAll = view.findViewById(R.id.category_show_all);
        resultsTitle = view.findViewById(R.id.category_results_title);
        subCategoryList = view.findViewById(R.id.category_list);
        topCategoryList = view.findViewById(R.id.category_top_list);
        resultList = view.findViewById(R.id.category_results);

        subCategoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        subCategoryList.setAdapter(new CategoryAdapter(getContext(), R.layout.list_item_category, subCategories, false));
        // Each click goes through the bounds check in onCategoryClicked with the same list this
        // adapter shows. A position outside that list, such as -1 or one left over after the list
        // was refilled, is dropped.
        ItemClickSupport.attach(subCategoryList).itemClickListener = (parent, position, v) -> onCategoryClicked(subCategories, position);

        topCategoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        topCategoryList.setAdapter(new CategoryAdapter(getContext(), R.layout.list_item_top_category, topCategories, true));
        ItemClickSupport.attach(topCategoryList).itemClickListener = (parent, position, v) -> onCategoryClicked(topCategories, position);

        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultAdapter = new SearchItemAdapter(getContext(), results);
        resultList.setAdapter(resultAdapter);
        // The same bounds check for product rows; the presenter also receives the row's position.
        ItemClickSupport.attach(resultList).itemClickListener = (parent, position, v) -> {
            if (position >= 0 && position < results.size()) {
                presenter.onSearchItemClicked(results.get(position), position);
            }
        };
        return view;
    }

    private void onCategoryClicked(List<Category> categories, int position) {
        if (position >= 0 && position < categories.size()) {
            presenter.onCategoryClicked(categories.get(position));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The session starts after the fragment has started and ends before super.onStop, so it
        // spans only the started time.
        presenter.onSessionStart();
    }

    @Override
    public void onStop() {
        presenter.onSessionStop();
        super.onStop();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public EventType getPageTrackingId() {
        // The root and every other category report different screen events, so the products tab
        // and deeper levels are tracked apart.
        return Category.isRootCategory(categoryId) ? EventType.SCR_APP_PRODUCTS_AKA_ROOT_CATEGORY : EventType.SCR_APP_CATEGORIES_PRODUCT;
    }

    @Override
    public void onScrollToTop() {
        // content is null until doCreateView has run, so a scroll-to-top request before then does
        // nothing.
        if (content != null) {
            content.smoothScrollTo(0, 0);
        }
    }

    // ------------------------------------------------------------------ view

    private SearchNavigator getSearchNavigator() {
        // Null while the fragment has no activity; openSearch and openSearchItem then do nothing.
        return getBaseActivity() != null ? getBaseActivity().getSearchNavigator() : null;
    }

    /**
     * The view of the category screen; it works on the fragment's views.
     */
    final class CategoryView implements CategoryContractView {

        @Override
        public boolean isLoginEnabled() {
            return CategoryFragment.this.isLoginEnabled();
        }

        @Override
        public boolean isLoggedIn() {
            return CategoryFragment.this.isLoggedIn();
        }

        @Override
        public void setTitle(String title) {
            CategoryFragment.this.setTitle(title);
        }

        @Override
        public boolean isActive() {
            // True only while the fragment is attached and its view exists, so the presenter can
            // tell whether the view calls below will reach live views.
            return isAdded() && getView() != null;
        }

        @Override
        public void setLoading(boolean loading) {
            // The loading view is null before doCreateView, so an early call is ignored.
            if (CategoryFragment.this.loading != null) {
                CategoryFragment.this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Called before loading when no name is known yet: the root gets its title, any other
         * category takes its name from the loaded category.
         */
        @Override
        public void showTopCategories() {
            if (presenter.isRootCategory()) {
                CategoryFragment.this.setTitle(CategoryFragment.this.getString(R.string.category_root_title));
            }
        }

        /**
         * The category's own sub-categories, by name, and for categories below the root the search
         * of the whole category.
         */
        @Override
        public void showCategoryHeader(Category category) {
            // Cleared first so a repeated call shows each sub-category only once; a null
            // sub-category list leaves the list empty.
            subCategories.clear();
            if (category.getSubCategories() != null) {
                subCategories.addAll(category.getSubCategories());
                Collections.sort(subCategories, CategoryComparator.collatorComparator());
            }
            // The adapter holds this same list, so it must be told about the in-place change.
            subCategoryList.getAdapter().notifyDataSetChanged();
            // The root has no whole-category search, so its button is hidden. For any other
            // category the label gets the category's name, or an empty string when it has none,
            // and a click hands this category to the presenter.
            if (presenter.isRootCategory()) {
                showAll.setVisibility(View.GONE);
            } else {
                showAll.setText(CategoryFragment.this.getString(R.string.category_show_all, category.getName() != null ? category.getName() : ""));
                showAll.setOnClickListener(v -> presenter.onCategorySearch(category));
                showAll.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The root's list: the top categories, in the order given.
         */
        @Override
        public void showSubCategories(Category category) {
            topCategories.clear();
            // Unlike the sub-categories these are not sorted, so they keep the order in which the
            // category holds them.
            if (category.getSubCategories() != null) {
                topCategories.addAll(category.getSubCategories());
            }
            topCategoryList.getAdapter().notifyDataSetChanged();
            // Hidden when empty, so no blank list area shows on the root.
            topCategoryList.setVisibility(topCategories.isEmpty() ? View.GONE : View.VISIBLE);
        }

        @Override
        public void showCategoriesLoaded() {
            content.setVisibility(View.VISIBLE);
        }

        @Override
        public void showSearchResults(SearchResult searchResult, Category category) {
            // The adapter receives the same refilled list through setItems. The title and the list
            // are hidden together when the search returned no items or a null item list.
            results.clear();
            if (searchResult.getItems() != null) {
                results.addAll(searchResult.getItems());
            }
            resultAdapter.setItems(results);
            resultsTitle.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
            resultList.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
        }

        @Override
        public void showContent() {
            content.setVisibility(View.VISIBLE);
        }

        @Override
        public void showCategory(Category category) {
            // The injected controller can be null, and the activity's current one is used in that
            // case. The new fragment gets the clicked category's id and name, so its presenter
            // starts with that name.
            NavigationController navigation = navigationController != null ? navigationController : getBaseActivity().getNavigationController();
            navigation.showFragment(newInstance(category.getId(), category.getName()));
        }

        @Override
        public void openSearch(SearchRequest searchRequest) {
            SearchNavigator searchNavigator = getSearchNavigator();
            if (searchNavigator != null) {
                searchNavigator.startSearch(searchRequest);
            }
        }

        @Override
        public void openSearchItem(SearchItem searchItem, int position) {
            SearchNavigator searchNavigator = getSearchNavigator();
            if (searchNavigator != null) {
                // The product is opened by site, the item's id and the item's cluster query.
                searchNavigator.openProduct(getSiteId(), searchItem.getId(), searchItem.getClusterQuery());
            }
        }
    }
}
