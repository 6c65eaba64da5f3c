/*
 * The presenter is started, receives every user action as an Action, and reacts to sign-in and
 * sign-out events. The view reports its list state back and shows orders, counts, loading and
 * errors, plus one of three configurations: has orders, no account or no orders.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The order history screen (my account): the signed-in user's orders page by page with
 * counts by status; for a guest, a sign-in prompt or the state of the e-mail last used in a checkout.
 */
public interface OrderHistoryContract {

    interface Presenter extends BasePresenter {

        void start();

        /**
         * A user action, handled by the presenter's current state.
         */
        void consumeAction(Action action);

        void onLogin(LoginEvent event);

        void onLogout(LogoutEvent event);
    }

    interface View extends BaseView {

        /**
         * This and the next three methods let the presenter read the view's list state.
         */
        boolean isListEmpty();

        /**
         * True when the next page goes below the orders already shown.
         */
        boolean shouldAppend();

        /**
         * The orders shown, null before the first page.
         */
        ArrayList<OrderHistoryQuery.Item> getOrders();

        /**
         * The total number of orders of the shown list.
         */
        long getOffset();

        /**
         * Receives the page, the overall order count, and whether to add the page below the orders
         * already shown.
         */
        void showOrders(List<OrderHistoryQuery.Item> orders, long total, boolean append);

        void showOrderCounts(OrderHistoryStats stats);

        void showError(String message);

        void clearOrders();

        void resetView();

        void setOrdersVisible(boolean visible);

        void setProgressVisible(boolean visible);

        void showLoadingIndicator();

        void hideLoadingIndicator();

        void showLoginPrompt();

        void showAccountState(TrackingStatus status);

        void configureHasOrders();

        void configureNoAccount();

        void configureNoOrders();

        void openOrderDetails(String orderHashId);

        void openProduct(long productId, String title);

        void buyAgain(de.zalmebex.android.model.search.Offer offer, String orderHashId);

        void startLogin(boolean register);
    }
}
