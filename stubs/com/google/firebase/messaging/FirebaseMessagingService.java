/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging,
 * not served): the base of the app's push service. The platform hands it received messages
 * (onMessageReceived) and new registration tokens (onNewToken); it is not bound.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /** Called for each data message received; off the main thread on a device. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the device gets a new registration token. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
