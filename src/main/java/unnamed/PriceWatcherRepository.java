/*
 * Manages price watchers attached to favourites. Lookups and removal call FavoriteRepository
 * synchronously on the caller's thread. Creating, updating and loading run as tasks on an
 * AsyncExecutor backed by a cached thread pool. PriceWatcherTask creates or updates the watcher
 * through the application's IPCSearch, tracks an event and may send an email opt-in. On success it
 * stores the watcher locally, adding a product favourite first when needed, and for manual
 * watchers posts a sticky PriceWatcherParamsRequest on the default EventBus. On failure it posts a
 * PriceWatcherThrowableFailureEvent, the same type the executor uses for exceptions the task
 * throws.
 */
package unnamed;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.EmailOptInRequest;
import de.zalmebex.android.model.TrackingLabel;
import de.zalmebex.android.model.favorites.Favorite;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.pricewatcher.PriceWatcherIdentifier;
import de.zalmebex.android.model.pricewatcher.PriceWatcherParams;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.android.model.search.SearchItem;

import de.zalmebex.android.util.Logger2;

import java.io.IOException;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.util.AsyncExecutor;

public final class PriceWatcherRepository extends AbstractRepository {
    /**
     * Local store of favourite rows and the watcher fields saved on them.
     */
    protected final FavoriteRepository priceWatcherSource;
    private final AsyncExecutor taskExecutor;

    public PriceWatcherRepository(FavoriteRepository favoriteRepository) {
        // No api is held here. PriceWatcherTask fetches IPCApplication's search instance each time
        // it runs.
        super(null);
        AsyncExecutor.Builder builder = AsyncExecutor.builder();
        // If a submitted task throws, AsyncExecutor reports it as this event type. The same type
        // is posted by PriceWatcherTask for its own failures, so subscribers handle both through
        // one event.
        builder.failureEventType(PriceWatcherThrowableFailureEvent.class);
        // A cached pool can run several submitted tasks at once, so two submissions for the same
        // item have no fixed order.
        builder.threadPool(Executors.newCachedThreadPool());
        this.taskExecutor = builder.build();
        this.priceWatcherSource = favoriteRepository;
    }

    public final FavoriteRow getFavoriteRow(long userId, long siteId, long itemId) {
        // The existence check comes first, so a missing row gives null instead of a read from the
        // store.
        return this.priceWatcherSource.hasFavoriteRow(userId, siteId, itemId) ? this.priceWatcherSource.getFavoriteRow(userId, siteId, itemId) : null;
    }

    public final boolean hasFavoriteRow(long userId, long siteId, long itemId) {
        return this.priceWatcherSource.hasFavoriteRow(userId, siteId, itemId);
    }

    public final void submitTask(String source, PriceWatcherLoadRequest priceWatcherLoadRequest) {
        this.taskExecutor.execute(new PriceWatcherLoader(source, priceWatcherLoadRequest));
    }

    public final void submitPriceWatcher(String source, PriceWatcherParams priceWatcherParams, ProductOffers productOffers) {
        this.taskExecutor.execute(new PriceWatcherTask(source, priceWatcherParams, productOffers));
    }

    public final void submitPriceWatcher(PriceWatcherParams priceWatcherParams) {
        // With no offers, the task never adds a favourite, and the posted
        // PriceWatcherParamsRequest carries a null source.
        this.taskExecutor.execute(new PriceWatcherTask((String) null, priceWatcherParams, (ProductOffers) null));
    }

    public final boolean hasPriceWatcher(long userId, long siteId, long itemId) {
        return this.priceWatcherSource.hasPriceWatcher(userId, siteId, itemId);
    }

    /**
     * Drops the product favourite's price watcher (no id, key or price).
     */
    public final boolean removePriceWatcher(long userId, long siteId, long itemId) {
        // The result is whatever savePriceWatcher returns for writing the zeroed values.
        return this.priceWatcherSource.savePriceWatcher(userId, siteId, itemId, 0L, null, 0, false, null, false);
    }

    /**
     * One create-or-update of a watcher, run on the executor's thread. It reads the IPCApplication
     * instance each time it runs, and it changes the given params object when it sets the push
     * token.
     */
    final class PriceWatcherTask implements AsyncExecutor.RunnableEx {
        private final PriceWatcherParams priceWatcherParams;
        private final ProductOffers productOffers;
        private final String source;

        PriceWatcherTask(String source, PriceWatcherParams priceWatcherParams2, ProductOffers productOffers2) {
            this.priceWatcherParams = priceWatcherParams2;
            this.source = source;
            this.productOffers = productOffers2;
        }

        @Override
        public final void run() {
            String str;
            IPCApplication application = IPCApplication.getInstance();
            IPCSearch search = application.getSearch();
            EventTracker tracker = application.getTracker();
            Logger2.log("PriceWatcherParams = %s", this.priceWatcherParams);
            // The current push token from the application replaces any token already on the
            // params.
            if (this.priceWatcherParams.isUseFCM()) {
                this.priceWatcherParams.setPushToken(IPCApplication.getInstance().getPushToken());
            }
            PriceWatcherIdentifier priceWatcherIdentifier = null;
            // Push watchers need a token. If none is available, the else branch leaves the
            // identifier and message null, which ends in a "conditions not satisfied" failure
            // event.
            if (!this.priceWatcherParams.isUseFCM() || this.priceWatcherParams.getPushToken() != null) {
                EventAction eventAction = this.priceWatcherParams.isIncludesDelivery() ? EventAction.WITH_SHIPPING : EventAction.WITHOUT_SHIPPING;
                TrackingEvent trackingEvent = null;
                // A watcher is created unless it already has both a positive id and a key. For
                // example, id 42 with a null key still goes to createPriceWatcher.
                if (this.priceWatcherParams.getPriceWatcherId() <= 0 || this.priceWatcherParams.getPriceWatcherKey() == null) {
                    priceWatcherIdentifier = search.createPriceWatcher(this.priceWatcherParams);
                    if (priceWatcherIdentifier != null) {
                        EventAction labelAction = this.priceWatcherParams.isAutomatic() ? EventAction.AUTOMATIC : EventAction.MANUALLY;
                        trackingEvent = new TrackingEvent(EventType.EVT_PRODUCT_PRICEWATCHER_ADD, eventAction, new TrackingLabel(labelAction.getActionName()));
                        trackingEvent.addParameter("has_email", Boolean.toString(!StringUtils.c(this.priceWatcherParams.getEmail())));
                        trackingEvent.addParameter("has_push", Boolean.toString(this.priceWatcherParams.isUseFCM()));
                        trackingEvent.addParameter("email", this.priceWatcherParams.getEmail());
                        // The opt-in is sent only on creation, only when it was asked for, and
                        // only when the email passes validation. An IOException is logged and does
                        // not stop the watcher from being saved.
                        if (this.priceWatcherParams.isEmailOptIn() && DimenUtils.isValidEmail(this.priceWatcherParams.getEmail())) {
                            Logger2.log("sending optin...");
                            try {
                                EmailOptInRequest emailOptInRequest = new EmailOptInRequest();
                                emailOptInRequest.setSource("app_android_pricealarm");
                                emailOptInRequest.setEmail(this.priceWatcherParams.getEmail());
                                boolean sendEmailOptIn = search.sendEmailOptIn(emailOptInRequest);
                                Logger2.log("success = %b", Boolean.valueOf(sendEmailOptIn));
                                if (sendEmailOptIn) {
                                    // The email_optin parameter and the "used_email_optin"
                                    // preference are written only when the server reported
                                    // success.
                                    trackingEvent.addParameter("email_optin", Boolean.toString(this.priceWatcherParams.isEmailOptIn()));
                                    application.getPreferences().edit().putBoolean("used_email_optin", true).apply();
                                }
                            } catch (IOException e) {
                                Logger2.logError((Throwable) e, "error while sending optin");
                            }
                        }
                        str = null;
                    } else {
                        str = "createPriceWatcher result was null";
                    }
                    // A tracking event exists only when creation returned an identifier. The
                    // product, price and category parameters are then added to it before it is
                    // tracked.
                    if (trackingEvent != null) {
                        trackingEvent.addParameter("productId", String.valueOf(this.priceWatcherParams.getProductId()));
                        trackingEvent.addParameter("current_price", Integer.toString(this.priceWatcherParams.getCurrentPrice()));
                        trackingEvent.addParameter("wish_price", Integer.toString(this.priceWatcherParams.getPrice()));
                        trackingEvent.addParameter("cid", String.valueOf(this.priceWatcherParams.getCategoryId()));
                        tracker.track(trackingEvent);
                    }
                } else {
                    PriceWatcherIdentifier updatedIdentifier = search.updatePriceWatcher(this.priceWatcherParams.getPriceWatcherId(), this.priceWatcherParams.getPriceWatcherKey(), Integer.valueOf(this.priceWatcherParams.getPrice()), -1, Boolean.valueOf(this.priceWatcherParams.isIncludesDelivery()), this.priceWatcherParams.getEmail(), this.priceWatcherParams.getPushToken());
                    if (updatedIdentifier != null) {
                        // Marking the identifier as an update stops the favourite insertion
                        // further down, which requires a non-update identifier.
                        updatedIdentifier.setUpdate(true);
                        TrackingEvent changeEvent = new TrackingEvent(EventType.EVT_PRODUCT_PRICEWATCHER_CHANGE, eventAction);
                        changeEvent.addParameter("has_email", Boolean.toString(!StringUtils.c(this.priceWatcherParams.getEmail())));
                        changeEvent.addParameter("has_push", Boolean.toString(this.priceWatcherParams.isUseFCM()));
                        changeEvent.addParameter("email", this.priceWatcherParams.getEmail());
                        priceWatcherIdentifier = updatedIdentifier;
                        trackingEvent = changeEvent;
                        str = null;
                    } else {
                        str = "updatePriceWatcher result was null";
                    }
                    // Mirrors the creation path: the change event is tracked only when the update
                    // returned an identifier.
                    if (trackingEvent != null) {
                        trackingEvent.addParameter("productId", String.valueOf(this.priceWatcherParams.getProductId()));
                        trackingEvent.addParameter("current_price", Integer.toString(this.priceWatcherParams.getCurrentPrice()));
                        trackingEvent.addParameter("wish_price", Integer.toString(this.priceWatcherParams.getPrice()));
                        trackingEvent.addParameter("cid", String.valueOf(this.priceWatcherParams.getCategoryId()));
                        tracker.track(trackingEvent);
                    }
                }
            } else {
                // The missing-token path leaves both values null, so the failure message falls
                // back to the default.
                priceWatcherIdentifier = null;
                str = null;
            }
            if (priceWatcherIdentifier != null) {
                ProductOffers offers = this.productOffers;
                PriceWatcherParams params = this.priceWatcherParams;
                FavoriteRepository favoriteRepository = IPCApplication.getInstance().favoriteRepository;
                long userId = IPCApplication.getInstance().getCurrentAccountId();
                // A favourite is added only for a manual, newly created watcher with offers given,
                // and only when the store has no favourite for the offers' id on that site.
                if (!params.isAutomatic() && !priceWatcherIdentifier.isUpdate() && offers != null && !favoriteRepository.hasFavorite(userId, params.getSiteId(), offers.getId())) {
                    String imageUrl = DimenUtils.getImageUrl(offers);
                    Favorite.Builder minPrice = new Favorite.Builder().itemType(SearchItem.ResultType.PRODUCT).siteId(params.getSiteId()).itemId(params.getProductId()).title(offers.getTitle()).url(offers.getUrl()).imageUrl(imageUrl).minPrice(offers.getMinPrice());
                    favoriteRepository.addFavorite(minPrice.maxPrice(offers.getMaxPrice()).minTotalPrice(offers.getMinTotalPrice()).creationMinPrice(offers.getMinPrice()).offerCount(offers.getOfferCountTotal()).userId(userId).build());
                }
                // The watcher's id, key and wish price are saved for every successful create or
                // update, automatic ones included, after any favourite insertion.
                favoriteRepository.savePriceWatcher(userId, params.getSiteId(), params.getProductId(), priceWatcherIdentifier.getId(), priceWatcherIdentifier.getKey(), params.getPrice(), params.isIncludesDelivery(), params.getEmail(), params.isAutomatic());
                if (!this.priceWatcherParams.isAutomatic()) {
                    // Only manual watchers announce success. The sticky post keeps the event on
                    // the bus, so a subscriber that registers later still receives it.
                    EventBus.getDefault().postSticky(new PriceWatcherParamsRequest(this.source, this.priceWatcherParams, priceWatcherIdentifier));
                    return;
                }
                return;
            }
            Logger2.logError("PriceWatcherIdentifier == NULL");
            EventBus eventBus = EventBus.getDefault();
            // A null create or update result keeps its own message, and only the missing-token
            // path gets this default.
            if (str == null) {
                str = "conditions not satisfied";
            }
            eventBus.post(new PriceWatcherThrowableFailureEvent(new Exception(str)));
        }
    }
}
