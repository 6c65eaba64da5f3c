package unnamed;

/**
 * Writes the type name, then the customer fragment's fields flat.
 */
final class CustomerMarshaller implements Marshaller {
  CustomerMarshaller(OrderDetailsQuery.Customer customer) {
    this.customer = customer;
  }

  final OrderDetailsQuery.Customer customer;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.Customer.FIELDS[0], this.customer.typename);
    OrderDetailsQuery.Customer.Fragments fragments = this.customer.fragments;
    new CustomerFragmentsMarshaller(fragments).marshal(writer);
  }
}
