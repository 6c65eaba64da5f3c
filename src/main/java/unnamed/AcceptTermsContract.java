/*
 * Pairs a view with a presenter for the terms screen. The view reports the terms checkbox,
 * announces the opt-in mail and closes the screen; the presenter receives submit and cancel.
 */
package unnamed;

/**
 * View and presenter contract of the accept-terms screen.
 */
public interface AcceptTermsContract {

    interface View {
        boolean isTermsChecked();

        /** Shows that the confirmation mail goes to the address. */
        void showConfirmMail(String email);

        void close();
    }

    interface Presenter {
        /**
         * @param email the signed-in user's address, where the opt-in mail goes
         * @param uid   the local user the states are kept for
         */
        void onSubmit(String email, long uid);

        void onCancel();
    }
}
