/*
 * Serialises a PaymentProviderData input: four URL strings and a shop id, each written only when
 * its Input is defined. The test is defined rather than a null check, so a field set to null
 * through its Input still reaches the writer, while a field never set is absent from the object.
 */
package unnamed;

import java.io.IOException;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

/**
 * Writes only the fields whose Optional is present.
 */
final class PaymentProviderDataMarshaller implements InputFieldMarshaller {
    final PaymentProviderData paymentProviderData;

    PaymentProviderDataMarshaller(PaymentProviderData paymentProviderData) {
        this.paymentProviderData = paymentProviderData;
    }

    @Override
    public final void marshal(InputFieldWriter writer) throws IOException {
        // The checks run in a fixed order, which is the order the keys reach the writer: baseUrl,
        // successUrl, errorUrl, cancelUrl, then shopId.
        if (paymentProviderData.baseUrl.defined) {
            writer.writeString("baseUrl", paymentProviderData.baseUrl.value);
        }
        if (paymentProviderData.successUrl.defined) {
            writer.writeString("successUrl", paymentProviderData.successUrl.value);
        }
        if (paymentProviderData.errorUrl.defined) {
            writer.writeString("errorUrl", paymentProviderData.errorUrl.value);
        }
        if (paymentProviderData.cancelUrl.defined) {
            writer.writeString("cancelUrl", paymentProviderData.cancelUrl.value);
        }
        // Uses the same defined test as the URLs; the value may still be null here.
        if (paymentProviderData.shopId.defined) {
            // shopId is written with the LONG scalar type, unlike the untyped writes of the String
            // fields.
            writer.writeCustom("shopId", CustomType.LONG, paymentProviderData.shopId.value != null ? paymentProviderData.shopId.value : null);
        }
    }
}
