/*
 * Carries the search view so the factory can provide it to the suggest presenter.
 */
package unnamed;

public class SearchModule {

    final SearchContract.SearchView2 view;

    public SearchModule(SearchContract.SearchView2 view) {
        this.view = view;
    }

}
