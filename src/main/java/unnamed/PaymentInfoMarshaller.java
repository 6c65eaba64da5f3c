package unnamed;

/**
 * Writes the three payment fields in FIELDS order.
 */
final class PaymentInfoMarshaller implements Marshaller {
  PaymentInfoMarshaller(OrderDetailsQuery.PaymentInfo paymentInfo) {
    this.paymentInfo = paymentInfo;
  }

  final OrderDetailsQuery.PaymentInfo paymentInfo;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.PaymentInfo.FIELDS[0], this.paymentInfo.typename);
    // The method enum is written as its raw value, and a null method writes null.
    writer.writeString(OrderDetailsQuery.PaymentInfo.FIELDS[1], this.paymentInfo.method != null?this.paymentInfo.method.rawValue:null);
    writer.writeString(OrderDetailsQuery.PaymentInfo.FIELDS[2], this.paymentInfo.label);
  }
}
