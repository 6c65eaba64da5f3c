/*
 * Dismisses the notification that opened it and hosts a LeadoutForwardFragment that receives all
 * of the intent's extras.
 */
package de.zalmebex.android.feature.notifications;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import unnamed.BaseActivity;
import unnamed.LeadoutForwardFragment;

/**
 * Opened by the "buy" action of a price alert notification: closes the notification and forwards
 * to the shop's offer page (or the native checkout) through {@link LeadoutForwardFragment}, with
 * the extras the notification set ({@code offer}, {@code use_checkout}, {@code tracking_label}).
 * Coming back from the shop closes it.
 */
public class LeadoutForwardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the default meaning no notification id was passed, so nothing is cancelled.
        int notificationId = getIntent().getIntExtra("notification_id", -1);
        if (notificationId != -1) {
            NotificationManagerCompat.from(this).cancel(notificationId);
        }
        // Added only on first creation; after a recreation the fragment manager restores the
        // existing fragment, which avoids a second one.
        if (savedInstanceState == null) {
            LeadoutForwardFragment fragment = new LeadoutForwardFragment();
            // Passes every extra through; without extras the fragment gets an empty Bundle.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
