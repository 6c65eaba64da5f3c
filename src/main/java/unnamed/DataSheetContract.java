/*
 * Defines the two sides of the product data sheet screen: the presenter is given the product and
 * group ids, the release date row and the labels, loads the rows and passes them to the view's
 * showDataSheet. Its refresh has a counterpart on the view that redraws rows already shown.
 */
package unnamed;

import de.zalmebex.android.model.datasheet.ProductDataSheetItem;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The data sheet screen of a product: its view and its presenter.
 */
public interface DataSheetContract {

    /**
     * BaseView is used raw, hence the warning suppression.
     */
    @SuppressWarnings("rawtypes")
    interface DataSheetView extends BaseView {

        /**
         * Shows the rows of the data sheet (see {@link ProductDataSheetItem#getItemType()}).
         *
         * @param productId the product the data sheet belongs to, 0 when there is none
         */
        void showDataSheet(List<ProductDataSheetItem> items, long productId);

        /**
         * Draws the rows again, e.g. after the comparison list changed.
         */
        void refresh();
    }

    interface DataSheetPresenterContract extends BasePresenter {

        void loadData();

        void setProductId(long productId);

        /**
         * The product family (parent) the product belongs to; the comparison list is kept per group.
         */
        void setGroupId(long groupId);

        void refresh();

        /**
         * Sets the release date row shown first in the data sheet and the labels of the rows.
         */
        void configure(String dateFormat, String dateLabel, Date date, String ungroupedLabel, Locale locale);
    }
}
