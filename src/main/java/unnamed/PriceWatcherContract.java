/*
 * Separates the price alert form from its logic. The presenter is given the user, site, product
 * and push details, and it drives the View through loading, validation, saving and deletion
 * states. It reads the entered price, e-mail and switch states back from the view.
 */
package unnamed;

import de.zalmebex.android.model.pricewatcher.PriceWatcherDetails;
import de.zalmebex.android.model.pricewatcher.PriceWatcherIdentifier;

import java.util.UUID;

/**
 * Price watcher (price alert) screen: the form for the target price, shipping, e-mail and
 * newsletter opt-in of one product, and the presenter that loads and saves it.
 */
public interface PriceWatcherContract {

    /**
     * What the presenter asks of the form.
     */
    interface View {
        /** The entered target price, 0 when nothing valid is entered. */
        int getPrice();

        /** The entered target price, null when the field is empty. */
        Integer getCurrentPrice();

        String getEmail();

        boolean isEmailEnabled();

        boolean isEmailOptIn();

        boolean isIncludeShipping();

        void setIncludeShipping(boolean includeShipping);

        void refreshShipping();

        /** Puts the suggestion into the price field: the reduced price, else the suggested one. */
        void setSuggestedPrice(Integer reducedPrice, int suggestedPrice);

        void showPriceWatcherDetails(PriceWatcherDetails details, int suggestedPrice);

        void showPriceWatcherCreated(PriceWatcherIdentifier identifier);

        void setEmailOptInVisible(boolean visible);

        void setDeleteVisible(boolean visible);

        /**
         * Sets the label and the enabled state in one call, alongside enableActionButton and
         * disableActionButton, which take no label.
         */
        void setActionButtonText(int textRes, boolean enabled);

        void enableActionButton();

        void disableActionButton();

        void showLoading();

        void hideLoading();

        void showSaving();

        void showLoadError();

        void showMessage(int textRes);

        /**
         * Three string resource ids: the title, the message and the positive button text.
         */
        void showConfirmDialog(int titleRes, int messageRes, int positiveRes);

        /**
         * One of three separate feedback calls for the price field, together with showPriceInvalid
         * and showPriceError.
         */
        void showPriceValid();

        void showPriceInvalid();

        void showPriceError();

        void showEmailError();

        void showEmailErrorMessage(int textRes);

        void hideEmailError();

        void updateInputState();

        /** The user may delete the watcher (is signed in or owns it). */
        boolean canDelete();

        void closeAfterDelete();

        void finish();
    }

    /**
     * The view as the screen's component hands it to the presenter.
     */
    interface View2 extends View {
    }

    interface Presenter extends BasePresenter {
        /**
         * Hands the presenter all its inputs in one call; the event source is a UUID rather than a
         * numeric id.
         */
        void setParameters(long userId, long siteId, long productId, UUID eventSourceId, boolean fcmSupported, String pushToken);

        void start();

        void stop();

        long getProductId();

        /**
         * Boxed, so unlike getProductId it can return null.
         */
        Integer getCurrentMinPrice();

        void prepareAndSavePriceWatcher();

        void onDeleteClicked();

        void onEditTextUpdated();

        /**
         * Receives the switch's new state directly, while the View's setIncludeShipping lets the
         * presenter set that state.
         */
        void onIncludeShippingSwitched(boolean includeShipping);

        /** @return true when a dialog asks first, false when the screen may close */
        boolean showAbortDialogIfNecessary();
    }
}
