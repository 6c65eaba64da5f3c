/*
 * Receives the broadcast the chooser sends after the user picks a target, logs the share and sends
 * one share-click tracking event.
 */
package de.zalmebex.android.tracking;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.TrackingLabel;
import de.zalmebex.android.util.Logger2;

import unnamed.EventAction;
import unnamed.EventType;
import unnamed.MultiUserTracker;
import unnamed.TrackingEvent;

/**
 * Told by the share chooser which app the user shared with; tracks the share with the shared
 * content's type and id and the chosen app.
 */
public class SendIntentBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The chooser supplies this only when it was created with a callback IntentSender; without
        // it the target becomes "unknown".
        final ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        // Both extras must be put into the callback intent by the code that opened the chooser. If
        // either is missing it is null and appears as "null" in the log and the label.
        final String contentType = intent.getStringExtra("content_type");
        final String contentId = intent.getStringExtra("content_id");
        final String target = chosen != null ? chosen.getPackageName() : "unknown";
        Logger2.info("shared %s %s with %s", contentType, contentId, target);
        final MultiUserTracker tracker = IPCApplication.getInstance().getTracker();
        // Without a tracker the share is only logged.
        if (tracker != null) {
            // Joins the three values with "|" into one label, e.g. "product|42|unknown" when no
            // component was reported.
            tracker.track(new TrackingEvent(EventType.EVT_SHARE_DIALOG_CLICK, EventAction.CLICK,
                    new TrackingLabel(contentType + "|" + contentId + "|" + target)));
        }
    }
}
