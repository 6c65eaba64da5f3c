/*
 * Immutable event that carries the received Intent unchanged, so the subscriber reads its action
 * and extras directly.
 */
package unnamed;

import android.content.Intent;

/**
 * A click on a price alert notification or its removal, as the action receiver got it; posted on
 * the event bus for the notifier (PriceWatcherNotifier.onPwAction).
 */
public final class ActionEvent {
    public final Intent intent;

    public ActionEvent(Intent intent) {
        this.intent = intent;
    }
}
