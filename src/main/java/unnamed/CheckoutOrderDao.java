/*
 * Holds order cleanup logic on top of storage queries that a subclass supplies. Each cleanup
 * method first looks up the highest order id for an email, then asks a delete query to remove rows
 * other than that id. The abstract methods declare the insert, update and lookup operations on
 * checkout orders that a subclass must implement.
 */
package unnamed;

import java.util.List;

public abstract class CheckoutOrderDao {
    public abstract Integer getIdOfLastOrder(String email);

    // Deletes every stored order except the latest one of the given email.
    public void deleteOrdersExceptLast(String email) {
        Integer lastOrderId = getIdOfLastOrder(email);
        // A null id means no order was found for the email, so the delete is skipped entirely.
        if (lastOrderId != null) {
            deleteOrdersExcept(lastOrderId);
        }
    }
    // Deletes the finished-association orders of the given email except its latest one.
    public void deleteOrdersWithFinishedAssociationExceptLast(String email) {
        Integer lastOrderId = getIdOfLastOrder(email);
        if (lastOrderId != null) {
            deleteOrdersWithFinishedAssociationExcept(email, lastOrderId);
        }
    }

    public abstract long insertOrder(CheckoutOrder task);

    public abstract int updateOrder(CheckoutOrder task);

    public abstract List<CheckoutOrder> getAllOrders(String email);

    public abstract String getEmailOfLastOrder();

    public abstract CheckoutOrder getLastInsertedOrder();

    public abstract List<String> getOrdersToAssociate(String email);

    public abstract int deleteOrdersExcept(int exceptId);

    public abstract int deleteOrdersWithFinishedAssociationExcept(String email, int exceptId);

    public abstract CheckoutOrder findOrderByHashId(String orderHashId);
}
