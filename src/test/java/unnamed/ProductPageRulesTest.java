/*
 * Plain JUnit tests of helpers the product page uses: VariantTitleGenerator, VoucherCodeExtractor,
 * ProductOfferListSearchFilters and OfferShippingUtils. They run without Robolectric. Two small
 * factories build model objects with only the fields each helper reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.zalmebex.android.model.ShippingInfo;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.Variant;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

/**
 * Rules the product page rests on: shortened variant titles, voucher codes, offer list filters and
 * shipping costs.
 */
public class ProductPageRulesTest {

    private static Variant variant(long id, String title) {
        Variant variant = new Variant();
        variant.setId(id);
        variant.setTitle(title);
        return variant;
    }

    /**
     * A null value is an option without a price, which the shipping helpers skip.
     */
    private static ShippingInfo shipping(Integer cents) {
        ShippingInfo info = new ShippingInfo();
        info.setValue(cents);
        return info;
    }

    @Test
    public void variantTitlesKeepWhatDiffersFromTheProductTitle() {
        // Words shared with the product title are dropped, so 64GB, which replaces 128GB, and the
        // extra word Blue are all that each variant keeps.
        Map<Long, String> titles = new VariantTitleGenerator("Acme Phone X 128GB")
                .generateTitles(Arrays.asList(variant(1, "Acme Phone X 64GB"), variant(2, "Acme Phone X 128GB Blue")));

        assertEquals("64GB", titles.get(1L));
        assertEquals("Blue", titles.get(2L));
    }

    @Test
    public void aVariantWithNothingOfItsOwnKeepsItsFullTitle() {
        // Removing the shared words would leave nothing, so the full title is returned.
        Map<Long, String> titles = new VariantTitleGenerator("Acme Phone X")
                .generateTitles(Arrays.asList(variant(3, "Acme Phone X")));

        assertEquals("Acme Phone X", titles.get(3L));
    }

    @Test
    public void voucherCodesAreFoundOnlyWhenUnambiguous() {
        assertEquals("JS1656357", VoucherCodeExtractor.extract("\"JS1656357\" (Civil Servant Coupon)"));
        assertEquals("SAVE10", VoucherCodeExtractor.extract("Use code SAVE10 at checkout"));
        // A code that appears twice still counts as one candidate; two different candidates, as in
        // the next line, are ambiguous and give null.
        assertEquals("SAVE10", VoucherCodeExtractor.extract("SAVE10, or SAVE10 again"));
        assertNull(VoucherCodeExtractor.extract("SAVE10 or WELCOME"));
        // Text with no code-like token, blank text and null all give null rather than throwing.
        assertNull(VoucherCodeExtractor.extract("10% off everything"));
        assertNull(VoucherCodeExtractor.extract("   "));
        assertNull(VoucherCodeExtractor.extract(null));
    }

    @Test
    public void offerFiltersAreSetByNameAndCounted() {
        // A fresh set counts no active filters and reads availableOnly as false.
        ProductOfferListSearchFilters filters = new ProductOfferListSearchFilters();
        assertEquals(0, filters.countActive());
        assertFalse(filters.getFilterValueByName("availableOnly", Boolean.FALSE));

        filters.updateFilterByName("availableOnly", Boolean.TRUE);
        // A filter can be set by name or by passing a filter object with its value; both count
        // toward countActive.
        filters.updateFilter(new FreeReturnOnlyFilter().withValue(Boolean.TRUE));
        assertEquals(2, filters.countActive());
        assertTrue(filters.getFilterValueByName("freeReturnOnly", Boolean.FALSE));

        // unknown names change nothing and give the default
        filters.updateFilterByName("unknown", Boolean.TRUE);
        assertEquals(2, filters.countActive());
        assertEquals(Boolean.FALSE, filters.getFilterValueByName("unknown", Boolean.FALSE));

        // Setting a filter back to false makes it inactive, so the count drops from 2 to 1.
        filters.updateFilterByName("availableOnly", Boolean.FALSE);
        assertEquals(1, filters.countActive());
    }

    @Test
    public void shippingCostIsTheCheapestPricedOption() {
        Offer offer = new Offer();
        offer.setPrice(1000);
        offer.setShipping(Arrays.asList(shipping(null), shipping(490), shipping(390)));

        // The unpriced option is skipped and the cheaper of 490 and 390 is taken. The total adds
        // it only when the flag is true: 1000 + 390 = 1390, otherwise 1000.
        assertEquals(Integer.valueOf(390), OfferShippingUtils.getShippingCost(offer));
        assertEquals(Integer.valueOf(1390), OfferShippingUtils.getTotalPrice(offer, true, OfferShippingUtils.getShippingCost(offer)));
        assertEquals(Integer.valueOf(1000), OfferShippingUtils.getTotalPrice(offer, false, 390));
        assertFalse(OfferShippingUtils.hasFreeShipping(offer));

        // A zero-priced option counts as free shipping, even next to an unpriced one.
        offer.setShipping(Arrays.asList(shipping(0), shipping(null)));
        assertTrue(OfferShippingUtils.hasFreeShipping(offer));

        offer.setShipping(Arrays.asList(shipping(null)));
        // With no priced option the cost is null and shipping does not count as free.
        assertNull(OfferShippingUtils.getShippingCost(offer));
        assertFalse(OfferShippingUtils.hasFreeShipping(offer));
    }
}
