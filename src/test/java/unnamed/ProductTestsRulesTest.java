/*
 * Checks ProductTestsPresenter.mergeTestResults on plain model objects built by two small
 * factories. The product's test reports come first in their own order and the variant's follow,
 * except a variant report equal to a product one, which is dropped. When one side is null or has
 * no reports, the other side's object itself is returned.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import de.zalmebex.android.model.TestResult;
import de.zalmebex.android.model.TestResultResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * Merging the test reports of a product with those of its variant.
 */
public class ProductTestsRulesTest {

    private static TestResult test(final String tester, final String date) {
        final TestResult test = new TestResult();
        test.setTester(tester);
        test.setDate(date);
        return test;
    }

    private static TestResultResult result(final TestResult... tests) {
        final TestResultResult result = new TestResultResult();
        // The ArrayList copy gives a resizable list, which the list from Arrays.asList alone is
        // not.
        result.setTestResult(new ArrayList<>(Arrays.asList(tests)));
        return result;
    }

    @Test
    public void variantTestsFollowTheProductsWithoutRepeats() {
        final TestResultResult product = result(test("Lab A", "2024-01-10"), test("Lab B", "2024-02-01"));
        // "LAB A" on 2024-01-10 repeats the product's first report apart from case, so it is
        // dropped; "Lab A" on 2023-05-05 differs by date and stays, giving 2 + 3 - 1 = 4 reports.
        final TestResultResult variant = result(test("LAB A", "2024-01-10"), test("Lab A", "2023-05-05"), test("Lab C", "2024-03-03"));

        final List<TestResult> merged = ProductTestsPresenter.mergeTestResults(product, variant, Locale.GERMANY).getTestResult();

        assertEquals(4, merged.size());
        assertEquals("Lab A", merged.get(0).getTester());
        assertEquals("Lab B", merged.get(1).getTester());
        assertEquals("2023-05-05", merged.get(2).getDate());
        assertEquals("Lab C", merged.get(3).getTester());
    }

    @Test
    public void missingSideGivesTheOther() {
        final TestResultResult product = result(test("Lab A", "2024-01-10"));
        assertSame(product, ProductTestsPresenter.mergeTestResults(product, null, Locale.UK));
        assertSame(product, ProductTestsPresenter.mergeTestResults(null, product, Locale.UK));
        // An empty variant result also yields the product object itself, not a copy.
        assertSame(product, ProductTestsPresenter.mergeTestResults(product, new TestResultResult(), Locale.UK));
        assertNull(ProductTestsPresenter.mergeTestResults(null, null, Locale.UK));
    }
}
