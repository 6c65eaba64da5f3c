/*
 * Pairs the address book screen's view callbacks with the presenter actions that drive them. The
 * presenter is started and stopped around the screen and takes add, edit, select, delete and
 * default-flag requests. It answers through view calls for loading, the address list, the selected
 * address, highlighting, and the delete dialog, confirmation and progress.
 */
package unnamed;

import de.zalmebex.android.feature.address.Address;

import java.util.List;

/**
 * View and presenter contract of the address book.
 */
public interface AddressOverviewContract {

    interface View extends BaseView {
        void resetView();

        void showLoginRequired();

        void setLoading(boolean loading);

        void hideLoading();

        void clearAddresses();

        void showAddresses(List<Address> addresses);

        void showSelectedAddress(Address address);

        void showNoSelectedAddress();

        void showAddressListHint();

        void highlightAddress(String id);

        void setAddEnabled(boolean enabled);

        /** Offers what can be done with the address (edit, delete). */
        void showDeleteDialog(String id);

        void showDeleteConfirmation(String id);

        void showDeleteProgress(String id);

        void trackEvent(TrackingEvent event);
    }

    interface Presenter extends LogAwareBasePresenter {
        void start();

        void stop();

        void addAddress();

        void editAddress(String id);

        void selectAddress(Address address);

        /**
         * @param confirm ask the user first
         * @param persist send the delete to the backend
         */
        void deleteAddress(String id, boolean confirm, boolean persist);

        /**
         * Each default flag has its own setter, so the billing and delivery defaults of an address
         * change independently of each other.
         */
        void setAddressDefaultBilling(Address address, boolean defaultBilling);

        void setAddressDefaultDelivery(Address address, boolean defaultDelivery);

        /**
         * Takes only an id, unlike selectAddress, which takes the whole Address.
         */
        void setSelectedAddressId(String addressId);

        void updateAddress(Address address);
    }
}
