/*
 * Fields go to the writer in a fixed order. Each optional input carries a defined flag and a
 * value, and only the flag decides whether a key appears, so a defined null is still written, as
 * null.
 */
package unnamed;

import java.io.IOException;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

/**
 * Writes an OrderRequest as form fields. Required fields are always written; optional ones only
 * when present.
 */
public final class OrderRequestMarshaller implements InputFieldMarshaller {
    final OrderRequest request;

    public OrderRequestMarshaller(OrderRequest request) {
        this.request = request;
    }

    @Override
    public final void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("offerId", request.offerId);
        // The quantity is boxed to a Long for writeLong.
        writer.writeLong("quantity", Long.valueOf(request.quantity));
        writer.writeString("shippingCosts", request.shippingCosts);
        // Example: an undefined singleItemPrice leaves the key out, while a defined one is written
        // even if its value is null.
        if (request.singleItemPrice.defined) {
            writer.writeString("singleItemPrice", request.singleItemPrice.value);
        }
        // Both addresses are required and go through their own toMarshallable conversion.
        writer.writeObject("billingAddress", request.billingAddress.toMarshallable());
        writer.writeObject("deliveryAddress", request.deliveryAddress.toMarshallable());
        boolean addressContextPresent = request.addressContext.defined;
        // Stays null when the voucher Optional is present but holds null, so "voucher" is then
        // written as null.
        VoucherMarshaller voucherMarshallable = null;
        if (addressContextPresent) {
            // A defined but null addressContext is written as an explicit null object.
            writer.writeObject("addressContext", request.addressContext.value != null ? request.addressContext.value.marshaller() : null);
        }
        if (request.email.defined) {
            writer.writeString("email", request.email.value);
        }
        if (request.phoneNumber.defined) {
            writer.writeString("phoneNumber", request.phoneNumber.value);
        }
        PaymentProviderData paymentProviderData = request.paymentProviderRequestData;
        // Nested inputs are wrapped in their own marshallers so they are written as sub-objects
        // rather than flat values.
        writer.writeObject("paymentProviderRequestData", new PaymentProviderDataMarshaller(paymentProviderData));
        FulfillmentOptionsInput fulfillmentInfo = request.fulfillmentInfo;
        writer.writeObject("fulfillmentInfo", new FulfillmentOptionsInputMarshaller(fulfillmentInfo));
        // Example: an undefined voucher writes no key, a defined voucher writes its marshaller,
        // and a defined null writes null.
        if (request.voucher.defined) {
            if (request.voucher.value != null) {
                Voucher voucher = request.voucher.value;
                voucherMarshallable = new VoucherMarshaller(voucher);
            }
            writer.writeObject("voucher", voucherMarshallable);
        }
        // The payment request and payment method are written last, without any condition.
        PaymentRequest paymentRequest = request.paymentRequest;
        writer.writeObject("paymentRequest", new PaymentRequestMarshaller(paymentRequest));
        PaymentMethodInput paymentMethod = request.paymentMethod;
        writer.writeObject("paymentMethod", new PaymentMethodMarshaller(paymentMethod));
    }
}
