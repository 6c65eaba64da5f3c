/*
 * Holds three ordinal-to-case tables for switches over DialogAction, each sized to the enum's
 * constant count. A switch looks up a constant's ordinal and branches on the stored number; a
 * constant a table leaves out reads 0.
 */
package unnamed;

public final class DialogActionOrdinalMap {
    public static final int[] $SwitchMap$unnamed$DialogAction = new int[DialogAction.values().length];
    public static final int[] $SwitchMap$unnamed$DialogAction$;
    public static final int[] $SwitchMap$unnamed$DialogAction$$;

    static {
        $SwitchMap$unnamed$DialogAction[DialogAction.CANCEL.ordinal()] = 1;
        $SwitchMap$unnamed$DialogAction[DialogAction.RETURN.ordinal()] = 2;
        // The second table covers CANCEL, RETURN and QUESTION.
        $SwitchMap$unnamed$DialogAction$ = new int[DialogAction.values().length];
        $SwitchMap$unnamed$DialogAction$[DialogAction.CANCEL.ordinal()] = 1;
        $SwitchMap$unnamed$DialogAction$[DialogAction.RETURN.ordinal()] = 2;
        $SwitchMap$unnamed$DialogAction$[DialogAction.QUESTION.ordinal()] = 3;
        // The third table covers only RETURN and QUESTION, so CANCEL reads 0 here.
        $SwitchMap$unnamed$DialogAction$$ = new int[DialogAction.values().length];
        $SwitchMap$unnamed$DialogAction$$[DialogAction.RETURN.ordinal()] = 1;
        $SwitchMap$unnamed$DialogAction$$[DialogAction.QUESTION.ordinal()] = 2;
    }
}
