package unnamed;

/**
 * Writes the five customer-data fields in FIELDS order.
 */
final class CustomerDataMarshaller implements Marshaller {
  CustomerDataMarshaller(OrderDetailsQuery.CustomerData customerData) {
    this.customerData = customerData;
  }

  final OrderDetailsQuery.CustomerData customerData;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.CustomerData.FIELDS[0], this.customerData.typename);
    writer.writeString(OrderDetailsQuery.CustomerData.FIELDS[1], this.customerData.customerId);
    // Customer and recipient are optional; a null value gives a null marshaller and a null field.
    writer.writeObject(OrderDetailsQuery.CustomerData.FIELDS[2], this.customerData.customer != null?new CustomerMarshaller(this.customerData.customer):null);
    writer.writeObject(OrderDetailsQuery.CustomerData.FIELDS[3], this.customerData.recipient != null?new RecipientMarshaller(this.customerData.recipient):null);
    writer.writeString(OrderDetailsQuery.CustomerData.FIELDS[4], this.customerData.locale);
  }
}
