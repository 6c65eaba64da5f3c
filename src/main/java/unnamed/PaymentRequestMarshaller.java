/*
 * Writes a PaymentRequest. The shop id and the total amount are written on every call; the
 * merchant id and the order reference are written only when their Input is defined.
 */
package unnamed;

import java.io.IOException;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

final class PaymentRequestMarshaller implements InputFieldMarshaller {
    final PaymentRequest paymentRequest;

    PaymentRequestMarshaller(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    @Override
    public final void marshal(InputFieldWriter writer) throws IOException {
        // Boxed because write takes an object; shopId is always written.
        writer.writeLong("shopId", Long.valueOf(paymentRequest.shopId));
        // An undefined optional field is left out of the object entirely rather than written as a
        // null.
        if (paymentRequest.merchantId.defined) {
            writer.writeString("merchantId", paymentRequest.merchantId.value);
        }
        if (paymentRequest.orderReference.defined) {
            writer.writeString("orderReference", paymentRequest.orderReference.value);
        }
        // totalAmount is always written as a string, with no defined check, because it is a plain
        // field rather than an Input.
        writer.writeString("totalAmount", paymentRequest.totalAmount);
    }
}
