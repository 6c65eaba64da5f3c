package unnamed;

/**
 * Adds customer fragment fields to the writer; a null fragment writes nothing.
 */
final class CustomerFragmentsMarshaller implements Marshaller {
  CustomerFragmentsMarshaller(OrderDetailsQuery.Customer.Fragments fragments) {
    this.fragments = fragments;
  }

  final OrderDetailsQuery.Customer.Fragments fragments;

  @Override
  public void marshal(ResponseWriter writer) {
    CustomerFields customerFields = this.fragments.customerFields;
    if (customerFields != null) {
      customerFields.marshaller().marshal(writer);
    }
  }
}
