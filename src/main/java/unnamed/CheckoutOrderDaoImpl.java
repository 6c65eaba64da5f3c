/*
 * Implements order storage against the checkout_orders table of a Room database, mapping each
 * CheckoutOrder field to one column by position when writing and by column name when reading.
 * Writes go through an insertion adapter, an update adapter or two reusable delete statements,
 * each run inside its own transaction. The two inherited cleanup methods are wrapped in one outer
 * transaction, so the id lookup and the delete it drives commit or roll back together. Reads
 * acquire a RoomSQLiteQuery, bind the email or hash argument, walk the cursor, and always close
 * the cursor and release the query in a finally block.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CheckoutOrderDaoImpl extends CheckoutOrderDao {
    /**
     * Its transaction methods bracket every write below, and its query method serves every read.
     */
    private final RoomDatabase database;
    /**
     * Builds the INSERT OR REPLACE statement for a whole CheckoutOrder, used by insertOrder.
     */
    private final EntityInsertionAdapter<CheckoutOrder> __insertionAdapterOfCheckoutOrder;
    private final EntityDeletionOrUpdateAdapter<CheckoutOrder> __deletionAdapterOfCheckoutOrder;
    /**
     * Builds the full-row UPDATE OR REPLACE keyed by the entity's id, used by updateOrder.
     */
    private final EntityDeletionOrUpdateAdapter<CheckoutOrder> __updateAdapterOfCheckoutOrder;
    /**
     * Compiled once and shared between calls; callers acquire it before binding and release it
     * afterwards, so the compiled statement is reused rather than prepared again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOrdersWithFinishedAssociationExcept;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOrdersExcept;

    public CheckoutOrderDaoImpl(RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfCheckoutOrder = new EntityInsertionAdapter<CheckoutOrder>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CheckoutOrder entity) {
                // Parameter positions 1 to 10 must follow the column list in createQuery;
                // reordering either side writes values into the wrong columns.
                statement.bindLong(1, entity.id);
                // Nullable strings go through bindNull because Android's bindString rejects a null
                // value.
                if (entity.status == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.status);
                }
                if (entity.orderHashId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.orderHashId);
                }
                if (entity.redirectUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.redirectUrl);
                }
                statement.bindLong(5, entity.siteId);
                statement.bindLong(6, entity.productId);
                statement.bindLong(7, entity.offerId);
                if (entity.userEmail == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.userEmail);
                }
                final int _tmp;
                // Booleans are stored as 1 or 0, and readers turn any nonzero value back into
                // true.
                _tmp = entity.associationFinished ? 1 : 0;
                statement.bindLong(9, (long) _tmp);
                final int _tmp_1;
                _tmp_1 = entity.associationSuccessful ? 1 : 0;
                statement.bindLong(10, (long) _tmp_1);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign a fresh row id
                // when id is the table's integer primary key. OR REPLACE makes a row that clashes
                // on a unique key get replaced instead of failing the insert.
                return "INSERT OR REPLACE INTO `checkout_orders`(`id`,`status`,`order_hash_id`,`redirect_url`,`site_id`,`product_id`,`offer_id`,`user_email`,`association_finished`,`association_successful`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfCheckoutOrder = new EntityDeletionOrUpdateAdapter<CheckoutOrder>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CheckoutOrder entity) {
                statement.bindLong(1, entity.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `checkout_orders` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfCheckoutOrder = new EntityDeletionOrUpdateAdapter<CheckoutOrder>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CheckoutOrder entity) {
                statement.bindLong(1, entity.id);
                if (entity.status == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.status);
                }
                if (entity.orderHashId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.orderHashId);
                }
                if (entity.redirectUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.redirectUrl);
                }
                statement.bindLong(5, entity.siteId);
                statement.bindLong(6, entity.productId);
                statement.bindLong(7, entity.offerId);
                if (entity.userEmail == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.userEmail);
                }
                final int _tmp;
                _tmp = entity.associationFinished ? 1 : 0;
                statement.bindLong(9, (long) _tmp);
                final int _tmp_1;
                _tmp_1 = entity.associationSuccessful ? 1 : 0;
                statement.bindLong(10, (long) _tmp_1);
                // Position 11 is the WHERE id, bound to the same entity.id as position 1, so the
                // row is matched by its id and keeps it.
                statement.bindLong(11, entity.id);
            }

            @Override
            public String createQuery() {
                // OR REPLACE deletes any other row that the new values would clash with on a
                // unique constraint, rather than aborting the update.
                return "UPDATE OR REPLACE `checkout_orders` SET `id` = ?,`status` = ?,`order_hash_id` = ?,`redirect_url` = ?,`site_id` = ?,`product_id` = ?,`offer_id` = ?,`user_email` = ?,`association_finished` = ?,`association_successful` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteOrdersWithFinishedAssociationExcept = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM checkout_orders WHERE user_email = ? AND association_finished = 1 AND id != ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOrdersExcept = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM checkout_orders WHERE id != ?";
                return _query;
            }
        };
    }

    @Override
    public long insertOrder(CheckoutOrder task) {
        // Returns the row id SQLite reports for the inserted row; if the insert throws,
        // endTransaction runs without the success mark and the transaction is rolled back.
        this.database.beginTransaction();
        try {
            final long _result = this.__insertionAdapterOfCheckoutOrder.insertAndReturnId(task);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateOrder(CheckoutOrder task) {
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed: 0 when no row has entity.id, otherwise
            // the matched row.
            final int _total = this.__updateAdapterOfCheckoutOrder.handle(task);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteOrdersExceptLast(String email) {
        this.database.beginTransaction();
        try {
            // The parent's lookup of the last id and the delete it triggers both run inside this
            // transaction; the delete's own begin and end nest in it, so they commit or roll back
            // together.
            super.deleteOrdersExceptLast(email);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteOrdersWithFinishedAssociationExceptLast(String email) {
        this.database.beginTransaction();
        try {
            // Wrapped the same way as deleteOrdersExceptLast, so the lookup and the
            // finished-association delete commit as one unit.
            super.deleteOrdersWithFinishedAssociationExceptLast(email);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteOrdersWithFinishedAssociationExcept(String email, int exceptId) {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is handed back even when binding or execution throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOrdersWithFinishedAssociationExcept.acquire();
        this.database.beginTransaction();
        try {
            int _argIndex = 1;
            // A null email is bound as NULL, and user_email = NULL is never true in SQL, so no row
            // is deleted for it.
            if (email == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, email);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, (long) exceptId);
            // Returns the number of deleted rows; for example, with three finished orders for the
            // email and exceptId equal to one of them, the result is 2.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteOrdersWithFinishedAssociationExcept.release(_stmt);
        }
    }

    @Override
    public int deleteOrdersExcept(int exceptId) {
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOrdersExcept.acquire();
        this.database.beginTransaction();
        try {
            // Example: rows with ids 4, 7 and 9 and exceptId 9 leave only row 9 and return 2,
            // whatever their emails; an exceptId matching no row deletes everything.
            _stmt.bindLong(1, (long) exceptId);
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteOrdersExcept.release(_stmt);
        }
    }

    @Override
    public List<CheckoutOrder> getAllOrders(String email) {
        final String _sql = "SELECT * FROM checkout_orders WHERE user_email = ?";
        // The second argument to acquire is the number of placeholders to bind, here one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With a null email the comparison never matches, so the method returns an empty list.
        if (email == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, email);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are resolved by name once before the loop; a missing column makes
            // getColumnIndexOrThrow throw instead of reading the wrong column.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfOrderHashId = _cursor.getColumnIndexOrThrow("order_hash_id");
            final int _cursorIndexOfRedirectUrl = _cursor.getColumnIndexOrThrow("redirect_url");
            final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
            final int _cursorIndexOfOfferId = _cursor.getColumnIndexOrThrow("offer_id");
            final int _cursorIndexOfUserEmail = _cursor.getColumnIndexOrThrow("user_email");
            final int _cursorIndexOfAssociationFinished = _cursor.getColumnIndexOrThrow("association_finished");
            final int _cursorIndexOfAssociationSuccessful = _cursor.getColumnIndexOrThrow("association_successful");
            final List<CheckoutOrder> _result = new ArrayList<CheckoutOrder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CheckoutOrder _item;
                final String _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpOrderHashId = _cursor.getString(_cursorIndexOfOrderHashId);
                final String _tmpRedirectUrl = _cursor.getString(_cursorIndexOfRedirectUrl);
                final long _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
                final long _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                final long _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
                final String _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                // Any nonzero stored integer counts as true, matching the 1 or 0 written by the
                // adapters.
                final boolean _tmpAssociationFinished = _cursor.getInt(_cursorIndexOfAssociationFinished) != 0;
                final boolean _tmpAssociationSuccessful = _cursor.getInt(_cursorIndexOfAssociationSuccessful) != 0;
                _item = new CheckoutOrder(_tmpStatus, _tmpOrderHashId, _tmpRedirectUrl, _tmpSiteId, _tmpProductId, _tmpOfferId, _tmpUserEmail, _tmpAssociationFinished, _tmpAssociationSuccessful);
                // The constructor takes no id, so the stored id is copied in afterwards;
                // updateOrder matches rows on this id.
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getOrdersToAssociate(String email) {
        // Returns the order_hash_id values of orders whose status text is PLACED and whose
        // association_finished is 0; the single selected column is read at index 0.
        final String _sql = "SELECT order_hash_id FROM checkout_orders WHERE user_email = ? AND status = 'PLACED' AND association_finished = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (email == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, email);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CheckoutOrder findOrderByHashId(String orderHashId) {
        final String _sql = "SELECT * FROM checkout_orders WHERE order_hash_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderHashId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderHashId);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfOrderHashId = _cursor.getColumnIndexOrThrow("order_hash_id");
            final int _cursorIndexOfRedirectUrl = _cursor.getColumnIndexOrThrow("redirect_url");
            final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
            final int _cursorIndexOfOfferId = _cursor.getColumnIndexOrThrow("offer_id");
            final int _cursorIndexOfUserEmail = _cursor.getColumnIndexOrThrow("user_email");
            final int _cursorIndexOfAssociationFinished = _cursor.getColumnIndexOrThrow("association_finished");
            final int _cursorIndexOfAssociationSuccessful = _cursor.getColumnIndexOrThrow("association_successful");
            final CheckoutOrder _result;
            // If several rows share the hash id, only the first is mapped; with no match,
            // including a null argument, the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpOrderHashId = _cursor.getString(_cursorIndexOfOrderHashId);
                final String _tmpRedirectUrl = _cursor.getString(_cursorIndexOfRedirectUrl);
                final long _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
                final long _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                final long _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
                final String _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                final boolean _tmpAssociationFinished = _cursor.getInt(_cursorIndexOfAssociationFinished) != 0;
                final boolean _tmpAssociationSuccessful = _cursor.getInt(_cursorIndexOfAssociationSuccessful) != 0;
                _result = new CheckoutOrder(_tmpStatus, _tmpOrderHashId, _tmpRedirectUrl, _tmpSiteId, _tmpProductId, _tmpOfferId, _tmpUserEmail, _tmpAssociationFinished, _tmpAssociationSuccessful);
                _result.id = _cursor.getLong(_cursorIndexOfId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CheckoutOrder getLastInsertedOrder() {
        // LIMIT 0,1 means offset 0 and one row, so this returns the row with the largest id across
        // all emails, or null on an empty table.
        final String _sql = "SELECT * FROM checkout_orders ORDER BY id DESC LIMIT 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfOrderHashId = _cursor.getColumnIndexOrThrow("order_hash_id");
            final int _cursorIndexOfRedirectUrl = _cursor.getColumnIndexOrThrow("redirect_url");
            final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
            final int _cursorIndexOfOfferId = _cursor.getColumnIndexOrThrow("offer_id");
            final int _cursorIndexOfUserEmail = _cursor.getColumnIndexOrThrow("user_email");
            final int _cursorIndexOfAssociationFinished = _cursor.getColumnIndexOrThrow("association_finished");
            final int _cursorIndexOfAssociationSuccessful = _cursor.getColumnIndexOrThrow("association_successful");
            final CheckoutOrder _result;
            if (_cursor.moveToFirst()) {
                final String _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpOrderHashId = _cursor.getString(_cursorIndexOfOrderHashId);
                final String _tmpRedirectUrl = _cursor.getString(_cursorIndexOfRedirectUrl);
                final long _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
                final long _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
                final long _tmpOfferId = _cursor.getLong(_cursorIndexOfOfferId);
                final String _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                final boolean _tmpAssociationFinished = _cursor.getInt(_cursorIndexOfAssociationFinished) != 0;
                final boolean _tmpAssociationSuccessful = _cursor.getInt(_cursorIndexOfAssociationSuccessful) != 0;
                _result = new CheckoutOrder(_tmpStatus, _tmpOrderHashId, _tmpRedirectUrl, _tmpSiteId, _tmpProductId, _tmpOfferId, _tmpUserEmail, _tmpAssociationFinished, _tmpAssociationSuccessful);
                _result.id = _cursor.getLong(_cursorIndexOfId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getEmailOfLastOrder() {
        // Reads user_email from the largest-id row of any email; the result is null both for an
        // empty table and for a stored NULL email.
        final String _sql = "SELECT user_email FROM checkout_orders ORDER BY id DESC LIMIT 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Integer getIdOfLastOrder(String email) {
        // Unlike getLastInsertedOrder, this lookup is limited to one email.
        final String _sql = "SELECT id FROM checkout_orders WHERE user_email = ? ORDER BY id DESC LIMIT 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (email == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, email);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            final Integer _result;
            if (_cursor.moveToFirst()) {
                // The isNull check reports a NULL id as null instead of passing it through getInt.
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getInt(0);
                }
            } else {
                // No row for the email also gives null, which the parent's cleanup methods take as
                // a reason to skip deletion.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
