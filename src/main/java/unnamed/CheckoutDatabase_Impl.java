/*
 * Implements the checkout database the way Room's own classes do. The open helper's callback
 * creates and drops the two tables, both tables are registered with the invalidation tracker,
 * clearAllTables empties them, and each DAO is created once on request. Room calls
 * createOpenHelper and createInvalidationTracker while building the database, and callers then use
 * the DAO getters.
 */
package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Room's implementation of {@link CheckoutDatabase}, written by hand in the form Room generates.
 */
public final class CheckoutDatabase_Impl extends CheckoutDatabase {
    /**
     * Each DAO is created at most once per database, on first request. Volatile lets the unlocked
     * read in the getter see a DAO that another thread built.
     */
    private volatile CheckoutOrderDao checkoutOrderDao;
    private volatile GuestAddressDao guestAddressDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 matches the version in the @Database annotation of
        // CheckoutDatabase.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The key (email, street, delivery_address) lets one e-mail keep both a billing
                // row and a delivery row for the same street. The INTEGER delivery_address column
                // holds the entity's boolean.
                db.execSQL("CREATE TABLE IF NOT EXISTS `guest_addresses` (`email` TEXT NOT NULL, `delivery_address` INTEGER NOT NULL, `last_name` TEXT, `first_name` TEXT, `salutation` TEXT, `supplement` TEXT, `street` TEXT, `postalCode` TEXT, `city` TEXT, `country` TEXT, PRIMARY KEY(`email`, `street`, `delivery_address`))");
                // The longs and booleans of CheckoutOrder are INTEGER NOT NULL and its strings
                // nullable TEXT. The autoincrement id is assigned on insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `checkout_orders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` TEXT, `order_hash_id` TEXT, `redirect_url` TEXT, `site_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `offer_id` INTEGER NOT NULL, `user_email` TEXT, `association_finished` INTEGER NOT NULL, `association_successful` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `checkout_orders`");
                db.execSQL("DROP TABLE IF EXISTS `guest_addresses`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the opened database in the base class and starts invalidation tracking,
                // so observers of the two tables receive change notices.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "p18-checkout-2", "p18-checkout-2");
        final SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker watches only the two tables named
        // here.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, java.util.Set<String>> viewTables = new HashMap<String, java.util.Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "checkout_orders", "guest_addresses");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `checkout_orders`");
            db.execSQL("DELETE FROM `guest_addresses`");
            super.setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM sit in finally, after endTransaction, so they run whether
            // or not the deletes committed. VACUUM cannot run inside a transaction, which is why
            // it is skipped while an outer transaction is still open.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CheckoutOrderDao checkoutOrderDao() {
        // Once the DAO exists, this returns without locking. The second null check under the lock
        // stops two threads from each creating one.
        if (checkoutOrderDao != null) {
            return checkoutOrderDao;
        }
        synchronized (this) {
            if (checkoutOrderDao == null) {
                checkoutOrderDao = new CheckoutOrderDaoImpl(this);
            }
            return checkoutOrderDao;
        }
    }

    @Override
    public GuestAddressDao guestAddressDao() {
        if (guestAddressDao != null) {
            return guestAddressDao;
        }
        synchronized (this) {
            if (guestAddressDao == null) {
                guestAddressDao = new GuestAddressDaoImpl(this);
            }
            return guestAddressDao;
        }
    }
}
