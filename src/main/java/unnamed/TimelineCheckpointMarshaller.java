/*
 * Writes one timeline checkpoint object in TimelineCheckpoint.FIELDS order: typename, title and
 * description keys, two custom-scalar times, location, four status flags and the checkpoint type.
 * OrderDetailsModelMarshaller creates one of these for each list element.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class TimelineCheckpointMarshaller implements ResponseFieldMarshaller {
  TimelineCheckpointMarshaller(OrderDetailsQuery.TimelineCheckpoint timelineCheckpoint) {
    this.timelineCheckpoint = timelineCheckpoint;
  }

  final OrderDetailsQuery.TimelineCheckpoint timelineCheckpoint;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[0], this.timelineCheckpoint.__typename);
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[1], this.timelineCheckpoint.titleKey);
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[2], this.timelineCheckpoint.descriptionKey);
    // checkpointTime and shipmentPickupDate are custom scalars, which is why their descriptors are cast.
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.TimelineCheckpoint.FIELDS[3], this.timelineCheckpoint.checkpointTime);
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.TimelineCheckpoint.FIELDS[4], this.timelineCheckpoint.shipmentPickupDate);
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[5], this.timelineCheckpoint.location);
    // The main, error, success and current flags are independent fields, and nothing here stops
    // more than one of them from being set.
    writer.writeBoolean(OrderDetailsQuery.TimelineCheckpoint.FIELDS[6], this.timelineCheckpoint.mainCheckpoint);
    writer.writeBoolean(OrderDetailsQuery.TimelineCheckpoint.FIELDS[7], this.timelineCheckpoint.errorCheckpoint);
    writer.writeBoolean(OrderDetailsQuery.TimelineCheckpoint.FIELDS[8], this.timelineCheckpoint.successCheckpoint);
    // The payment method and support button enums write value, but the checkpoint type writes
    // rawValue.
    writer.writeBoolean(OrderDetailsQuery.TimelineCheckpoint.FIELDS[9], this.timelineCheckpoint.currentCheckpoint);
    // The checkpoint type enum is written as its raw value, and a null type writes null.
    writer.writeString(OrderDetailsQuery.TimelineCheckpoint.FIELDS[10], this.timelineCheckpoint.checkpointType != null?this.timelineCheckpoint.checkpointType.rawValue:null);
  }
}
