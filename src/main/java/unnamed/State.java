/*
 * Base of the order history screen's states; its handle method turns a user Action into the next
 * state for OrderHistoryPresenter. Each action is handled once: the consumed flag is checked and
 * then set, so a second handle call with the same action returns the current state unchanged. Data
 * actions need no view. A page size is stored on the presenter, a load or a non-blank e-mail
 * becomes a CallbackState whose lambda calls the presenter, and a blank e-mail ends in
 * NoOrdersState. Click and login actions reach the view only when one is attached; otherwise they
 * are dropped.
 */
package unnamed;

/**
 * A state of the order history screen (OrderHistoryPresenter). The presenter's state observer
 * (StateObserver) updates the view on each change; {@link #handle} gives the state that follows a
 * user action. Actions that need no new state keep the current one.
 */
public abstract class State {

    public State handle(Action action, OrderHistoryPresenter presenter) {
        if (action.consumed) {
            return this;
        }
        action.consumed = true;
        OrderHistoryContract.View view = action.getView();
        if (action instanceof Action.PageSize) {
            presenter.pageSize = ((Action.PageSize) action).value;
        } else if (action instanceof Action.Load) {
            final long offset = ((Action.Load) action).offset;
            // presenter.load is not called here; it runs from the lambda held by CallbackState,
            // with the offset captured at this moment.
            return new CallbackState(() -> {
                presenter.load(offset);
                // Returning Unit.INSTANCE lets this Java lambda fit the Kotlin function type that
                // CallbackState takes.
                return kotlin.Unit.INSTANCE;
            });
        } else if (action instanceof Action.LastUsedEmailResult) {
            String email = ((Action.LastUsedEmailResult) action).email;
            // An e-mail of only spaces counts as missing, just like null, so no check is started
            // for it.
            if (email == null || email.trim().isEmpty()) {
                return new NoOrdersState();
            }
            return new CallbackState(() -> {
                presenter.checkEmail(email);
                return kotlin.Unit.INSTANCE;
            });
        } else if (view != null) {
            if (action instanceof Action.OrderDetailsClick) {
                view.openOrderDetails(((Action.OrderDetailsClick) action).clickedOrder.getHashId());
            } else if (action instanceof Action.ProductClick) {
                OrderHistoryQuery.Item item = ((Action.ProductClick) action).clickedOrder;
                // A product without an id cannot be opened, so the click does nothing.
                if (item.getProductId() != null) {
                    view.openProduct(item.getProductId(), item.getTitle());
                }
            } else if (action instanceof Action.BuyAgainClick) {
                Action.BuyAgainClick click = (Action.BuyAgainClick) action;
                view.buyAgain(click.offer, click.orderHashId);
            } else if (action instanceof Action.AuthButtonClicked) {
                // The main button passes false and the secondary entry passes true; both only
                // start the login, and the state stays the same.
                view.startLogin(false);
            } else if (action instanceof Action.AuthSubClicked) {
                view.startLogin(true);
            }
        }
        return this;
    }

    @Override
    public String toString() {
        // Prints only the class name, e.g. "StartState", since states carry no fields of their
        // own.
        return getClass().getSimpleName();
    }
}
