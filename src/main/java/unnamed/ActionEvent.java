package unnamed;

import android.content.Intent;

/**
 * Posted on the event bus when a notification action was chosen; carries the action's intent.
 */
public final class ActionEvent {

    public final Intent intent;

    public ActionEvent(Intent intent) {
        this.intent = intent;
    }
}
