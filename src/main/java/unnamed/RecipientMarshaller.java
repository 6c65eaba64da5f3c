package unnamed;

/**
 * Writes the type name, then lets the fragments write their fields flat on the same object.
 */
final class RecipientMarshaller implements Marshaller {
  RecipientMarshaller(OrderDetailsQuery.Recipient recipient) {
    this.recipient = recipient;
  }

  final OrderDetailsQuery.Recipient recipient;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.Recipient.FIELDS[0], this.recipient.typename);
    OrderDetailsQuery.Recipient.Fragments fragments = this.recipient.fragments;
    new RecipientFragmentsMarshaller(fragments).marshal(writer);
  }
}
