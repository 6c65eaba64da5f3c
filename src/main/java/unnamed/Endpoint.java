/*
 * Maps each REST call to its path string; callers append getPath() to an ApiEndpoint base URL.
 */
package unnamed;

/**
 * Paths of the REST API, relative to the base URL of an {@link ApiEndpoint}.
 */
public enum Endpoint {
    IPCUID("ipcuid"),
    SEARCH("search"),
    SUGGEST("suggest"),
    PHONESTART("phonestart"),
    OFFERS("offers"),
    CATEGORY("category"),
    TOP_CATEGORIES("topcategories"),
    RATINGS("ratings"),
    ITEM_SUMMARIES("itemsummaries"),
    PRICE_TREND("pricetrend"),
    PRICEWATCHER_CREATE("pricewatcher/create"),
    PRICEWATCHER_UPDATE("pricewatcher/update"),
    PRICEWATCHER_DETAILS("pricewatcher/details"),
    EMAIL_OPTIN("optin"),
    WISHLISTS("wishlists"),
    SHORT_URLS("shorturls"),
    APP_CONFIG("appconfig"),
    MAUS_TOKEN("maus/token"),
    REVIEWS("reviews"),
    COMPARISON("comparison"),
    RECAPTCHA("recaptcha/verify"),
    TEST_RESULTS("testresults"),
    SIMILAR("similar"),
    BARGAINS("bargains");

    /**
     * Set once per constant and never changed; several paths share a first segment, such as
     * PRICEWATCHER_CREATE, PRICEWATCHER_UPDATE and PRICEWATCHER_DETAILS under "pricewatcher/".
     */
    private final String path;

    Endpoint(final String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
