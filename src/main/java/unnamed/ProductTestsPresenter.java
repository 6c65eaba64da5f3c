/*
 * Static rules only; the main one merges a product's test results with its variant's, dropping
 * variant tests that have the same tester and date as one already in the list.
 */
package unnamed;

import de.zalmebex.android.model.TestResult;
import de.zalmebex.android.model.TestResultResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rules for the test reports of a product page.
 */
public final class ProductTestsPresenter {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ProductTestsPresenter() {
    }

    /**
     * The product's own test results followed by those of its variant that the product's list
     * does not already hold (same tester, case-insensitive in the site's locale, and same date).
     * A missing side gives the other one; both missing give null.
     */
    public static TestResultResult mergeTestResults(final TestResultResult productResult,
                                                    final TestResultResult variantResult, final Locale locale) {
        // Checked first, so when both sides lack results the product side is returned, which may
        // be null.
        if (variantResult == null || variantResult.getTestResult() == null) {
            return productResult;
        }
        if (productResult == null || productResult.getTestResult() == null) {
            return variantResult;
        }
        // Copies the product list so the input is not modified. Because merged grows as variant
        // tests are added, repeats within the variant list are dropped too. Example: product has
        // (LAB, d1); variant has (lab, d1), (Lab, d2), (lab, d2); the result is (LAB, d1), (Lab,
        // d2).
        final List<TestResult> merged = new ArrayList<>(productResult.getTestResult());
        for (final TestResult test : variantResult.getTestResult()) {
            if (!containsTest(merged, test, locale)) {
                merged.add(test);
            }
        }
        final TestResultResult result = new TestResultResult();
        result.setTestResult(merged);
        return result;
    }

    static boolean containsTest(final List<TestResult> tests, final TestResult test, final Locale locale) {
        // A null locale falls back to Locale.ROOT, so lowercasing never depends on the device
        // default.
        final Locale caseLocale = locale != null ? locale : Locale.ROOT;
        final String tester = test.getTester() != null ? test.getTester().toLowerCase(caseLocale) : null;
        for (final TestResult other : tests) {
            final String otherTester = other.getTester() != null ? other.getTester().toLowerCase(caseLocale) : null;
            if (StringUtils.equals(tester, otherTester) && StringUtils.equals(test.getDate(), other.getDate())) {
                return true;
            }
        }
        return false;
    }
}
