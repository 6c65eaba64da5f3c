/*
 * Builds lookup tables, one per enum, that turn a constant's ordinal into a small case number
 * starting at 1. Each array is sized to its enum's values().length and filled once in the static
 * initializer when the class loads. Constants that are not assigned keep the default 0, so a
 * lookup for them yields 0.
 */
package unnamed;

public final class CheckoutWhenMappings {
    /**
     * Only SUCCESS is given 1 here; every other ProcessingResult constant reads 0.
     */
    public static final int[] $SwitchMap$unnamed$ResultStatus = new int[ProcessingResult.values().length];
    public static final int[] $SwitchMap$unnamed$DeliveryService;
    public static final int[] $SwitchMap$unnamed$DeliveryService$;
    public static final int[] $SwitchMap$unnamed$CustomerDataType;
    public static final int[] $SwitchMap$unnamed$PresenceStatus;
    public static final int[] $SwitchMap$unnamed$DeliveryService$$;

    static {
        $SwitchMap$unnamed$ResultStatus[ProcessingResult.SUCCESS.ordinal()] = 1;
        // This table and the two other AssociationAction tables hold the same numbers: FORWARD 1,
        // TWO_MAN 2, DISPOSE 3.
        $SwitchMap$unnamed$DeliveryService = new int[AssociationAction.values().length];
        $SwitchMap$unnamed$DeliveryService[AssociationAction.FORWARD.ordinal()] = 1;
        $SwitchMap$unnamed$DeliveryService[AssociationAction.TWO_MAN.ordinal()] = 2;
        $SwitchMap$unnamed$DeliveryService[AssociationAction.DISPOSE.ordinal()] = 3;
        $SwitchMap$unnamed$DeliveryService$ = new int[AssociationAction.values().length];
        $SwitchMap$unnamed$DeliveryService$[AssociationAction.FORWARD.ordinal()] = 1;
        $SwitchMap$unnamed$DeliveryService$[AssociationAction.TWO_MAN.ordinal()] = 2;
        $SwitchMap$unnamed$DeliveryService$[AssociationAction.DISPOSE.ordinal()] = 3;
        $SwitchMap$unnamed$CustomerDataType = new int[CustomerDataType.values().length];
        $SwitchMap$unnamed$CustomerDataType[CustomerDataType.EMAIL.ordinal()] = 1;
        $SwitchMap$unnamed$CustomerDataType[CustomerDataType.ADDRESS.ordinal()] = 2;
        $SwitchMap$unnamed$CustomerDataType[CustomerDataType.ADDRESS_BILLING.ordinal()] = 3;
        $SwitchMap$unnamed$CustomerDataType[CustomerDataType.PHONE.ordinal()] = 4;
        // Example: the entry at FetchStatus.MISSING.ordinal() is 2, and any FetchStatus other than
        // OK and MISSING gives 0.
        $SwitchMap$unnamed$PresenceStatus = new int[FetchStatus.values().length];
        $SwitchMap$unnamed$PresenceStatus[FetchStatus.OK.ordinal()] = 1;
        $SwitchMap$unnamed$PresenceStatus[FetchStatus.MISSING.ordinal()] = 2;
        $SwitchMap$unnamed$DeliveryService$$ = new int[AssociationAction.values().length];
        $SwitchMap$unnamed$DeliveryService$$[AssociationAction.FORWARD.ordinal()] = 1;
        $SwitchMap$unnamed$DeliveryService$$[AssociationAction.TWO_MAN.ordinal()] = 2;
        $SwitchMap$unnamed$DeliveryService$$[AssociationAction.DISPOSE.ordinal()] = 3;
    }
}
