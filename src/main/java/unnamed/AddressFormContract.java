/*
 * Splits the address form into a view and a presenter. The view shows progress, field errors or a
 * general failure, or closes; the presenter's save stores an address and its validate only has it
 * checked.
 */
package unnamed;

import de.zalmebex.android.feature.address.Address;

import java.util.Map;

/**
 * View and presenter contract of the address form.
 */
public interface AddressFormContract {

    interface View extends BaseView {
        /**
         * True while a request is running; AddressFormPresenter sets it back to false on every
         * outcome.
         */
        void setSaving(boolean saving);

        /**
         * @param errors message by field name (firstName, street, postalCode, ...)
         */
        void showValidationErrors(Map<String, String> errors);

        void showSaveFailed();

        /** The address is saved: back to the list. */
        void close();
    }

    interface Presenter {
        void save(Address address);

        /** Has the backend check the address without keeping it (a guest's, see AddressFormFragment.Mode.SIGN_UP). */
        void validate(Address address);
    }
}
