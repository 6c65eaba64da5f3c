/*
 * Writes a payment info object as three strings: the typename, the payment method enum converted
 * to its value, and the credit card brand.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class PaymentInfoMarshaller implements ResponseFieldMarshaller {
  PaymentInfoMarshaller(OrderDetailsQuery.PaymentInfo paymentInfo) {
    this.paymentInfo = paymentInfo;
  }

  final OrderDetailsQuery.PaymentInfo paymentInfo;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.PaymentInfo.FIELDS[0], this.paymentInfo.__typename);
    // The payment method enum is written as its value, and a null method writes null.
    writer.writeString(OrderDetailsQuery.PaymentInfo.FIELDS[1], this.paymentInfo.paymentMethodType != null?this.paymentInfo.paymentMethodType.value:null);
    // The card brand is written as given, with no check against the payment method written before
    // it.
    writer.writeString(OrderDetailsQuery.PaymentInfo.FIELDS[2], this.paymentInfo.creditCardBrand);
  }
}
