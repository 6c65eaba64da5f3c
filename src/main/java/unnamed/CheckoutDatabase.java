/*
 * Builds the Room database of checkout orders and guest addresses lazily on first use and then
 * hands the same instance to every caller. Its two DAOs are the way in, and reset closes the
 * instance so that the next get builds a new one.
 */
package unnamed;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The device's store of native checkout orders and of the addresses entered at checkout (Room,
 * tables checkout_orders and guest_addresses), one per process.
 */
@Database(entities = {CheckoutOrder.class, GuestAddressEntity.class}, version = 1, exportSchema = false)
public abstract class CheckoutDatabase extends RoomDatabase {
    public static final String NAME = "checkout.db";
    private static volatile CheckoutDatabase instance;

    public abstract CheckoutOrderDao checkoutOrderDao();

    public abstract GuestAddressDao guestAddressDao();

    public static CheckoutDatabase get(Context context) {
        // The unlocked check lets later calls skip synchronisation. The second check under the
        // lock stops two threads that race on first use from building two databases, and volatile
        // lets both threads see the finished instance.
        if (instance == null) {
            synchronized (CheckoutDatabase.class) {
                if (instance == null) {
                    // The application context keeps the database from holding on to an activity,
                    // and main-thread queries are allowed, so the DAOs may be called from the UI
                    // thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(), CheckoutDatabase.class, NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Forgets the store (a new application, e.g. in tests, opens its own).
     */
    public static synchronized void reset() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
