/*
 * Fetches offers for the current product in the background and lists its variants, each labelled
 * by how its title differs from a base title. doInBackground asks the search service for offers
 * sorted by price. populateView takes that result, sets each variant's title delta, binds a
 * VariantAdapter and attaches a click handler. A click on the variant that is the shown product
 * posts a VariantEvent, and a click on any other variant opens that variant's product page.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.android.model.search.Variant;

import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

public class ProductVariantsFragment extends AsyncDataFragment
{
    @Override
    protected final Object doInBackground()
    {
        return IPCApplication.getInstance()
                .getSearch().getOffers(getSiteId(), productId, 0, 15, SortBy.PRICE, false, false);
    }

    @Override
    protected final int getLayoutResourceId()
    {
        return R.layout.fragment_product_variants;
    }

    @Override
    protected final void populateView(final View rootView, Object formData)
    {
        final ProductOffers product = (ProductOffers) formData;

        // A null result, a null variant list or an empty one returns early, which leaves the list
        // with no layout manager and no adapter.
        if (product == null || product.getVariants() == null || product.getVariants().size() <= 0)
            return;

        final RecyclerView vvVariantsList = rootView.findViewById(R.id.variant_listing);
        vvVariantsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // The parent title is used when parent info exists, so deltas are computed against it
        // rather than against this product's own title.
        final String sTitle = (product.getParentInfos() != null) ?
                product.getParentInfos().getTitle() : product.getTitle();
        final Map<Long, String> titleDeltaMap =
                new VariantTitleGenerator(sTitle).generateTitles(product.getVariants());
        for (final Variant variant : product.getVariants())
        {
            // A variant whose id has no entry in the map gets a null delta.
            variant.setTitleDelta(titleDeltaMap.get(variant.getId()));
        }

        vvVariantsList.setAdapter(new VariantAdapter(getActivity().getApplicationContext(),
                product.getVariants(), Image.Size.MEDIUM_168X140, product.getId()));
        // The lambda captures product so that a click can compare the variant's id with it.
        ItemClickSupport.attach(vvVariantsList).itemClickListener =
                (recyclerView, position, refView) -> onVariantClicked(product, recyclerView, position, refView);
    }

    private void onVariantClicked(final ProductOffers product, final RecyclerView recyclerView,
                                  final int position, final View view)
    {
        final VariantAdapter adapter = (VariantAdapter) recyclerView.getAdapter();
        final Variant variant = (Variant) adapter.getItem(position);
        if (variant != null)
        {
            // Every click on a non-null variant is tracked, whichever branch follows.
            getPageTracker().track(new TrackingEvent(EventType.EVT_PRODUCT_VARIANT));
            if (variant.getId() == product.getId())
            {
                // The selected variant is the product currently shown
                EventBus.getDefault().post(new VariantEvent());
            }
            else
            {
                // Another variant was selected, so open its product page.
                getSearchNavigator().openProduct(getSiteId(), variant.getId(), null);
            }
        }
    }
}
