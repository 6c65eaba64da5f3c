/*
 * Holds a lookup table from each DiscountCodeStatus ordinal to a switch case number, in which only
 * USED is set.
 */
package unnamed;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 13}
)
public final class OrderStatusSwitchMap {
   public static final int[] $SwitchMap$unnamed$DiscountCodeStatus = new int[DiscountCodeStatus.values().length];

   static {
      // Every other ordinal keeps the array default of zero, so it matches no case.
      $SwitchMap$unnamed$DiscountCodeStatus[DiscountCodeStatus.USED.ordinal()] = 1;
   }
}
