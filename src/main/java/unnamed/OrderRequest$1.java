package unnamed;

/**
 * Writes an OrderRequest as form fields. Required fields are always written; optional ones only
 * when present.
 */
public final class OrderRequest$1 implements InputFieldMarshaller {
    final OrderRequest request;

    public OrderRequest$1(OrderRequest request) {
        this.request = request;
    }

    @Override
    public final void marshal(FormWriter writer) {
        writer.write("offerId", request.offerId);
        writer.write("quantity", Long.valueOf(request.quantity));
        writer.write("shippingCosts", request.shippingCosts);
        if (request.singleItemPrice.present) {
            writer.write("singleItemPrice", request.singleItemPrice.value);
        }
        writer.write("billingAddress", request.billingAddress.toMarshallable());
        writer.write("deliveryAddress", request.deliveryAddress.toMarshallable());
        boolean addressContextPresent = request.addressContext.present;
        // Stays null when the voucher Optional is present but holds null, so "voucher" is then
        // written as null.
        Voucher$1 voucherMarshallable = null;
        if (addressContextPresent) {
            writer.write("addressContext", request.addressContext.value != null ? request.addressContext.value.marshaller() : null);
        }
        if (request.email.present) {
            writer.write("email", request.email.value);
        }
        if (request.phoneNumber.present) {
            writer.write("phoneNumber", request.phoneNumber.value);
        }
        PaymentProviderData paymentProviderData = request.paymentProviderRequestData;
        // Nested inputs are wrapped in their own marshallers so they are written as sub-objects
        // rather than flat values.
        writer.write("paymentProviderRequestData", new PaymentProviderData$1(paymentProviderData));
        FulfillmentOptionsInput fulfillmentInfo = request.fulfillmentInfo;
        writer.write("fulfillmentInfo", new FulfillmentOptionsInput$1(fulfillmentInfo));
        if (request.voucher.present) {
            if (request.voucher.value != null) {
                Voucher voucher = request.voucher.value;
                voucherMarshallable = new Voucher$1(voucher);
            }
            writer.write("voucher", voucherMarshallable);
        }
        PaymentRequest paymentRequest = request.paymentRequest;
        writer.write("paymentRequest", new PaymentRequest$1(paymentRequest));
        PaymentMethod2 paymentMethod = request.paymentMethod;
        writer.write("paymentMethod", new PaymentMethod2$1(paymentMethod));
    }
}
