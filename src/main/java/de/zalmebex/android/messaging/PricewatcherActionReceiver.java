/*
 * Turns each notification action intent into an ActionEvent on the default EventBus, after making
 * sure the notifier that subscribes to it exists.
 */
package de.zalmebex.android.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionEvent;

/**
 * Receives the clicks on price alert notifications ({@code content_intent_favs},
 * {@code content_intent_oop}) and their removal ({@code delete_intent}) and hands them to the
 * notifier, which opens the favourites or the product and clears its message lists.
 */
public class PricewatcherActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // the notifier subscribes on the bus when it is created; make sure one is there
        PriceWatcherMessagingService.getNotifier();
        // The intent is wrapped unchanged, so the subscriber sees its action and extras.
        EventBus.getDefault().post(new ActionEvent(intent));
    }
}
