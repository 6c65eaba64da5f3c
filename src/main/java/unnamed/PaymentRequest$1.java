package unnamed;

final class PaymentRequest$1 implements InputFieldMarshaller {
    final PaymentRequest paymentRequest;

    PaymentRequest$1(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    @Override
    public final void marshal(FormWriter writer) {
        // Boxed because write takes an object; shopId is always written.
        writer.write("shopId", Long.valueOf(paymentRequest.shopId));
        if (paymentRequest.merchantId.present) {
            writer.write("merchantId", paymentRequest.merchantId.value);
        }
        if (paymentRequest.orderReference.present) {
            writer.write("orderReference", paymentRequest.orderReference.value);
        }
        writer.write("totalAmount", paymentRequest.totalAmount);
    }
}
