/*
 * Compares ShippingInfo entries by value in ascending order, puts a null value after every
 * non-null one and treats two nulls as equal; for example, values 5, null, 3 sort to 3, 5, null.
 */
package unnamed

import de.zalmebex.android.model.ShippingInfo

/**
 * Orders shipping options by cost, cheapest first; options without a cost come last.
 */
object ShippingComparator : Comparator<ShippingInfo> {

    override fun compare(first: ShippingInfo, second: ShippingInfo): Int {
        val firstValue = first.value
        val secondValue = second.value
        return when {
            firstValue == null && secondValue == null -> 0
            firstValue == null -> 1
            secondValue == null -> -1
            else -> firstValue.compareTo(secondValue)
        }
    }
}
