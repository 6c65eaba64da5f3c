package de.zalmebex.android.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;

import java.util.concurrent.CountDownLatch;

import unnamed.PriceWatcherNotifier;

/**
 * The push service: price alert messages go to the {@link PriceWatcherNotifier}, a new token is
 * kept for the price watchers that notify by push.
 */
public class PriceWatcherMessagingService extends FirebaseMessagingService {

    /** Preference of the push token (read by IPCApplication.getPushToken()). */
    static final String PREF_PUSH_TOKEN = "push_token";

    /** Preference that switches push on (read by IPCApplication.isFcmEnabled()). */
    static final String PREF_FCM_ENABLED = "fcm_enabled";

    private static volatile PriceWatcherNotifier notifier;

    /**
     * The app's one notifier; created on the main thread on first use, as it registers itself on
     * the event bus for the notification actions. Another thread waits for the main thread
     * without holding a lock, so the main thread can ask for the notifier meanwhile.
     */
    public static PriceWatcherNotifier getNotifier() {
        if (notifier == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                notifier = new PriceWatcherNotifier();
            } else {
                final CountDownLatch latch = new CountDownLatch(1);
                new Handler(Looper.getMainLooper()).post(() -> {
                    getNotifier();
                    latch.countDown();
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("interrupted while creating the notifier", e);
                }
            }
        }
        return notifier;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createChannels(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        getNotifier().processMessage(this, message);
    }

    @Override
    public void onNewToken(String token) {
        // a usable token switches push on (price watchers then notify by push, not only by e-mail)
        IPCApplication.get().getPreferences().edit().putString(PREF_PUSH_TOKEN, token)
                .putBoolean(PREF_FCM_ENABLED, token != null && !token.trim().isEmpty()).apply();
    }

    /**
     * The notification channels of the price alerts (manual and automatic watchers).
     */
    static void createChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel("pricewatcher_channel",
                    context.getString(R.string.pw_channel_manual), NotificationManager.IMPORTANCE_HIGH));
            manager.createNotificationChannel(new NotificationChannel("pricewatcher_channel_auto",
                    context.getString(R.string.pw_channel_auto), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
