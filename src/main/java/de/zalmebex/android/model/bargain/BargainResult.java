/*
 * A holder for the bargains returned by a bargain request, typed by the IBargain interface so that
 * any bargain implementation can be carried.
 */
package de.zalmebex.android.model.bargain;

import java.util.List;

/**
 * The bargains found for a BargainRequest.
 */
public class BargainResult {

    private List<IBargain> bargains;

    /**
     * Leaves bargains null, so readers must handle a null list until setBargains is called.
     */
    public BargainResult() {
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getBargains.
     */
    public BargainResult(final List<IBargain> bargains) {
        this.bargains = bargains;
    }

    public List<IBargain> getBargains() {
        return bargains;
    }

    public void setBargains(final List<IBargain> bargains) {
        this.bargains = bargains;
    }
}
