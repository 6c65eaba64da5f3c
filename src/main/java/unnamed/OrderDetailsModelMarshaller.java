package unnamed;

/**
 * Writes the model fields in FIELDS order, with the checkpoint list second.
 */
final class OrderDetailsModelMarshaller implements Marshaller {
  OrderDetailsModelMarshaller(OrderDetailsQuery.OrderDetailsModel orderDetailsModel) {
    this.orderDetailsModel = orderDetailsModel;
  }

  final OrderDetailsQuery.OrderDetailsModel orderDetailsModel;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.OrderDetailsModel.FIELDS[0], this.orderDetailsModel.typename);
    // Each list element is cast to TimelineCheckpoint; any other type fails the cast.
    writer.writeList(OrderDetailsQuery.OrderDetailsModel.FIELDS[1], this.orderDetailsModel.timelineCheckpoints, new ResponseWriter.ListWriter() {
      @Override
      public void write(Object item, ResponseWriter.ListItemWriter listItemWriter) {
        listItemWriter.writeObject(new TimelineCheckpointMarshaller((OrderDetailsQuery.TimelineCheckpoint)item));
      }
    });
    writer.writeString(OrderDetailsQuery.OrderDetailsModel.FIELDS[2], this.orderDetailsModel.title);
    writer.writeString(OrderDetailsQuery.OrderDetailsModel.FIELDS[3], this.orderDetailsModel.subtitle);
    writer.writeString(OrderDetailsQuery.OrderDetailsModel.FIELDS[4], this.orderDetailsModel.description);
    writer.writeString(OrderDetailsQuery.OrderDetailsModel.FIELDS[5], this.orderDetailsModel.iconUrl);
    // The status enum is written as its raw value, and a null status writes a null string.
    writer.writeString(OrderDetailsQuery.OrderDetailsModel.FIELDS[6], this.orderDetailsModel.status != null?this.orderDetailsModel.status.rawValue:null);
    writer.writeString(OrderDetailsQuery.OrderDetailsModel.FIELDS[7], this.orderDetailsModel.statusText);
  }
}
