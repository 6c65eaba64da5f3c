package unnamed;

/**
 * Writes the nine event fields in FIELDS order.
 */
final class EventMarshaller implements Marshaller {
  EventMarshaller(OrderDetailsQuery.Event event) {
    this.event = event;
  }

  final OrderDetailsQuery.Event event;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.Event.FIELDS[0], this.event.typename);
    // Performer and location are optional; a null value writes a null field.
    writer.writeObject(OrderDetailsQuery.Event.FIELDS[1], this.event.performer != null?new PerformerMarshaller(this.event.performer):null);
    // startTime is a custom scalar and is written through its custom-type descriptor.
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.Event.FIELDS[2], this.event.startTime);
    writer.writeString(OrderDetailsQuery.Event.FIELDS[3], this.event.title);
    writer.writeString(OrderDetailsQuery.Event.FIELDS[4], this.event.subtitle);
    writer.writeString(OrderDetailsQuery.Event.FIELDS[5], this.event.imageUrl);
    writer.writeString(OrderDetailsQuery.Event.FIELDS[6], this.event.category);
    writer.writeString(OrderDetailsQuery.Event.FIELDS[7], this.event.admissionInfo);
    writer.writeObject(OrderDetailsQuery.Event.FIELDS[8], this.event.location != null?new EventLocationMarshaller(this.event.location):null);
  }
}
