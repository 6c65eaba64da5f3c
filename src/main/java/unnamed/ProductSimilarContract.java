/*
 * Pairs the similar-products view, which displays, clears and flags loading, with a presenter that
 * receives site and product ids and session events.
 */
package unnamed;

import de.zalmebex.android.model.search.Product;

import java.util.List;

public interface ProductSimilarContract {
    interface View2 extends BaseView<Presenter> {
        void showProducts(List<Product> products);
        void clearProducts();
        void setLoading(boolean loading);
    }

    interface Presenter extends SessionListener {
        void setSiteId(long siteId);
        void setProductId(long productId);
    }
}
