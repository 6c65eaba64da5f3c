/*
 * Carries an offers request and its result, plus weak references to the list and the loading
 * indicator views, so that a subscriber can update them without the event keeping them alive.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.model.ProductOffersRequest;
import de.zalmebex.android.model.search.ProductOffers;

import java.lang.ref.WeakReference;

public final class ProductOffersEvent extends LoadEvent<ProductOffersRequest, ProductOffers> {

    final WeakReference<RecyclerView> recyclerRef;
    final WeakReference<View> viewRef;
    /**
     * True replaces the adapter's items and swaps the views; false appends another page.
     */
    final boolean resetList;

    ProductOffersEvent(ProductOffersRequest request, ProductOffers result, WeakReference<RecyclerView> recyclerRef, WeakReference<View> viewRef, boolean resetList) {
        super(request, result);
        this.recyclerRef = recyclerRef;
        this.viewRef = viewRef;
        this.resetList = resetList;
    }
}
