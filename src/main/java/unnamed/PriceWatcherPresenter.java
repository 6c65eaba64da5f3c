/*
 * Drives a price-alert form for one product. start submits a load request tagged with this
 * presenter's event source id, and onLoaded (on the main thread) stores the offers and saved
 * details and fills the view. A form state is derived by comparing the entered price, shipping
 * flag and email against lastResult. That state picks the action button label, lets save close the
 * form early, and decides whether leaving needs a confirm dialog. prepareAndSavePriceWatcher
 * validates, builds params and submits them, and the outcome returns as onCreated or onFailed.
 * isLoading and isSaving stop a second load or save from starting while one runs.
 */
package unnamed;

import android.content.SharedPreferences;

import de.zalmebex.android.model.TrackingLabel;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.pricewatcher.PriceWatcherDetails;
import de.zalmebex.android.model.pricewatcher.PriceWatcherIdentifier;
import de.zalmebex.android.model.pricewatcher.PriceWatcherParams;
import de.zalmebex.android.model.search.ProductOffers;

import de.zalmebex.android.util.Logger2;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The price watcher presenter mediates between the view and the price watcher repository.
 * <p>Load and save results arrive as events on the event bus.
 */
public final class PriceWatcherPresenter extends AbstractBasePresenter implements
        PriceWatcherContract.Presenter {
    public static final Companion companion = new Companion();
    private long siteId;
    private long productId;
    private final PriceWatcherContract.View view;
    private final PriceWatcherRepository priceWatcherRepository;
    private final SharedPreferences preferences;
    private final MultiUserTracker userTracker;
    /**
     * Set by compareAndSet in start and cleared in onLoaded or showError, so only one load request
     * is in flight.
     */
    private final AtomicBoolean isLoading;
    /**
     * Set when a save is submitted and cleared only in showError; while set, onLoaded leaves the
     * loading indicator up and updateActionButton keeps the button disabled.
     */
    private final AtomicBoolean isSaving;
    /**
     * Saved details last shown; null until a load succeeds, which keeps getFormState at UNDEFINED.
     */
    private PriceWatcherDetails lastResult;
    private boolean automaticPricewatcherExisting;
    private long userId;
    private String fcmPushToken;
    private boolean fcmSupported;
    private ProductOffers productOffers;
    /**
     * Taken with the key from the favourite row when its watcher is not automatic, and passed in
     * the save params.
     */
    private long priceWatcherId;
    private String priceWatcherKey;
    /**
     * Set in setParameters and compared by isValidEvent, so it must be set before start or any
     * event arrives.
     */
    private String eventSourceId;

    public PriceWatcherPresenter(
            PriceWatcherContract.View view,
            PriceWatcherRepository priceWatcherRepository,
            SharedPreferences preferences,
            MultiUserTracker userTracker) {
        this.view = view;
        this.priceWatcherRepository = priceWatcherRepository;
        this.preferences = preferences;
        this.userTracker = userTracker;

        isLoading = new AtomicBoolean(false);
        isSaving = new AtomicBoolean(false);
    }

    /**
     * UNDEFINED means no details have loaded; isUpdate is true only for CLEAN_UPDATE and
     * DIRTY_UPDATE.
     */
    static enum State {
        CLEAN_CREATE,
        CLEAN_UPDATE,
        DIRTY_CREATE,
        DIRTY_UPDATE,
        UNDEFINED;

        public final boolean isClean() {
            return this == CLEAN_CREATE || this == CLEAN_UPDATE;
        }

        public final boolean isCreate() {
            return this == CLEAN_CREATE || this == DIRTY_CREATE;
        }

        public final boolean isUpdate() {
            return !(this.isCreate() || this == UNDEFINED);
        }
    }

    @Override
    public final long getProductId() {
        return this.productId;
    }

    @Override
    public final Integer getCurrentMinPrice() {
        ProductOffers offers = this.productOffers;
        Integer offerPrice = offers != null ? offers.getMinPrice() : null;
        ProductOffers offersWithShipping = this.productOffers;
        Integer offerPriceWithShipping = null;
        if (offersWithShipping != null) {
            offerPriceWithShipping = offersWithShipping.getMinTotalPrice();
        }

        if (offerPriceWithShipping == null) {
            offerPriceWithShipping = offerPrice;
        }
        Integer price = this.view.isIncludeShipping() ? offerPriceWithShipping : offerPrice;
        return price;
    }

    // 5 % below the current minimum price, but at least one below it
    private int getSuggestedPrice() {
        // Example: min 100 gives min(99, 95) = 95; min 20 gives min(19, 19) = 19. Without offers
        // the suggestion is 1.
        int suggestedPrice;
        Integer minPrice = getCurrentMinPrice();
        if (minPrice != null) {
            int minPriceValue = minPrice;
            suggestedPrice = Math.min(minPriceValue - 1, (int) (0.95F * (float) minPriceValue));
        } else {
            suggestedPrice = 1;
        }

        return suggestedPrice;
    }

    private final boolean isProductDataLoaded() {
        return this.productOffers != null;
    }

    /**
     * A saved price means update mode: it is dirty if the entered price or shipping flag differs,
     * e.g. saved 50 without shipping but the view shows 50 with shipping gives DIRTY_UPDATE.
     * Without a saved price it is create mode, clean only while the price is 0 or below and no
     * email is entered.
     */
    private final State getFormState() {
        State state = State.UNDEFINED;
        PriceWatcherDetails details = this.lastResult;

        PriceWatcherPresenter.State state2;
        if (details != null) {
            int enteredPrice = this.view.getPrice();
            if (details.getPrice() != null) {
                Integer savedPrice = details.getPrice();
                if (savedPrice == null || savedPrice.intValue() != enteredPrice
                        || details.isIncludeShipping() != this.view.isIncludeShipping()) {
                    state2 = State.DIRTY_UPDATE;
                } else {
                    state2 = State.CLEAN_UPDATE;
                }
            } else if (enteredPrice <= 0
                    && (!this.view.isEmailEnabled() || !StringUtils.isNotBlank(this.view.getEmail()))) {
                state2 = State.CLEAN_CREATE;
            } else {
                state2 = State.DIRTY_CREATE;
            }

            state = state2;
        }

        return state;
    }

    @Override
    public final void start() {
        super.start();
        PriceWatcherLoadedEvent stickyEvent = (PriceWatcherLoadedEvent) EventBus.getDefault().getStickyEvent(PriceWatcherLoadedEvent.class);
        // Drops a sticky load result posted for another source id so it is not kept on the bus;
        // one with the matching id stays for onLoaded.
        if (stickyEvent != null && !this.isValidEvent(stickyEvent)) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

        // Skips the request while a load is already running.
        if (this.isLoading.compareAndSet(false, true)) {
            this.view.showLoading();
            PriceWatcherRepository repository = this.priceWatcherRepository;
            String sourceId = this.eventSourceId;

            PriceWatcherLoadRequest loadRequest = new PriceWatcherLoadRequest(this.siteId, this.productId);
            repository.submitTask(sourceId, loadRequest);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true
    )
    public final void onLoaded(PriceWatcherLoadedEvent event) {
        // Sticky, so a result posted before subscription is still delivered; events for other
        // source ids are ignored, and missing offers go to showError.
        if (this.isValidEvent(event)) {
            Object eventResult = event.result;
            PriceWatcherData data = (PriceWatcherData) eventResult;
            ProductOffers pOffers = data.getProductOffers();
            if (pOffers != null) {
                this.productOffers = pOffers;

                PriceWatcherDetails priceWatcherDetails = data.getPriceWatcherDetails();

                FavoriteRow favoriteRow = data.getFavoriteRow();
                if (favoriteRow != null) {
                    // For an automatic watcher the loaded details are replaced by a new
                    // PriceWatcherDetails instance; otherwise its id and key are kept for saving.
                    this.automaticPricewatcherExisting = favoriteRow.isPriceWatcherIsAutomatic();
                    if (!automaticPricewatcherExisting) {
                        this.priceWatcherId = favoriteRow.getPriceWatcherId();
                        this.priceWatcherKey = favoriteRow.getPriceWatcherKey();
                    } else {
                        priceWatcherDetails = new PriceWatcherDetails();
                    }
                }

                if (priceWatcherDetails != null) {
                    this.lastResult = priceWatcherDetails;
                    this.view.showPriceWatcherDetails(priceWatcherDetails, this.getSuggestedPrice());
                    // The opt-in is offered only if it was never used and no favourite row exists
                    // for this user, site and product.
                    this.view.setEmailOptInVisible(
                            !preferences.getBoolean(IpcKeys.usedEmailOptin, false)
                                    && !priceWatcherRepository.hasFavoriteRow(this.userId, this.siteId, this.productId)
                    );
                    updateActionButton();
                    view.setDeleteVisible(lastResult != null && lastResult.getPrice() != null);
                }

                // A running save owns the loading indicator, so it is hidden only when no save is
                // in progress.
                if (!this.isSaving.get()) {
                    this.view.hideLoading();
                }

                this.isLoading.set(false);
            } else {
                this.showError();
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onCreated(PriceWatcherParamsRequest event) {
        // The message tells an update apart from a new watcher, based on the returned identifier.
        if (this.isValidEvent(event)) {
            Object eventResult = event.result;
            PriceWatcherIdentifier result = (PriceWatcherIdentifier) eventResult;
            if (result.isUpdate()) {
                this.view.showMessage(R.string.pricewatcher_changed);
            } else {
                this.view.showMessage(R.string.saved_pricewatcher);
            }

            this.view.showPriceWatcherCreated(result);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onFailed(PriceWatcherThrowableFailureEvent event) {
        Logger2.logError(event.getThrowable(), "* onEventMainThread, an error occurred during loading");
        this.showError();
    }

    /**
     * Clears both flags so start or save can run again, and re-enables the button that a save
     * disabled.
     */
    private final void showError() {
        this.isLoading.set(false);
        this.isSaving.set(false);
        this.view.enableActionButton();
        this.view.hideLoading();
        this.view.showLoadError();
    }

    @Override
    public final void prepareAndSavePriceWatcher() {
        // An unchanged existing watcher needs no request; the form just closes.
        if (getFormState() == State.CLEAN_UPDATE) {
            view.finish();
            return;
        }

        boolean priceValid = validateEnteredPrice(false);
        String enteredEmail = view.getEmail();
        // With email enabled the address must be valid; otherwise push support alone counts as a
        // contact channel.
        boolean contactOk = this.view.isEmailEnabled() ? DimenUtils.isValidEmail(enteredEmail) : this.fcmSupported;
        if (contactOk) {
            this.view.hideEmailError();
        } else {
            int errorResId = StringUtils.isBlank(enteredEmail) ? R.string.email_not_provided : R.string.email_not_valid;
            this.view.showEmailErrorMessage(errorResId);
        }

        Logger2.logDebug("* checkIfEmailValid, contactOk=%b", contactOk);

        if (priceValid && contactOk) {
            // A save already in progress makes this call do nothing.
            if (this.isSaving.compareAndSet(false, true)) {
                this.view.showLoading();
                this.view.showSaving();
                this.view.disableActionButton();
                if (automaticPricewatcherExisting) {
                    this.priceWatcherRepository.hasPriceWatcher(this.userId, this.siteId, this.productId);
                }
                PriceWatcherRepository repository = this.priceWatcherRepository;
                String sourceId = this.eventSourceId;

                PriceWatcherParams priceWatcherParams = new PriceWatcherParams();
                priceWatcherParams.setSiteId(this.siteId);
                priceWatcherParams.setProductId(this.productId);
                priceWatcherParams.setPrice(this.view.getPrice());

                Integer p = this.getCurrentMinPrice();
                // Sent as 0 when no offers are loaded; the category id below likewise falls back
                // to 0.
                priceWatcherParams.setCurrentPrice(p != null ? p.intValue() : 0);

                if (this.view.isEmailEnabled()) {
                    priceWatcherParams.setEmail(view.getEmail());
                }

                priceWatcherParams.setIncludesDelivery(this.view.isIncludeShipping());
                priceWatcherParams.setUseFCM(this.fcmSupported);
                priceWatcherParams.setPushToken(this.fcmPushToken);
                priceWatcherParams.setPriceWatcherId(priceWatcherId);
                priceWatcherParams.setPriceWatcherKey(priceWatcherKey);
                priceWatcherParams.setEmailOptIn(view.isEmailOptIn());
                ProductOffers offers = productOffers;
                priceWatcherParams.setCategoryId(offers != null ? offers.getMainCategoryId() : 0L);

                repository.submitPriceWatcher(sourceId, priceWatcherParams, this.productOffers);
                // Records that a watcher was created and remembers the email for later forms.
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putBoolean(IpcKeys.createdPricewatcher, true);
                if (this.view.isEmailEnabled()) {
                    editor.putString(IpcKeys.pricewatcherEmail, this.view.getEmail());
                }

                editor.apply();


                AppUtils.incrementPositiveActionCount(this.preferences);
                return;
            }
        } else {
            // Price errors take precedence; the email branch runs only when the price was valid.
            if (!priceValid) {
                view.showPriceError();
            } else {
                view.showEmailError();
            }
        }
    }

    /**
     * The price must be below the current minimum: with min 100, 99 passes and 100 fails, and 0
     * passes only with allowZero. Without offers it always fails.
     */
    private boolean validateEnteredPrice(boolean allowZero) {
        Integer currentMinPrice = getCurrentMinPrice();
        boolean valid = false;
        if (currentMinPrice != null) {
            int minPrice = currentMinPrice;
            int enteredPrice = view.getPrice();
            valid = enteredPrice < minPrice && (allowZero || enteredPrice > 0);
        }

        if (valid) {
            view.showPriceValid();
        } else {
            view.showPriceInvalid();
        }

        return valid;
    }

    @Override
    public final void onDeleteClicked() {
        // Without delete permission only a login hint is shown. Otherwise removal is tracked with
        // product and category id (null without offers) and the screen closes without waiting for
        // the repository.
        if (this.view.canDelete()) {
            this.view.showMessage(R.string.deleted_pricewatcher);
            TrackingEvent trackingEvent = new TrackingEvent(EventType.EVT_PRODUCT_PRICEWATCHER_REMOVE);
            trackingEvent.addParam("productId", String.valueOf(this.productId));
            String categoryKey = IpcKeys.cid;
            ProductOffers offers = this.productOffers;
            trackingEvent.addParam(categoryKey, offers != null ? String.valueOf(offers.getMainCategoryId()) : null);
            this.userTracker.track((TrackingItem) trackingEvent);
            priceWatcherRepository.removePriceWatcher(this.userId, this.siteId, this.productId);
            this.view.closeAfterDelete();
        } else {
            this.view.showMessage(R.string.login_to_favorite);
        }
    }

    @Override
    public final void onEditTextUpdated() {
        // allowZero lets an emptied field count as valid while typing; the stricter check runs on
        // save.
        this.validateEnteredPrice(true);
        this.view.updateInputState();
        this.updateActionButton();
    }

    /**
     * UNDEFINED leaves the label unchanged. The button is enabled only once offers are loaded and
     * no save is running.
     */
    private final void updateActionButton() {
        State state = this.getFormState();
        Integer resId;
        switch (state) {
            case CLEAN_CREATE:
            case DIRTY_CREATE:
                resId = R.string.save;
                break;
            case CLEAN_UPDATE:
                resId = R.string.cancel_changes_button;
                break;
            case DIRTY_UPDATE:
                resId = R.string.update;
                break;
            default:
                resId = null;
                break;
        }

        if (resId != null) {
            this.view.setActionButtonText(resId, this.isProductDataLoaded());
        }

        if (!this.isSaving.get() && this.isProductDataLoaded()) {
            this.view.enableActionButton();
        } else {
            this.view.disableActionButton();
        }

    }

    @Override
    public final boolean registerToEventBus() {
        return true;
    }

    @Override
    public final boolean showAbortDialogIfNecessary() {
        // Leaving a clean form, or one whose details never loaded, is tracked as a close and needs
        // no dialog; a dirty one asks for confirmation.
        State event = getFormState();
        if (event.isClean() || event == State.UNDEFINED) {
            userTracker.track((TrackingItem) new TrackingEvent(EventType.EVT_PRODUCT_PRICEWATCHER_CANCEL, EventAction.CLICK, new TrackingLabel("close")));
            return false;
        } else {
            this.userTracker.track((TrackingItem) (new TrackingEvent(EventType.EVT_PRODUCT_PRICEWATCHER_CANCEL, EventAction.CLICK, new TrackingLabel("confirm"))));
            // Create and update modes get different dialog texts and confirm labels.
            if (event.isCreate()) {
                this.view.showConfirmDialog(R.string.confirm_cancel_headline, R.string.confirm_cancel_subline_create, R.string.save);
            } else if (event.isUpdate()) {
                this.view.showConfirmDialog(R.string.confirm_cancel_headline_update, R.string.confirm_cancel_subline_update, R.string.cancel_changes_button);
            }

            // True tells the caller a dialog is shown and it should not close yet.
            return true;
        }
    }

    @Override
    public final void onIncludeShippingSwitched(boolean includeShipping) {
        // If the view's current price is at or above the minimum, a reduced price of 95 % of the
        // minimum is offered, e.g. min 200 and current 210 gives 190; current 150 gives null.
        Integer currentPrice = getCurrentMinPrice();
        Integer minPrice = null;

        if (currentPrice != null) {
            int min = currentPrice;
            minPrice = view.getCurrentPrice();
            if (minPrice != null) {
                minPrice = minPrice >= min ? minPrice : null;
                if (minPrice != null) {
                    minPrice = ((int) ((float) min * 0.95f));
                }
            }
        }

        // A reduced price is only suggested if the entered price is not below the current minimum price.
        view.setSuggestedPrice(minPrice, getSuggestedPrice());
        view.setIncludeShipping(includeShipping);
        view.refreshShipping();
    }

    @Override
    public final void setParameters(long userId, long siteId, long productId, UUID eventSourceId, boolean fcmSupported, String pushToken) {
        this.userId = userId;
        this.siteId = siteId;
        this.productId = productId;

        String sourceId = eventSourceId.toString();
        this.eventSourceId = sourceId;

        this.fcmSupported = fcmSupported;
        this.fcmPushToken = pushToken;
    }

    /**
     * Matches only events carrying this presenter's source id; an unset id makes the comparison
     * throw.
     */
    private final boolean isValidEvent(RequestBase<?, ?> event) {
        String sourceId = this.eventSourceId;

        return sourceId.equals(event.eventSourceId);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
