package unnamed;

/**
 * Adds the customer fragment's fields to the writer; a null fragment writes nothing.
 */
final class RecipientFragmentsMarshaller implements Marshaller {
  RecipientFragmentsMarshaller(OrderDetailsQuery.Recipient.Fragments fragments) {
    this.fragments = fragments;
  }

  final OrderDetailsQuery.Recipient.Fragments fragments;

  @Override
  public void marshal(ResponseWriter writer) {
    CustomerFields customerFields = this.fragments.customerFields;
    if (customerFields != null) {
      customerFields.marshaller().marshal(writer);
    }
  }
}
