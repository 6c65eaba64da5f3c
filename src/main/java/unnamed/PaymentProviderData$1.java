package unnamed;

/**
 * Writes only the fields whose Optional is present.
 */
final class PaymentProviderData$1 implements InputFieldMarshaller {
    final PaymentProviderData paymentProviderData;

    PaymentProviderData$1(PaymentProviderData paymentProviderData) {
        this.paymentProviderData = paymentProviderData;
    }

    @Override
    public final void marshal(FormWriter writer) {
        if (paymentProviderData.baseUrl.present) {
            writer.write("baseUrl", paymentProviderData.baseUrl.value);
        }
        if (paymentProviderData.successUrl.present) {
            writer.write("successUrl", paymentProviderData.successUrl.value);
        }
        if (paymentProviderData.errorUrl.present) {
            writer.write("errorUrl", paymentProviderData.errorUrl.value);
        }
        if (paymentProviderData.cancelUrl.present) {
            writer.write("cancelUrl", paymentProviderData.cancelUrl.value);
        }
        if (paymentProviderData.shopId.present) {
            // shopId is written with the LONG scalar type, unlike the untyped writes of the String
            // fields.
            writer.write("shopId", ScalarType.LONG, paymentProviderData.shopId.value != null ? paymentProviderData.shopId.value : null);
        }
    }
}
