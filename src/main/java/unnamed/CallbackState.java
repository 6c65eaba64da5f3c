package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs its callback when it becomes the state.
 */
public final class CallbackState extends State {
    final Function0<Unit> callback;

    public CallbackState(Function0<Unit> callback) {
        this.callback = callback;
    }
}
