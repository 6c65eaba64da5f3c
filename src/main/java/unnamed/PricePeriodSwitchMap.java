/*
 * Maps each PricePeriod constant's ordinal to a fixed case number from 1 to 5, so a switch over
 * the enum does not depend on the order the constants are declared in.
 */
package unnamed;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13})
public final class PricePeriodSwitchMap {
    // Slots default to 0 for any constant not assigned below.
    public static final int[] $SwitchMap$unnamed$PricePeriod = new int[PricePeriod.values().length];

    static {
        $SwitchMap$unnamed$PricePeriod[PricePeriod.ONE_MONTH.ordinal()] = 1;
        $SwitchMap$unnamed$PricePeriod[PricePeriod.THREE_MONTHS.ordinal()] = 2;
        $SwitchMap$unnamed$PricePeriod[PricePeriod.SIX_MONTHS.ordinal()] = 3;
        $SwitchMap$unnamed$PricePeriod[PricePeriod.ONE_YEAR.ordinal()] = 4;
        $SwitchMap$unnamed$PricePeriod[PricePeriod.MAX.ordinal()] = 5;
    }
}
