package unnamed;

/**
 * Writes the seven location strings in FIELDS order.
 */
final class EventLocationMarshaller implements Marshaller {
  EventLocationMarshaller(OrderDetailsQuery.EventLocation eventLocation) {
    this.eventLocation = eventLocation;
  }

  final OrderDetailsQuery.EventLocation eventLocation;

  @Override
  public void marshal(ResponseWriter writer) {
    // Every write is a plain string; indexes 0 to 6 must match the descriptor array.
    writer.writeString(OrderDetailsQuery.EventLocation.FIELDS[0], this.eventLocation.typename);
    writer.writeString(OrderDetailsQuery.EventLocation.FIELDS[1], this.eventLocation.name);
    writer.writeString(OrderDetailsQuery.EventLocation.FIELDS[2], this.eventLocation.street);
    writer.writeString(OrderDetailsQuery.EventLocation.FIELDS[3], this.eventLocation.zipCode);
    writer.writeString(OrderDetailsQuery.EventLocation.FIELDS[4], this.eventLocation.city);
    writer.writeString(OrderDetailsQuery.EventLocation.FIELDS[5], this.eventLocation.country);
    writer.writeString(OrderDetailsQuery.EventLocation.FIELDS[6], this.eventLocation.region);
  }
}
