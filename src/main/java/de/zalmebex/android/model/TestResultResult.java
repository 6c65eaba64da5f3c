/*
 * Wrapper holding the list of a product's tests; the list is stored as given and is null until
 * set.
 */
package de.zalmebex.android.model;

import java.util.List;

/**
 * The tests of a product.
 */
public class TestResultResult {

    private List<TestResult> testResult;

    public List<TestResult> getTestResult() {
        return testResult;
    }

    public void setTestResult(final List<TestResult> testResult) {
        this.testResult = testResult;
    }
}
