/*
 * Maps each CategoryPosition constant's ordinal to a case number from 1 to 5, the table a switch
 * over that enum looks up; an ordinal not set here stays 0.
 */
package unnamed;

public final class CategoryPositionOrdinalMap {
    public static final int[] $SwitchMap$unnamed$CategoryPosition = new int[CategoryPosition.values().length];

    static {
        $SwitchMap$unnamed$CategoryPosition[CategoryPosition.FIRST.ordinal()] = 1;
        $SwitchMap$unnamed$CategoryPosition[CategoryPosition.LAST.ordinal()] = 2;
        $SwitchMap$unnamed$CategoryPosition[CategoryPosition.MIDDLE.ordinal()] = 3;
        $SwitchMap$unnamed$CategoryPosition[CategoryPosition.SINGLE.ordinal()] = 4;
        $SwitchMap$unnamed$CategoryPosition[CategoryPosition.NONE.ordinal()] = 5;
    }
}
