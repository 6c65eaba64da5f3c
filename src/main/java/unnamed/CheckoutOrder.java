/*
 * Room entity for one order submitted through the native checkout. Each public field is a column
 * of checkout_orders and is filled through the constructor, except id, which Room assigns when the
 * row is inserted. The two association flags record whether attaching a guest's order to an
 * account has run and whether it succeeded.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An order placed with the native checkout, kept on the device (table checkout_orders): its state
 * at the backend, the offer bought and the e-mail used, and whether it was attached to the
 * account of that e-mail after a sign-in (guest association).
 */
@Entity(tableName = "checkout_orders")
public class CheckoutOrder {
    /**
     * The constructor leaves this at 0. With autoGenerate, Room treats 0 as unset and assigns the
     * next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String status;
    @ColumnInfo(name = "order_hash_id")
    public String orderHashId;
    @ColumnInfo(name = "redirect_url")
    public String redirectUrl;
    @ColumnInfo(name = "site_id")
    public long siteId;
    @ColumnInfo(name = "product_id")
    public long productId;
    @ColumnInfo(name = "offer_id")
    public long offerId;
    @ColumnInfo(name = "user_email")
    public String userEmail;
    @ColumnInfo(name = "association_finished")
    public boolean associationFinished;
    @ColumnInfo(name = "association_successful")
    public boolean associationSuccessful;

    public CheckoutOrder(String status, String orderHashId, String redirectUrl, long siteId, long productId, long offerId,
                         String userEmail, boolean associationFinished, boolean associationSuccessful) {
        this.status = status;
        this.orderHashId = orderHashId;
        this.redirectUrl = redirectUrl;
        this.siteId = siteId;
        this.productId = productId;
        this.offerId = offerId;
        this.userEmail = userEmail;
        this.associationFinished = associationFinished;
        this.associationSuccessful = associationSuccessful;
    }

    @Override
    public String toString() {
        // The e-mail and the redirect link are left out of the text, so logging an order does not
        // print them.
        return "CheckoutOrder{id=" + id + ", status=" + status + ", orderHashId=" + orderHashId + ", siteId=" + siteId
                + ", productId=" + productId + ", offerId=" + offerId + ", associationFinished=" + associationFinished
                + ", associationSuccessful=" + associationSuccessful + "}";
    }
}
