/*
 * Enumerates the action names sent with tracked events; each constant computes its lower-case
 * tracking name once, when the class is initialized.
 */
package unnamed;

import java.util.Locale;

/**
 * The action of a tracked event (what the user did, or which option was chosen). The tracked name
 * ({@link #getActionName()}) is the constant's name in lower case, e.g. "click".
 */
public enum EventAction {
    ACTIVATE,
    ADD,
    ALPHABETICAL,
    APPLY,
    APP_OPENED,
    AUTOMATIC,
    CANCEL,
    CLICK,
    COMPARISON_DISCOVER,
    COMPARISON_START,
    DEACTIVATE,
    DELETE,
    ERROR,
    FAVORITE,
    FEEDBACK,
    FULL_PRICE,
    LATER,
    MANUALLY,
    OK,
    OPEN,
    OPINIONS_DOWN,
    OPINIONS_UP,
    POPULARITY,
    PRICE,
    PRICEWATCHER,
    PRICE_CHART_ALL,
    PRICE_CHART_ONE_MONTH,
    PRICE_CHART_ONE_YEAR,
    PRICE_CHART_SIX_MONTHS,
    PRICE_CHART_THREE_MONTHS,
    PRICE_DOWN,
    PRICE_UP,
    QUERIES,
    QUERY,
    RATE,
    RELEVANCE_DOWN,
    RELEVANCE_UP,
    RESET,
    REVERTED,
    SHOPRATING,
    SHOW,
    STORE_OPENED,
    TESTS_DOWN,
    TESTS_UP,
    TOTALPRICE_DOWN,
    TOTALPRICE_UP,
    UNKNOWN,
    WITHOUT_SHIPPING,
    WITH_OFFER_ID,
    WITH_SHIPPING;

    private final String actionName;

    EventAction() {
        actionName = name().toLowerCase(Locale.ROOT);
    }

    /** The name under which this action is tracked. */
    public String getActionName() {
        return actionName;
    }
}
