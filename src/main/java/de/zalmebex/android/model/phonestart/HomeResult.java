/*
 * Keeps one slot per module kind that has a result class here. setModuleResult routes a result
 * into its slot by runtime class, and getModuleResults and getModuleResult read the slots back in
 * the fixed order season, favorites, itemSummary, recommended, bargains. There is no slot for
 * PRODUCT_COMPARISON or ZALMEBEX_TRAVEL. toString goes through getModuleResults, so it lists only
 * the modules that are present.
 */
package de.zalmebex.android.model.phonestart;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The answer to a start page request: one result per requested module (null for modules not
 * requested), the server time spent in milliseconds, and whether the answer is an outdated copy
 * (expired) that should be refreshed.
 */
public class HomeResult {

    private SeasonModuleResult season;
    private FavoritesModuleResult favorites;
    private ItemSummaryModuleResult itemSummary;
    private RecommendedModuleResult recommended;
    private BargainsModuleResult bargains;
    private long timeTaken;
    private boolean expired;

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(final long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(final boolean expired) {
        this.expired = expired;
    }

    /**
     * The module results present, in start page order. The element type is chosen by the caller
     * (e.g. the only module requested); elements are HomeModuleResult instances.
     */
    @SuppressWarnings("unchecked")
    public <T extends HomeModuleResult> Set<T> getModuleResults() {
        // LinkedHashSet keeps the array order below, so iteration follows start page order. The
        // set is built fresh on each call, so changing it never touches the slots.
        final Set<HomeModuleResult> results = new LinkedHashSet<>();
        for (final HomeModuleResult result : new HomeModuleResult[]{season, favorites, itemSummary, recommended, bargains}) {
            if (result != null) {
                results.add(result);
            }
        }
        // The double cast through Set<?> is unchecked. If the caller picks a T that does not fit
        // every element, the ClassCastException only appears when an element is read as T.
        return (Set<T>) (Set<?>) results;
    }

    /**
     * The result of the given module class, or null.
     */
    public <T extends HomeModuleResult<?>> T getModuleResult(final Class<T> type) {
        // Walks only the present results, so an empty slot never matches. For example, asking for
        // FavoritesModuleResult.class when only season is set returns null.
        for (final HomeModuleResult<?> result : this.<HomeModuleResult>getModuleResults()) {
            if (type.isInstance(result)) {
                return type.cast(result);
            }
        }
        return null;
    }

    /**
     * Stores a module result in the slot of its class (a later one replaces an earlier one).
     */
    public void setModuleResult(final HomeModuleResult<?> result) {
        // A null or any other HomeModuleResult subclass fails every branch and changes nothing.
        if (result instanceof SeasonModuleResult) {
            season = (SeasonModuleResult) result;
        } else if (result instanceof FavoritesModuleResult) {
            favorites = (FavoritesModuleResult) result;
        } else if (result instanceof ItemSummaryModuleResult) {
            itemSummary = (ItemSummaryModuleResult) result;
        } else if (result instanceof RecommendedModuleResult) {
            recommended = (RecommendedModuleResult) result;
        } else if (result instanceof BargainsModuleResult) {
            bargains = (BargainsModuleResult) result;
        }
    }

    @Override
    public String toString() {
        return "HomeResult{timeTaken=" + timeTaken + ", expired=" + expired + ", modules=" + getModuleResults() + "}";
    }
}
