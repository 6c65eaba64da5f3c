/*
 * Robolectric tests that hand built push data maps straight to
 * PriceWatcherMessagingService.onMessageReceived, then check the notifications held by the shadow
 * NotificationManager, the stored favourite's price-alert fields and the activity a tap starts.
 * setUp stores favourite 1001 at 52900 with alert 77 at 50000, and priceDrop builds a message for
 * that alert at 49900, optionally without its "pid" entry. Each test calls idle() after delivery
 * and before checking anything. The third test clears the service's static notifier field through
 * reflection, sends a dismiss broadcast, then delivers on its own thread, with a watchdog thread
 * that interrupts a push still running after 5 s.
 */
package de.zalmebex.android.messaging;

import static de.zalmebex.android.FavoritesTestSupport.idle;
import static de.zalmebex.android.FavoritesTestSupport.product;
import static de.zalmebex.android.FavoritesTestSupport.siteId;
import static de.zalmebex.android.FavoritesTestSupport.store;
import static de.zalmebex.android.FavoritesTestSupport.userId;
import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A price drop push message for a watched favourite posts a notification with the product
 * and the new price; tapping it opens the favourites. A message without product is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceDropNotificationTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Before
    public void setUp() throws Exception {
        // Prices are in cents: the favourite costs 52900, i.e. 529.00, and the alert stored next
        // targets 50000, so the message's 49900 lies below the target.
        store().addFavorite(product(1001, "Orion 55 UHD TV", 52900));
        // The alert is stored under id 77 with key "key77"; priceDrop sends the same 77 as "wpid"
        // and this site id as "sid", so the message names this alert.
        store().savePriceWatcher(userId(), siteId(), 1001, 77, "key77", 50000, false, null, false);
    }

    /**
     * Builds a data-only message addressed to "price-alerts" with site, alert id, new price 49900,
     * product name and the current time as send date; a null productId leaves the "pid" key out
     * entirely instead of sending an empty value.
     */
    private static RemoteMessage priceDrop(String productId) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("price-alerts")
                .addData("sid", String.valueOf(siteId()))
                .addData("wpid", "77")
                .addData("price", "49900")
                .addData("productName", "Orion 55 UHD TV")
                .addData("sentDate", String.valueOf(System.currentTimeMillis()));
        if (productId != null) {
            message.addData("pid", productId);
        }
        return message.build();
    }

    /**
     * Reads every notification posted so far from Robolectric's shadow of the application's
     * NotificationManager, so a test sees what the service posted without a real status bar.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) IPCApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aPriceDropPostsANotificationThatOpensTheFavourites() throws Exception {
        PriceWatcherMessagingService service = Robolectric.setupService(PriceWatcherMessagingService.class);

        service.onMessageReceived(priceDrop("1001"));
        idle();

        List<Notification> notifications = notifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        // String.valueOf turns a missing text into "null", so the assertion message shows what was
        // found instead of throwing.
        String text = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(text, text.startsWith("Orion 55 UHD TV"));
        // 49900 cents must appear as a number starting with 499, whatever separator and decimals
        // the formatting uses (for example 499,00 or 499.00).
        assertTrue(text, text.contains("499"));
        // the favourite knows its alert was reached
        assertEquals(49900, store().getFavoriteRow(userId(), siteId(), 1001).getPriceWatcherReachedPrice());

        // Sends the content intent as a tap would; Robolectric records the resulting activity
        // start on the application's shadow, where getNextStartedActivity picks it up.
        notification.contentIntent.send();
        idle();
        Intent opened = shadowOf(IPCApplication.get()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MainActivity.ACTION_SHOW_FAVORITES, opened.getAction());
    }

    @Test
    public void aMessageWithoutProductIsDropped() {
        PriceWatcherMessagingService service = Robolectric.setupService(PriceWatcherMessagingService.class);

        // With no "pid", nothing is posted and the favourite's reached time stays 0.
        service.onMessageReceived(priceDrop(null));
        idle();

        assertTrue(notifications().isEmpty());
        assertEquals(0L, store().getFavoriteRow(userId(), siteId(), 1001).getPriceWatcherReachedTime());
    }

    @Test
    public void aPushOnItsOwnThreadWhileANotificationIsDismissedStillPostsItsNotification() throws Exception {
        // a fresh process: no notifier yet
        Field field = PriceWatcherMessagingService.class.getDeclaredField("notifier");
        // The field is private and static, so access is opened and it is read and written with a
        // null target.
        field.setAccessible(true);
        // A notifier left by an earlier test is unregistered from the default EventBus before the
        // field is cleared; clearing alone would leave the old object subscribed.
        if (field.get(null) != null) {
            EventBus.getDefault().unregister(field.get(null));
            field.set(null, null);
        }
        PriceWatcherMessagingService service = Robolectric.setupService(PriceWatcherMessagingService.class);
        // the user dismisses an earlier notification: its broadcast waits on the main thread
        IPCApplication.get().sendBroadcast(new Intent(IPCApplication.get(), PricewatcherActionReceiver.class)
                .setAction("delete_intent"));
        // meanwhile a push arrives on the messaging thread
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Delivery runs off the test thread, so a push that blocks waiting on the main thread does
        // not stall the test thread that drives it.
        Thread push = new Thread(() -> service.onMessageReceived(priceDrop("1001")));
        // Any exception thrown in the push thread, including one caused by the watchdog's
        // interrupt, is kept in failure for the final assertion.
        push.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
        push.start();
        // Polls until the push thread is in the WAITING state, so the watchdog and the wait below
        // start only once the push has reached a blocking point.
        while (push.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        // a push that still waits after 5 s is stopped, so that a deadlock fails the test
        Thread watchdog = new Thread(() -> {
            try {
                push.join(5000);
            } catch (InterruptedException e) {
                return;
            }
            // Runs once the join returns, whether by time-out or because the push ended;
            // interrupting a finished thread has no effect.
            push.interrupt();
        });
        // A daemon thread, so a watchdog still joining does not keep the JVM alive after the test.
        watchdog.setDaemon(true);
        watchdog.start();

        // Stops waiting as soon as a notification exists or the push thread recorded a failure, so
        // an interrupted push ends the wait instead of leaving it for a notification that never
        // comes.
        waitUntil("notification posted", () -> !notifications().isEmpty() || failure.get() != null);
        push.join(10000);
        // Interrupting the watchdog makes its join throw, so it returns without interrupting
        // anything.
        watchdog.interrupt();
        assertEquals(null, failure.get());
        assertEquals(1, notifications().size());
    }
}
