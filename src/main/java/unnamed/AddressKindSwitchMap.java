/*
 * Maps AddressKind ordinals to case numbers: BILLING gives 1, DELIVERY gives 2, and any other kind
 * reads 0.
 */
package unnamed;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13})
public final class AddressKindSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AddressKind.values().length];
        $EnumSwitchMapping$0 = mapping;
        mapping[AddressKind.BILLING.ordinal()] = 1;
        $EnumSwitchMapping$0[AddressKind.DELIVERY.ordinal()] = 2;
    }
}
