/*
 * Loads a product's data sheet off the main thread and flattens it into rows for the view. The
 * order is an optional configured date row with the important ungrouped attributes, then each
 * attribute group as a headline plus its rows, then the remaining ungrouped attributes under the
 * ungrouped label, and last the compare-toggle footer and a spacer. setProductId and setGroupId
 * must be called before loadData, which reads them when it subscribes. configure must also come
 * first, since the result handler reads its values. The release-date key appears at most once
 * across the whole sheet.
 */
package unnamed;

import de.zalmebex.android.model.datasheet.ProductAttribute2;
import de.zalmebex.android.model.datasheet.ProductAttributeGroup;
import de.zalmebex.android.model.datasheet.ProductDataSheetGrouped;
import de.zalmebex.android.model.datasheet.ProductDataSheetItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class DataSheetPresenter extends AbstractBasePresenter implements DataSheetContract.DataSheetPresenterContract {

    private final DataSheetUseCase useCase;
    final DataSheetContract.DataSheetView view;

    private long productId;
    private long groupId;
    /**
     * Set by configure and read when a result arrives. date stays null until configure is called,
     * and then no date row is built.
     */
    String dateFormat;
    String dateLabel;
    Date date;
    String ungroupedLabel;
    Locale locale;

    DataSheetPresenter(DataSheetUseCase dataSheetUseCase, DataSheetContract.DataSheetView view) {
        this.useCase = dataSheetUseCase;
        this.view = view;
    }

    @Override
    public void loadData() {
        // The request runs on the io scheduler and results come back on the main thread. The
        // disposable is handed to addDisposable in the base presenter.
        addDisposable(useCase.loadDataSheet(productId, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ViewObserver<ProductDataSheetGrouped>(view) {
                    @Override
                    public void onResult(ProductDataSheetGrouped dataSheet) {
                        // A null result gives productId 0 and only the footer and spacer rows. The
                        // configured date row is still built but never shown, because it is added
                        // to items only inside the non-null branch.
                        long productId = dataSheet != null ? dataSheet.getProductId() : 0;
                        List<ProductDataSheetItem> items = new ArrayList<>();
                        boolean containsReleaseDate = false;
                        // Footer and spacer are added first, so items.size() starts at 2 before
                        // any data; they are moved behind the data rows before the sheet is shown.
                        ProductDataSheetItem compareToggleItem = new ProductDataSheetItem();
                        compareToggleItem.setItemType(3);
                        items.add(compareToggleItem);

                        ProductDataSheetItem bottomEmptyItem = new ProductDataSheetItem();
                        bottomEmptyItem.setItemType(5);
                        items.add(bottomEmptyItem);

                        List<ProductDataSheetItem> dataSheetItems = new ArrayList<>();
                        if (date != null) {
                            String formattedDate = new SimpleDateFormat(dateFormat, locale).format(date);
                            // The date row uses key id 1002 and sets containsReleaseDate, so any
                            // attribute with id 1002 in the data is skipped later.
                            dataSheetItems.add(new ProductDataSheetItem(dateLabel, formattedDate, 1002L));
                            containsReleaseDate = true;
                        }

                        if (dataSheet != null) {
                            List<ProductAttribute2> ungroupedAttributes = dataSheet.getImportantUngroupedAttributes();
                            if (ungroupedAttributes != null) {
                                containsReleaseDate = addAttributes(ungroupedAttributes, dataSheetItems,
                                        containsReleaseDate);
                            }
                            // The date row and the important ungrouped attributes share one
                            // wrapped list, which is added only when it is non-empty.
                            if (dataSheetItems.size() > 0) {
                                items.add(new ProductDataSheetItem(dataSheetItems));
                            }
                            List<ProductAttributeGroup> groupedAttributes = dataSheet.getAttributeGroups();
                            if (groupedAttributes != null) {
                                for (ProductAttributeGroup group : groupedAttributes) {
                                    // Each group gets a headline even if its attribute list is
                                    // null. A group with an empty list still gets an empty wrapped
                                    // item.
                                    items.add(new ProductDataSheetItem(group.getName()));
                                    if (group.getAttributes() != null) {
                                        dataSheetItems = new ArrayList<>();
                                        containsReleaseDate = addAttributes(group.getAttributes(), dataSheetItems, containsReleaseDate);
                                        items.add(new ProductDataSheetItem(dataSheetItems));
                                    }
                                }
                            }
                            ungroupedAttributes = dataSheet.getUngroupedAttributes();
                            if (ungroupedAttributes != null && (ungroupedAttributes.size() > 0)) {
                                if (items.size() > 1) {
                                    items.add(new ProductDataSheetItem(ungroupedLabel));
                                }
                                dataSheetItems = new ArrayList<>();
                                containsReleaseDate = addAttributes(ungroupedAttributes, dataSheetItems, containsReleaseDate);
                                items.add(new ProductDataSheetItem(dataSheetItems));
                            }
                        }
                        // Example: with the important list, one group G and some ungrouped
                        // attributes, items is [footer, spacer, important, G headline, G rows,
                        // ungrouped headline, ungrouped rows]. Rotating by -2 gives [important, G
                        // headline, G rows, ungrouped headline, ungrouped rows, footer, spacer].
                        Collections.rotate(items, -2);
                        // The view gets the productId from the result, not the field used for the
                        // request.
                        DataSheetPresenter.this.view.showDataSheet(items, productId);
                    }
                }));
    }

    /**
     * Appends one row per attribute and returns the updated flag. Callers thread the flag through
     * every call, so the id 1002 row appears at most once. Example: with the flag false,
     * attributes with ids 5, 1002 and 1002 add rows for 5 and the first 1002, and the method
     * returns true.
     */
    static boolean addAttributes(List<ProductAttribute2> productAttributes, List<ProductDataSheetItem> items, boolean containsReleaseDate) {
        for (ProductAttribute2 attribute : productAttributes) {
            boolean isReleaseDate = attribute.getAttributeKey().getId() == 1002L;
            if (!isReleaseDate || !containsReleaseDate) {
                items.add(new ProductDataSheetItem(attribute.getAttributeKey().getName(),
                        attribute.getAttributeValue().getValue(), attribute.getAttributeKey().getId()));
                if (isReleaseDate) {
                    containsReleaseDate = true;
                }
            }
        }
        return containsReleaseDate;
    }

    @Override
    public void setProductId(long productId) {
        this.productId = productId;
    }

    @Override
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void refresh() {
        view.refresh();
    }

    @Override
    public void configure(String dateFormat, String dateLabel, Date date, String ungroupedLabel, Locale locale) {
        this.dateFormat = dateFormat;
        this.dateLabel = dateLabel;
        // The date is copied, so later changes to the caller's Date do not reach the presenter. A
        // null date throws NullPointerException here.
        this.date = (Date) date.clone();
        this.ungroupedLabel = ungroupedLabel;
        this.locale = locale;
    }

}
