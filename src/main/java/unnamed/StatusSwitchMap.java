/*
 * Maps UsageState ordinals to switch case numbers: FREE gives 1, USED 2, INVALID 3, and any other
 * state 0.
 */
package unnamed;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13})
public final class StatusSwitchMap {
    public static final int[] $SwitchMap$unnamed$UsageState = new int[UsageState.values().length];

    static {
        $SwitchMap$unnamed$UsageState[UsageState.FREE.ordinal()] = 1;
        $SwitchMap$unnamed$UsageState[UsageState.USED.ordinal()] = 2;
        $SwitchMap$unnamed$UsageState[UsageState.INVALID.ordinal()] = 3;
    }
}
