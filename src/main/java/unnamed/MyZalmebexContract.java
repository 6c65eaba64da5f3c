/*
 * The view answers two questions, whether the user is signed in and whether sign-in is offered,
 * and takes the visibility of the header, banner, account area and item rows. The presenter only
 * starts and stops with the screen.
 */
package unnamed;

/**
 * View and presenter contract of the my-account tab.
 */
public interface MyZalmebexContract {

    interface View {
        boolean isLoggedIn();

        /** Sign-in is offered in this build. */
        boolean loginEnabled();

        void doConfigureHeader();

        void setLoggedIn(boolean loggedIn);

        void setHeaderVisible(boolean visible);

        void setBannerVisible(boolean visible);

        void setAccountVisible(boolean visible);

        /**
         * @param loggedInLoginEnabled  signed in where sign-in is offered: the account entries show
         * @param loggedInLoginDisabled signed in where sign-in is not offered
         */
        void setItemVisibilities(boolean loggedInLoginEnabled, boolean loggedInLoginDisabled);

        void loadItems();

        void updateFooter(boolean loginEnabled, boolean loggedIn);
    }

    interface Presenter extends LogAwareBasePresenter {
        void start();

        void stop();
    }
}
