/*
 * Exercises the compare list over a favourites repository built on the test application, checking
 * per-site order, duplicate rejection, toggling, the size cap and clearing. Each test gets a fresh
 * list from the before method, and the assertions read product ids and comparison records back by
 * site id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The compare list over the local store's comparison tables.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareListTest {
    private CompareList compareList;

    @Before
    public void openStore() {
        // The repository's second argument is null; every test relies on this running before it.
        compareList = new CompareList(new FavoriteRepository(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void productsAreAddedOnceInOrderPerSite() {
        assertTrue(compareList.add(1, 11, "Phone A", null));
        assertTrue(compareList.add(1, 12, "Phone B", null));
        // Re-adding product 11 to site 1 returns false, yet the next add accepts the same id under
        // site 2, so uniqueness holds per site only.
        assertFalse(compareList.add(1, 11, "Phone A", null));
        assertTrue(compareList.add(2, 11, "Phone A", null));

        assertEquals(Arrays.asList(11L, 12L), compareList.getProductIds(1));
        assertEquals(Arrays.asList(11L), compareList.getProductIds(2));
        // Both products share one active comparison for site 1, so the count is one record, not
        // one per product.
        assertEquals(1, compareList.getProductComparisons(1, true).size());
    }

    @Test
    public void toggleRemovesAndAddsAgain() {
        compareList.add(1, 11, "Phone A", null);
        assertFalse(compareList.toggle(1, 11, "Phone A", null));
        assertTrue(compareList.getProductIds(1).isEmpty());
        assertTrue(compareList.toggle(1, 11, "Phone A", null));
        assertTrue(compareList.contains(1, 11));
    }

    @Test
    public void aComparisonIsFullAtItsLimit() {
        for (int i = 0; i < CompareList.MAX_PRODUCTS; i++) {
            assertTrue(compareList.add(1, 100 + i, "Product " + i, null));
        }
        // After MAX_PRODUCTS adds with ids 100 upward, one more add returns false and the count
        // stays at the limit.
        assertFalse(compareList.add(1, 999, "One too many", null));
        assertEquals(CompareList.MAX_PRODUCTS, compareList.getProductIds(1).size());
    }

    @Test
    public void clearKeepsTheComparisonAsDeletedAndStartsANewOne() {
        compareList.add(1, 11, "Phone A", null);
        compareList.clear(1);
        assertTrue(compareList.getProductIds(1).isEmpty());
        assertTrue(compareList.getProductComparisons(1, true).isEmpty());
        // The false flag also returns deleted comparisons, so after the next add site 1 has two
        // records: the cleared one and a new active one.
        assertEquals(1, compareList.getProductComparisons(1, false).size());

        compareList.add(1, 12, "Phone B", null);
        assertEquals(Arrays.asList(12L), compareList.getProductIds(1));
        assertEquals(2, compareList.getProductComparisons(1, false).size());
    }
}
