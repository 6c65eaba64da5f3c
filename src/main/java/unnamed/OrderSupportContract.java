/*
 * The presenter is set up through init with a view id, the mode, the order's hash id and whether
 * the form was already sent, and is then started. onSubmit hands over the chosen reason and the
 * comment. The view shows texts that depend on the mode, per-field errors with matching hide
 * calls, progress, and the ticket confirmation.
 */
package unnamed;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * The support form of an order: a reason of the mode, a comment, and the ticket
 * it creates.
 */
public interface OrderSupportContract {

    interface Presenter extends BasePresenter {

        void init(String uniqueViewId, OrderSupportMode mode, String orderHashId, boolean formSent);

        void start();

        void onSubmit(SupportReason type, String message);

        void onLogout(LogoutEvent event);

        Map<String, Object> getTrackingProperties();
    }

    interface View extends BaseView {

        void showTitle(OrderSupportMode mode);

        void showHeadline(OrderSupportMode mode);

        void showOrderId(String orderHashId);

        void showTitles(String titles);

        void showSubtitle(String subtitle);

        void showReasonHint(OrderSupportMode mode);

        void showReasons(List<SupportReason> reasons);

        void showCommentHint(OrderSupportMode mode);

        void showCharacterCount(int count);

        void showForm();

        void showProgress(boolean visible);

        void showReasonError();

        void hideReasonError();

        void showCommentError();

        void hideCommentError();

        void showSubmitError();

        void showError(Throwable throwable);

        /**
         * The ticket was created: the confirmation replaces the form.
         */
        void showTicket(String orderHashId);

        void trackEvent(TrackingEvent event);

        void closeView();

        /**
         * Comment edits arrive as an Observable that the presenter can subscribe to, for example
         * to update showCharacterCount.
         */
        Observable<CharSequence> userCommentChanges();
    }
}
