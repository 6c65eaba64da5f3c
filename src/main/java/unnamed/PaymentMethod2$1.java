package unnamed;

final class PaymentMethod2$1 implements InputFieldMarshaller {
    final PaymentMethod2 paymentMethod;

    PaymentMethod2$1(PaymentMethod2 paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void marshal(FormWriter writer) {
        // Writes the enum's wire string, e.g. PAYPAL becomes "PayPal", not the constant name.
        writer.write("paymentMethodType", paymentMethod.paymentMethodType.value);
        writer.write("paymentMethodCost", paymentMethod.paymentMethodCost);
    }
}
