/*
 * Holds lookup tables that turn enum ordinals into small case numbers for switch statements over
 * PaymentMethod and DeliveryStatus. Each array is sized to its enum's value count, and any
 * constant not listed keeps the default 0.
 */
package unnamed;

import kotlin.Metadata;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13})
public final class PaymentSwitchMap {
    public static final int[] $SwitchMap$unnamed$PaymentMethod = new int[PaymentMethod.values().length];
    // Indexed by DeliveryStatus ordinals despite its name: SHORT gives 1, MEDIUM 2, LONG 3.
    public static final int[] $SwitchMap$unnamed$LengthType;
    // A second payment table that numbers only PAYPAL (1) and SOFORT (2); CREDITCARD and any other
    // method map to 0 here.
    public static final int[] $SwitchMap$unnamed$PaymentMethod$;

    static {
        $SwitchMap$unnamed$PaymentMethod[PaymentMethod.PAYPAL.ordinal()] = 1;
        $SwitchMap$unnamed$PaymentMethod[PaymentMethod.CREDITCARD.ordinal()] = 2;
        $SwitchMap$unnamed$PaymentMethod[PaymentMethod.SOFORT.ordinal()] = 3;
        $SwitchMap$unnamed$LengthType = new int[DeliveryStatus.values().length];
        $SwitchMap$unnamed$LengthType[DeliveryStatus.SHORT.ordinal()] = 1;
        $SwitchMap$unnamed$LengthType[DeliveryStatus.MEDIUM.ordinal()] = 2;
        $SwitchMap$unnamed$LengthType[DeliveryStatus.LONG.ordinal()] = 3;
        $SwitchMap$unnamed$PaymentMethod$ = new int[PaymentMethod.values().length];
        $SwitchMap$unnamed$PaymentMethod$[PaymentMethod.PAYPAL.ordinal()] = 1;
        $SwitchMap$unnamed$PaymentMethod$[PaymentMethod.SOFORT.ordinal()] = 2;
    }
}
