/*
 * Mutable bean for one published test of a product, filled through setters. Rating and date are
 * kept as display text, not as numbers or dates, so nothing here parses, compares or sorts them;
 * every field is null until set.
 */
package de.zalmebex.android.model;

import de.zalmebex.android.model.search.Variant;

/**
 * A published product test: who tested (tester, logo), where (issue, date as text), the rating as
 * text, the category tested in, the conclusion, and the tested variant if the test was for one.
 */
public class TestResult {

    private String tester;
    private String logo;
    private String rating;
    private String category;
    private String issue;
    /**
     * Text rather than a Date, so sorting tests by this field compares strings, not days.
     */
    private String date;
    private String conclusion;
    private Variant variant;

    public String getTester() {
        return tester;
    }

    public void setTester(final String tester) {
        this.tester = tester;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(final String logo) {
        this.logo = logo;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(final String rating) {
        this.rating = rating;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(final String issue) {
        this.issue = issue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(final String conclusion) {
        this.conclusion = conclusion;
    }

    /**
     * The tested variant; null when the test is for the product itself.
     */
    public Variant getVariant() {
        return variant;
    }

    public void setVariant(final Variant variant) {
        this.variant = variant;
    }
}
