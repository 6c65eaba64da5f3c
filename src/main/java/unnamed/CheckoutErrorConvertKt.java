/*
 * Turns an order completion status into a cart error code: three failure statuses get their own
 * COMPLETE_STATUS code.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CheckoutErrorConvertKt {
    public static final CartErrorCode convert(OrderStatus receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        switch(receiver) {
            case OFFER_RESERVATION_FAILED:
                return CartErrorCode.COMPLETE_STATUS_OFFER_RESERVATION_FAILED;
            case SYSTEM_FAILED:
                return CartErrorCode.COMPLETE_STATUS_SYSTEM_FAILED;
            case PAYMENT_PROVIDER_FAILED:
                return CartErrorCode.COMPLETE_STATUS_PAYMENT_PROVIDER_FAILED;
            // Any other OrderStatus value maps to UNDEFINED rather than throwing.
            default:
                return CartErrorCode.UNDEFINED;
        }
    }
}
