/*
 * Builds two variants of one product and gives each the short title that VariantTitleGenerator
 * derives against the product name. It then binds them through VariantAdapter into VariantsVHolder
 * rows. Each row is checked for its title, price text, offer-count text in singular and plural,
 * and the selected state of the variant whose id is passed to the adapter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import de.zalmebex.android.adapters.viewholder.VariantsVHolder;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.search.Variant;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The variants of a product as the variants tab lists them: shortened titles, lowest price,
 * number of offers, the shown variant marked.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductVariantsTest {

    private static Variant variant(long id, String title, int minPrice, int offers) {
        Variant variant = new Variant();
        variant.setId(id);
        variant.setTitle(title);
        // Prices are in cents: 39900 is shown as "from 399.00 €".
        variant.setMinPrice(minPrice);
        variant.setOfferCount(offers);
        return variant;
    }

    @Test
    public void variantRowsShowTheShortTitlePriceAndOffers() {
        Context context = RuntimeEnvironment.getApplication();
        List<Variant> variants = Arrays.asList(variant(1101L, "Nova X2 Smartphone 128 GB", 39900, 3),
                variant(1102L, "Nova X2 Smartphone 256 GB", 44900, 1));
        // The common product name is stripped, so "Nova X2 Smartphone 128 GB" yields "128 GB"; the
        // deltas are keyed by variant id and are set on the variants before the adapter binds
        // them.
        Map<Long, String> deltas = new VariantTitleGenerator("Nova X2 Smartphone").generateTitles(variants);
        for (Variant variant : variants) {
            variant.setTitleDelta(deltas.get(variant.getId()));
        }
        // The last argument, 1101, marks the first variant as the one shown, which is why only its
        // row is selected.
        VariantAdapter adapter = new VariantAdapter(context, variants, Image.Size.MEDIUM_168X140, 1101L);
        FrameLayout parent = new FrameLayout(context);

        VariantsVHolder first = (VariantsVHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(first, 0);
        assertEquals("128 GB", first.title.getText().toString());
        assertEquals("from 399.00 €", first.price.getText().toString());
        assertEquals("3 offers", first.offerCount.getText().toString());
        assertTrue(first.itemView.isSelected());

        // This holder is typed as the base class, so it is cast wherever its view fields are read.
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(second, 1);
        assertEquals("256 GB", ((VariantsVHolder) second).title.getText().toString());
        // A single offer uses the singular form.
        assertEquals("1 offer", ((VariantsVHolder) second).offerCount.getText().toString());
        assertFalse(second.itemView.isSelected());
    }
}
