/*
 * Writes a PaymentMethodInput's two fields into a GraphQL input object. Both are always written,
 * because the builder never produces a null in either.
 */
package unnamed;

import java.io.IOException;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

final class PaymentMethodMarshaller implements InputFieldMarshaller {
    final PaymentMethodInput paymentMethod;

    PaymentMethodMarshaller(PaymentMethodInput paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void marshal(InputFieldWriter writer) throws IOException {
        // Writes the enum's wire string, e.g. PAYPAL becomes "PayPal", not the constant name.
        writer.writeString("paymentMethodType", paymentMethod.paymentMethodType.value);
        // The cost goes out as a string, exactly as it is held, with no number formatting.
        writer.writeString("paymentMethodCost", paymentMethod.paymentMethodCost);
    }
}
