package unnamed;

/**
 * Writes the eleven checkpoint fields in FIELDS order.
 */
final class TimelineCheckpointMarshaller implements Marshaller {
  TimelineCheckpointMarshaller(OrderDetailsQuery.TimelineCheckpoint timelineCheckpoint) {
    this.timelineCheckpoint = timelineCheckpoint;
  }

  final OrderDetailsQuery.TimelineCheckpoint timelineCheckpoint;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[0], this.timelineCheckpoint.typename);
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[1], this.timelineCheckpoint.title);
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[2], this.timelineCheckpoint.description);
    // startTime and endTime are custom scalars, which is why their descriptors are cast.
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.TimelineCheckpoint.FIELDS[3], this.timelineCheckpoint.startTime);
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.TimelineCheckpoint.FIELDS[4], this.timelineCheckpoint.endTime);
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[5], this.timelineCheckpoint.iconUrl);
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[6], this.timelineCheckpoint.label);
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[7], this.timelineCheckpoint.actionText);
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[8], this.timelineCheckpoint.actionUrl);
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[9], this.timelineCheckpoint.color);
    // The state enum is written as its raw value, and a null state writes null.
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[10], this.timelineCheckpoint.state != null?this.timelineCheckpoint.state.rawValue:null);
  }
}
