package unnamed;

/**
 * Writes the five performer strings in Performer.FIELDS order.
 */
final class PerformerMarshaller implements Marshaller {
  PerformerMarshaller(OrderDetailsQuery.Performer performer) {
    this.performer = performer;
  }

  final OrderDetailsQuery.Performer performer;

  @Override
  public void marshal(ResponseWriter writer) {
    // Indexes 0 to 4 must line up with the descriptor array; inserting a field shifts every later
    // index.
    writer.writeString(OrderDetailsQuery.Performer.FIELDS[0], this.performer.typename);
    writer.writeString(OrderDetailsQuery.Performer.FIELDS[1], this.performer.name);
    writer.writeString(OrderDetailsQuery.Performer.FIELDS[2], this.performer.description);
    writer.writeString(OrderDetailsQuery.Performer.FIELDS[3], this.performer.imageUrl);
    writer.writeString(OrderDetailsQuery.Performer.FIELDS[4], this.performer.websiteUrl);
  }
}
