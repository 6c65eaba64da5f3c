package unnamed;

/**
 * Why a checkout failed: the cart could not be loaded or calculated, or the order could not be
 * completed (see CheckoutErrorConvertKt). The checkout error screen (CheckoutErrorPresenter) shows
 * the message and the way back that fits each.
 */
public enum CartErrorCode {
    UNDEFINED,
    SYSTEM_FAILED,
    CART_INFO_STATUS_OFFER_NOT_FOUND,
    CART_CALCULATION_STATUS_NOT_FOUND,
    COMPLETE_STATUS_OFFER_RESERVATION_FAILED,
    COMPLETE_STATUS_PAYMENT_PROVIDER_FAILED,
    COMPLETE_STATUS_SYSTEM_FAILED;

    /**
     * The constant of the name, UNDEFINED for null or an unknown name.
     */
    public static CartErrorCode fromName(String name) {
        for (CartErrorCode code : values()) {
            if (code.name().equals(name)) {
                return code;
            }
        }
        return UNDEFINED;
    }
}
