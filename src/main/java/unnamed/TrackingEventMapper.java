/*
 * Routes tracking items to one overridable hook per kind of event, so a subclass overrides only
 * the hooks its tracker needs; every hook here does nothing. onScreen handles screen items and
 * onEvent handles event items, both switching on the TrackingEvent type, reading named properties
 * from the item and turning them into typed arguments or parameter objects before the call. Each
 * returns whether the item was mapped, and logs the item with the concrete class for unmapped
 * event types. init, isEnabled and release are neutral defaults for the EventTracker contract.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;

import android.content.Context;

import de.zalmebex.android.model.CheckoutBuyNowTrackingParams;
import de.zalmebex.android.model.CheckoutPVTrackingParams;
import de.zalmebex.tracker.data.DeliveryOptionEnum;
import de.zalmebex.tracker.data.ProductTypeEnum;

import java.util.List;
import java.util.Map;

import org.joda.money.Money;

/**
 * Base class to simplify tracking item consumption.
 */
abstract class TrackingEventMapper implements EventTracker {

    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    final Context context;

    TrackingEventMapper(final Context context) {
        this.context = context;
    }

    @Override
    public void init() {}

    @Override
    public boolean isEnabled() {
        // Reports enabled unless a subclass overrides it.
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean onScreen(final TrackingItem item) {
        // Stays false for items that are not TrackingEvent, which are neither mapped nor logged.
        boolean eventHandled = false;

        if (item instanceof TrackingEvent) {
            final TrackingEvent event = (TrackingEvent) item;
            switch (event.type) {
                case SCR_APP_PRODUCT:
                case SCR_APP_PRODUCTWITHDK: {
                    eventHandled = true;
                    // Ids arrive as strings and are parsed, and a null parse result is passed on
                    // as 0; requiresDk is true only for the WITHDK screen type.
                    final Long pid = AppUtils.parseLongValue(event.getStringProperty("pid"));
                    final Long parentId = AppUtils.parseLongValue(event.getStringProperty("parentId"));
                    final String title = event.getStringProperty("title");
                    onProductScreen(pid == null ? 0L : pid, parentId == null ? 0L : parentId, title
                            , event.type == EventType.SCR_APP_PRODUCTWITHDK);
                    break;
                }
                case SCR_CHECKOUT_ENTER: {
                    eventHandled = true;
                    // Checkout screens build their parameter object from the item's properties
                    // through createCheckoutPvParams.
                    onCheckoutEnter(event, createCheckoutPvParams(item));
                    break;
                }
                case SCR_CHECKOUT_SUCCESS_ENTER: {
                    eventHandled = true;
                    onCheckoutSuccessEnter(event, createCheckoutPvParams(item));
                    break;
                }
                case SCR_APP_PRODUCTS_AKA_ROOT_CATEGORY: {
                    // Root category screens call this hook and then fall through, so they also
                    // reach onCategoryScreen and are reported as handled.
                    onProductsRootCategory(event);
                    // FALLTHROUGH!!!
                }
                case SCR_APP_CATEGORIES_PRODUCT: {
                    eventHandled = true;
                    final Long cid = AppUtils.parseLongValue(event.getStringProperty("cid"));
                    final String title = event.getStringProperty("title");
                    onCategoryScreen(cid == null ? 0L : cid, title);
                    break;
                }
                case SCR_APP_SHOPINFO: {
                    eventHandled = true;
                    onShopInfo();
                    break;
                }
                default: {
                    // Unknown screen types are logged, and onScreen returns false.
                    Logger2.log("[%s] NOT MAPPED ONTO [%s]", item, getClass());
                }
            }
        }

        return eventHandled;
    }

    /**
     * Reads each field with a typed getter, which yields null when the key is absent or holds
     * another type; a "cid" stored as the string "12" gives a null category id here, although
     * onScreen parses the same key from text. The List, enum and Money values are cast directly,
     * so null passes through but a value of another type throws ClassCastException.
     */
    private static CheckoutPVTrackingParams createCheckoutPvParams(TrackingItem item) {
        CheckoutPVTrackingParams params = new CheckoutPVTrackingParams();
        params.setOrderHashId(item.getStringProperty("orderHashId"));
        params.setStatus(item.getStringProperty("status"));
        params.setAvailableQuantity(item.getIntProperty("availableQuantity"));
        params.setBillingAddressAvailable(item.getBooleanProperty("hasBillingAddress"));
        params.setCategoryId(item.getLongProperty("cid"));
        params.setClickBoKey(item.getStringProperty("checkoutClickBoKey"));
        params.setDeliveryAddressAvailable(item.getBooleanProperty("hasDeliveryAddress"));
        params.setDeliveryOptions((List) item.getProperty("deliveryOptionsNew"));
        params.setChosenDeliveryOption((DeliveryOptionEnum) item.getProperty("deliveryOption"));
        params.setItemPrice((Money) item.getProperty("price_joda"));
        params.setManufacturerId(item.getLongProperty("manuId"));
        params.setMerchantId(item.getStringProperty("merchantId"));
        params.setProductId(item.getLongProperty("pid"));
        params.setProductName(item.getStringProperty("title"));
        params.setProductType((ProductTypeEnum) item.getProperty("prod_type"));
        params.setShopId(item.getLongProperty("shopId"));
        params.setShopName(item.getStringProperty("shopName"));
        params.setPayment((List) item.getProperty("payment"));
        params.setQuantity(item.getIntProperty("quantity"));
        params.setLoggedIn(item.getBooleanProperty("logged_in"));
        return params;
    }

    @Override
    public boolean onEvent(final TrackingItem item) {
        // Starts true, so every listed TrackingEvent type counts as handled even when its inner
        // condition skips the hook; only the default branches and items of other kinds return
        // false.
        boolean eventHandled = true;

        if (item instanceof TrackingEvent) {
            final TrackingEvent eventObj = ((TrackingEvent) item);
            final EventType event = eventObj.type;
            long counter;

            switch (event) {

                case EVT_PRODUCT_PRICEWATCHER_DELETE:
                    onPriceWatchDelete();
                    break;
                case EVT_PRODUCT_PRICEWATCHER_RECEIVE:
                    onPriceWatchReceived(eventObj.getStringProperty("pid"),
                            eventObj.getStringProperty("productName"));
                    break;
                case EVT_PRODUCT_PRICEWATCHER_SHOW:
                    onPriceWatchShow();
                    break;
                case EVT_LEADOUT:
                    // Ids and price come as strings and are parsed, and a null result becomes 0
                    // before onLeadout.
                    final Long pid = AppUtils.parseLongValue(eventObj.getStringProperty("pid"));
                    final Long parentPid = AppUtils.parseLongValue(eventObj.getStringProperty("parentId"));
                    final Integer price = AppUtils.parseIntValue(eventObj.getStringProperty("price"));
                    onLeadout(pid == null ? 0L : pid, parentPid == null ? 0L : parentPid, price == null ? 0 : price);
                    break;
                case EVT_PRODUCT_PRICEWATCHER_ADD:
                    // Forwards the category and all extra properties unchanged.
                    trackEvent(eventObj.category, item.getAdditionalProperties());
                    break;
                case EVT_SCAN_FAILED:
                    final String scanFailSource = eventObj.getStringProperty("source");
                    onScanFailed(eventObj.label, scanFailSource);
                    break;

                case EVT_SCAN_SUCCESS:
                    final String scanSuccessSource = eventObj.getStringProperty("source");
                    onScanSucceeded(eventObj.label, scanSuccessSource);
                    break;
                case EVT_PROD_COMP_EDIT:
                case EVT_PROD_COMP_HISTORY_OPEN:
                    counter = item.getValue();
                    // The compare hook fires only when the category is null or the SHOW action
                    // name and the value is positive; the long value is narrowed to int for the
                    // call.
                    if ((eventObj.category == null || StringUtils.areEqual(eventObj.category, EventAction.SHOW.getActionName())) && counter > 0) {
                        onCompareEdit((int) counter);
                    }
                    break;
                case EVT_PUBLISH_REVIEW_SEND:
                    final String ratingString = eventObj.getStringProperty("rating_stars");
                    // Nothing is sent when no rating_stars property is present.
                    if (ratingString != null) {
                        final int rating = AppUtils.parseIntValue(ratingString);

                        onRatingSent(rating);
                    }
                    break;
                case EVT_APP_SHORTCUT:
                    onAppShortcut(item.getCategory());
                    break;
                case EVT_FAVORITES_ITEM:
                case EVT_SEARCH_RESULTS_NOTEPAD:
                case EVT_CATEGORIES_RESULTS_NOTEPAD:
                    // Only the ADD action counts, and the hook gets the event name of the matched
                    // type, not the category.
                    if (StringUtils.areEqual(eventObj.category, EventAction.ADD.getActionName())) {
                        onListAdded(eventObj.type.getEvent());
                    }
                    break;
                case EVT_SEARCH:
                case EVT_SEARCH_SUGGEST: {
                    // The label is passed as the searched value and the category as its source.
                    onSearchTracked(eventObj.label, eventObj.category);
                    break;
                }
                case EVT_MYZALMEBEX_LOGOUT: {
                    String category = item.getCategory();
                    // No logout hook call happens without a category. With one, the reason is the
                    // category alone or "category: label", e.g. category "expired" with label
                    // "server" gives "expired: server".
                    if (category != null) {
                        StringBuilder tmp = new StringBuilder(category);
                        if (eventObj.label != null) {
                            tmp.append(": ").append(eventObj.label);
                        }
                        String logoutReason = tmp.toString();

                        onLogout(logoutReason);
                    }
                    break;
                }
                case EVT_MYZALMEBEX_TEASER_SMARTLOCK: {
                    onSmartLockTeaser();
                    break;
                }
                case EVT_SHARE_DIALOG_CLICK: {
                    String option = eventObj.getStringProperty("content_type");
                    String list = eventObj.getStringProperty("content_id");
                    String changesType = eventObj.getStringProperty("content_name");
                    onShareClick(option, list);
                    break;
                }

                case EVT_PRODUCT_PRICEWATCHER_ALERT:
                case EVT_PRODUCT_PRICEWATCHER_ALERT_FAVS: {
                    // ALERT maps to "single" and ALERT_FAVS to "multiple".
                    onAlertType(eventObj.type == EventType.EVT_PRODUCT_PRICEWATCHER_ALERT ? "single" : "multiple");
                    break;
                }
                case EVT_CHECKOUT: {
                    onCheckout();
                    break;
                }
                case EVT_CHECKOUT_BUYNOW: {
                    // Reads "payment" and "deliveryOption" as text here, while
                    // createCheckoutPvParams reads the same keys as a List and an enum;
                    // getStringProperty turns any stored object into its toString form.
                    CheckoutBuyNowTrackingParams buyNowTrackingParams = new CheckoutBuyNowTrackingParams();
                    buyNowTrackingParams.setStatus(eventObj.getStringProperty("status"));
                    buyNowTrackingParams.setStatusDetails(eventObj.getStringProperty("status_details"));
                    buyNowTrackingParams.setLoggedIn(eventObj.getBooleanProperty("logged_in"));
                    buyNowTrackingParams.setClickBoKey(eventObj.getStringProperty("checkoutClickBoKey"));
                    buyNowTrackingParams.setOrderHashId(eventObj.getStringProperty("orderHashId"));
                    buyNowTrackingParams.setSeparateBillingAddress(eventObj.getBooleanProperty("separate_billing_address"));
                    buyNowTrackingParams.setProductId(eventObj.getLongProperty("pid"));
                    buyNowTrackingParams.setQuantity(eventObj.getIntProperty("quantity"));
                    buyNowTrackingParams.setTotalPrice((Money) eventObj.getProperty("price_joda"));
                    buyNowTrackingParams.setPaymentMethod(eventObj.getStringProperty("payment"));
                    buyNowTrackingParams.setDeliveryOption(eventObj.getStringProperty("deliveryOption"));
                    onBuyNowCheckout(eventObj, buyNowTrackingParams);
                    break;
                }
                case EVT_CHECKOUT_SUCCESS_COMPLETE: {
                    onCheckoutSuccess(eventObj, createCheckoutPvParams(eventObj));
                    break;
                }
                case EVT_CHECKOUT_CANCEL: {
                    onCheckoutCancel(eventObj);
                    break;
                }
                case EVT_CHECKOUT_UPDATE_CART: {
                    onCheckoutUpdateCart(eventObj, createCheckoutPvParams(eventObj));
                    break;
                }
                case EVT_SETTINGS_NOTI_BARGAINS:
                case EVT_SETTINGS_NOTI_SPECIAL: {
                    // Any category other than the ACTIVATE action name, null included, counts as
                    // disabling; a bargains event without a category calls onBargainsDisabled.
                    final boolean isActivate = StringUtils.areEqual(eventObj.category, EventAction.ACTIVATE.getActionName());
                    final boolean isBargain = event == EventType.EVT_SETTINGS_NOTI_BARGAINS;
                    final boolean isSpecial = event == EventType.EVT_SETTINGS_NOTI_SPECIAL;

                    if (isActivate && isBargain) {
                        onBargainsEnabled(eventObj);
                    } else if (isActivate && isSpecial) {
                        onSpecialEnabled(eventObj);
                    } else {
                        if (isBargain) {
                            onBargainsDisabled(eventObj);
                        } else if (isSpecial) {
                            onSpecialDisabled(eventObj);
                        }
                    }
                    break;
                }
                default: {
                    // Unmapped event types are logged and reported as not handled.
                    eventHandled = false;
                    Logger2.log("[%s] NOT MAPPED ONTO [%s]", item, getClass());
                }
            }
        } else {
            // Page events are matched on their action string instead of an event type. A page
            // event with a null action skips the switch and still returns true.
            if (item instanceof PageEvent) {
                PageEvent pageEvent = (PageEvent) item;
                String action = item.getAction();

                if (action != null) {
                    switch (action) {
                        case "myidealo_login":
                            // Login and account creation count as successful only when the
                            // category is exactly "ok".
                            onLoginResult("ok".equals(item.getCategory()));
                            break;
                        case "myidealo_createaccount": {
                            //noinspection SimplifiableIfStatement
                            boolean optIn = false;
                            // optIn stays false when the property is missing, and
                            // Boolean.parseBoolean makes it true only for "true" in any letter
                            // case.
                            if (pageEvent.hasProperty("opt-in")) {
                                String value = pageEvent.getStringProperty("opt-in");
                                if (value != null) {
                                    optIn = Boolean.parseBoolean(value);
                                }
                            }

                            onAccountCreated("ok".equals(item.getCategory()), optIn);
                            break;
                        }
                        case "createaccount": {
                            onRegistrationDone();
                            break;
                        }
                        case "createaccount_submit": {
                            onAccountSubmitted(pageEvent.getStringProperty("status"));
                            break;
                        }

                        default: {
                            // Unknown page actions return false without logging.
                            eventHandled = false;
                        }
                    }
                }
            } else {
                // Items that are neither TrackingEvent nor PageEvent return false without logging.
                eventHandled = false;
            }
        }

        return eventHandled;
    }

    /**
     * Receives the positive value of a compare edit or history open event, narrowed to int.
     */
    protected void onCompareEdit(final int count) {
    }

    protected void onSpecialDisabled(final TrackingItem item) {
    }

    protected void onBargainsEnabled(final TrackingItem item) {
    }

    /**
     * Gets ids and price with missing or unparsable values already replaced by 0.
     */
    protected void onLeadout(final long pid, final long parentPid, final int price) {
    }

    protected void onPriceWatchReceived(final String id, final String name) {
    }

    /**
     * pid and parentPid are 0 when missing or unparsable; requiresDk is set only for
     * SCR_APP_PRODUCTWITHDK.
     */
    protected void onProductScreen(final long pid, final long parentPid, final String title, final boolean requiresDk) {
    }

    /**
     * Called before onCategoryScreen for the same root category event.
     */
    protected void onProductsRootCategory(final TrackingEvent event) {
    }

    protected void onCategoryScreen(final long cid, final String title) {
    }

    protected void onPriceWatchShow() {
    }

    protected void onPriceWatchDelete() {
    }

    protected void onShopInfo() {
    }

    protected void onScanFailed(final String label, final String source) {
    }

    protected void onScanSucceeded(final String label, final String source) {
    }

    /**
     * Used only for price watcher additions, with the item's category and full property map.
     */
    protected void trackEvent(String category, Map<String, Object> properties) {
    }

    protected void onRatingSent(final int rating) {
    }

    /**
     * Receives "category" or "category: label"; onEvent never calls it with a null reason.
     */
    protected void onLogout(String logoutReason) {
    }

    protected void onCheckoutEnter(final TrackingEvent item, final CheckoutPVTrackingParams params) {
    }

    protected void onLoginResult(final boolean success) {
    }

    protected void onAccountCreated(final boolean success, final boolean optIn) {
    }

    protected void onAppShortcut(final String zone) {
    }

    /**
     * listName is the event name of the matched event type.
     */
    protected void onListAdded(final String listName) {
    }

    protected void onSmartLockTeaser() {
    }

    protected void onSearchTracked(final String value, final String source) {
    }

    protected void onShareClick(final String contentType, final String contentId) {
    }

    /**
     * value is either "single" or "multiple".
     */
    protected void onAlertType(final String value) {
    }

    protected void onCheckout() {
    }

    protected void onAccountSubmitted(final String status) {
    }

    protected void onRegistrationDone() {
    }

    /**
     * Called for any bargains settings event whose category is not the ACTIVATE action name.
     */
    protected void onBargainsDisabled(final TrackingItem item) {
    }

    protected void onSpecialEnabled(final TrackingItem item) {
    }

    protected void onCheckoutSuccessEnter(final TrackingEvent event, final CheckoutPVTrackingParams params) {
    }

    /**
     * Reached from EVT_CHECKOUT_SUCCESS_COMPLETE in onEvent, while onCheckoutSuccessEnter is
     * called from onScreen for SCR_CHECKOUT_SUCCESS_ENTER.
     */
    protected void onCheckoutSuccess(final TrackingEvent event, final CheckoutPVTrackingParams params) {
    }

    protected void onBuyNowCheckout(final TrackingEvent event, CheckoutBuyNowTrackingParams params) {
    }

    protected void onCheckoutUpdateCart(final TrackingEvent event, final CheckoutPVTrackingParams params) {
    }

    /**
     * Gets only the event; no parameter object is built for a cancel.
     */
    protected void onCheckoutCancel(final TrackingEvent event) {
    }
}
