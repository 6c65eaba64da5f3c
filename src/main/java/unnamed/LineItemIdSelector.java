/*
 * Maps an extended order line item to its title, and is shared as a single instance when line item
 * titles are collected into a set.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LineItemIdSelector extends Lambda implements Function1
{
    public static final unnamed.LineItemIdSelector INSTANCE;

    @Override
    public final Object invoke(Object value)
    {
        OrderDetailsQuery.ExtendedLineItem it = (OrderDetailsQuery.ExtendedLineItem) value;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");

        // Null titles are dropped by the mapNotNull call that uses this function.
        return it.getTitle();
    }

    LineItemIdSelector()
    {
        super(1);
    }

    static
    {
        INSTANCE = new unnamed.LineItemIdSelector();
    }
}
