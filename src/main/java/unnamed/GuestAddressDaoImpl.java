/*
 * Stores guest addresses in the Room table guest_addresses and reads them back. The constructor
 * builds two adapters once: one binds an entity's fields to an insert statement, the other binds
 * them to a delete statement. insert and delete each run their adapter inside their own
 * transaction. getAddresses filters rows by email and delivery flag and turns each row into a
 * GuestAddressEntity.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GuestAddressDaoImpl implements GuestAddressDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public GuestAddressDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // With OR REPLACE, an insert that clashes with an existing row on a key or unique
                // column removes that row and writes this one, so insert also serves as an update.
                return "INSERT OR REPLACE INTO `guest_addresses`(`email`,`delivery_address`,`last_name`,`first_name`,`salutation`,`supplement`,`street`,`postalCode`,`city`,`country`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                // Parameter indices 1 to 10 follow the column list in createQuery. Reordering one
                // without the other would put values in the wrong columns.
                GuestAddressEntity entity = (GuestAddressEntity) item;
                // Null strings are bound with bindNull, since bindString does not accept null.
                if (entity.email == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.email);
                }
                // The boolean is stored as an integer, true as 1 and false as 0, matching how
                // getAddresses binds and reads it back.
                statement.bindLong(2, (long) (entity.deliveryAddress ? 1 : 0));
                if (entity.lastName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.lastName);
                }
                if (entity.firstName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.firstName);
                }
                if (entity.salutation == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.salutation);
                }
                if (entity.supplement == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.supplement);
                }
                if (entity.street == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.street);
                }
                if (entity.postalCode == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.postalCode);
                }
                if (entity.city == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.city);
                }
                if (entity.country == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.country);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // Matches on email and street only; delivery_address and the other columns play no
                // part. Because a bound NULL never equals anything in SQL, an entity with a null
                // email or street deletes nothing.
                return "DELETE FROM `guest_addresses` WHERE `email` = ? AND `street` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                GuestAddressEntity entity = (GuestAddressEntity) item;
                if (entity.email == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.email);
                }
                if (entity.street == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.street);
                }
            }
        };
    }

    @Override
    public final void insert(GuestAddressEntity entity) {
        // Order is begin, mark successful, then end in finally. If the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void delete(GuestAddressEntity entity) {
        // Same transaction pattern as insert. A failed delete leaves the table unchanged.
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<GuestAddressEntity> getAddresses(String email, boolean deliveryAddress) {
        // Takes a query object from Room's pool with room for 2 arguments. It must be handed back
        // after use, which the finally block below does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM guest_addresses WHERE email = ? AND delivery_address = ?", 2);
        // With a null email the clause becomes email = NULL, which is never true in SQL, so the
        // result is an empty list.
        if (email == null) {
            // marks the first argument as NULL
            query.bindNull(1);
        } else {
            query.bindString(1, email);
        }
        // Example: deliveryAddress true binds 1, which selects only rows saved with
        // delivery_address 1.
        query.bindLong(2, (long) (deliveryAddress ? 1 : 0));
        Cursor cursor = this.database.query(query);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is missing.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("email");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("delivery_address");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("last_name");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("first_name");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("salutation");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("supplement");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("street");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("postalCode");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("city");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("country");
            // The list is presized to the row count. No matching rows gives an empty list, not
            // null.
            ArrayList<GuestAddressEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the table's column order. delivery_address is turned back into
                // a boolean, and any non-zero value reads as true.
                arrayList.add(new GuestAddressEntity(cursor.getString(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2) != 0, cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7), cursor.getString(columnIndexOrThrow8), cursor.getString(columnIndexOrThrow9), cursor.getString(columnIndexOrThrow10)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to the pool, both on a normal return
            // and on an exception.
            cursor.close();
            query.release();
        }
    }
}
