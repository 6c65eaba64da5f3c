/*
 * Writes an order details object field by field in the order of OrderDetails.FIELDS, from the
 * typename through to the order details model. Nested objects go to their own marshallers, which
 * are created only for non-null values. The two lists write each element through
 * ExtendedLineItemMarshaller or TicketMarshaller. Creation and revocation times are custom
 * scalars, written through writeCustom with their descriptors cast to CustomTypeField.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class OrderDetailsMarshaller implements ResponseFieldMarshaller {
  OrderDetailsMarshaller(OrderDetailsQuery.OrderDetails orderDetails) {
    this.orderDetails = orderDetails;
  }

  final OrderDetailsQuery.OrderDetails orderDetails;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.OrderDetails.FIELDS[0], this.orderDetails.__typename);
    writer.writeString(OrderDetailsQuery.OrderDetails.FIELDS[1], this.orderDetails.hashId);
    // A null nested value sends null to writeObject instead of a marshaller, so no nested
    // marshaller ever receives a null object.
    writer.writeObject(OrderDetailsQuery.OrderDetails.FIELDS[2], this.orderDetails.priceInfo != null?new PriceInfoMarshaller(this.orderDetails.priceInfo):null);
    // The cast needs FIELDS[3] to be declared as a custom-type field; any other descriptor type
    // throws ClassCastException here. FIELDS[8] below follows the same rule.
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.OrderDetails.FIELDS[3], this.orderDetails.creationTime);
    writer.writeObject(OrderDetailsQuery.OrderDetails.FIELDS[4], this.orderDetails.customerData != null?new CustomerDataMarshaller(this.orderDetails.customerData):null);
    writer.writeObject(OrderDetailsQuery.OrderDetails.FIELDS[5], this.orderDetails.paymentInfo != null?new PaymentInfoMarshaller(this.orderDetails.paymentInfo):null);
    writer.writeString(OrderDetailsQuery.OrderDetails.FIELDS[6], this.orderDetails.paymentStatusDisplayTextKey);
    // The list writer is called once per element and casts it to ExtendedLineItem; an element of
    // another type throws ClassCastException.
    writer.writeList(OrderDetailsQuery.OrderDetails.FIELDS[7], this.orderDetails.extendedLineItems, new ResponseWriter.ListWriter() {
      @Override
      public void write(Object item, ResponseWriter.ListItemWriter listItemWriter) {
        listItemWriter.writeObject(new ExtendedLineItemMarshaller((OrderDetailsQuery.ExtendedLineItem)item));
      }
    });
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.OrderDetails.FIELDS[8], this.orderDetails.revocationTime);
    writer.writeString(OrderDetailsQuery.OrderDetails.FIELDS[9], this.orderDetails.primaryEmail);
    writer.writeObject(OrderDetailsQuery.OrderDetails.FIELDS[10], this.orderDetails.fulfillment != null?new FulfillmentMarshaller(this.orderDetails.fulfillment):null);
    writer.writeObject(OrderDetailsQuery.OrderDetails.FIELDS[11], this.orderDetails.currentPrice != null?new CurrentPriceMarshaller(this.orderDetails.currentPrice):null);
    // Tickets follow the same pattern. Each ticket's fields are then spread through
    // TicketFragmentsMarshaller after its typename.
    writer.writeList(OrderDetailsQuery.OrderDetails.FIELDS[12], this.orderDetails.tickets, new ResponseWriter.ListWriter() {
      @Override
      public void write(Object item, ResponseWriter.ListItemWriter listItemWriter) {
        listItemWriter.writeObject(new TicketMarshaller((OrderDetailsQuery.Ticket)item));
      }
    });
    writer.writeObject(OrderDetailsQuery.OrderDetails.FIELDS[13], this.orderDetails.orderDetailsModel != null?new OrderDetailsModelMarshaller(this.orderDetails.orderDetailsModel):null);
  }
}
