/*
 * Writes an order details model object: typename, the timeline checkpoints list, four show flags,
 * the support button state and whether the timeline starts collapsed. Each checkpoint element is
 * cast to TimelineCheckpoint and written as a nested object through TimelineCheckpointMarshaller.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class OrderDetailsModelMarshaller implements ResponseFieldMarshaller {
  OrderDetailsModelMarshaller(OrderDetailsQuery.OrderDetailsModel orderDetailsModel) {
    this.orderDetailsModel = orderDetailsModel;
  }

  final OrderDetailsQuery.OrderDetailsModel orderDetailsModel;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.OrderDetailsModel.FIELDS[0], this.orderDetailsModel.__typename);
    // The list writer runs once per element; an element that is not a TimelineCheckpoint fails the
    // cast.
    writer.writeList(OrderDetailsQuery.OrderDetailsModel.FIELDS[1], this.orderDetailsModel.timelineCheckpoints, new ResponseWriter.ListWriter() {
      @Override
      public void write(Object item, ResponseWriter.ListItemWriter listItemWriter) {
        listItemWriter.writeObject(new TimelineCheckpointMarshaller((OrderDetailsQuery.TimelineCheckpoint)item));
      }
    });
    // The four show flags sit at FIELDS indexes 2 to 5, and the collapsed flag comes last at index
    // 7, after the support button state.
    writer.writeBoolean(OrderDetailsQuery.OrderDetailsModel.FIELDS[2], this.orderDetailsModel.showWaitForCallMessage);
    writer.writeBoolean(OrderDetailsQuery.OrderDetailsModel.FIELDS[3], this.orderDetailsModel.showTimeline);
    writer.writeBoolean(OrderDetailsQuery.OrderDetailsModel.FIELDS[4], this.orderDetailsModel.showRatingButton);
    writer.writeBoolean(OrderDetailsQuery.OrderDetailsModel.FIELDS[5], this.orderDetailsModel.showDeliveryDate);
    // The support button state enum is written as its value, and a null state writes a null string.
    writer.writeString(OrderDetailsQuery.OrderDetailsModel.FIELDS[6], this.orderDetailsModel.supportButtonState != null?this.orderDetailsModel.supportButtonState.value:null);
    writer.writeBoolean(OrderDetailsQuery.OrderDetailsModel.FIELDS[7], this.orderDetailsModel.timelineCollapsedByDefault);
  }
}
