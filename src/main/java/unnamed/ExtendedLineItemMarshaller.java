package unnamed;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

/**
 * Writes the line-item fields in ExtendedLineItem.FIELDS order.
 */
final class ExtendedLineItemMarshaller implements ResponseFieldMarshaller {
  ExtendedLineItemMarshaller(OrderDetailsQuery.ExtendedLineItem extendedLineItem) {
    this.extendedLineItem = extendedLineItem;
  }

  final OrderDetailsQuery.ExtendedLineItem extendedLineItem;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.ExtendedLineItem.FIELDS[0], this.extendedLineItem.__typename);
    // productId is a custom scalar, so it goes through writeCustom with a cast descriptor.
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.ExtendedLineItem.FIELDS[1], this.extendedLineItem.productId);
    writer.writeString(OrderDetailsQuery.ExtendedLineItem.FIELDS[2], this.extendedLineItem.title);
    writer.writeString(OrderDetailsQuery.ExtendedLineItem.FIELDS[3], this.extendedLineItem.imageUrl);
    writer.writeString(OrderDetailsQuery.ExtendedLineItem.FIELDS[4], this.extendedLineItem.price);
    writer.writeLong(OrderDetailsQuery.ExtendedLineItem.FIELDS[5], this.extendedLineItem.quantity);
    // A null shop info gives a null marshaller, so the field is written as null.
    writer.writeObject(OrderDetailsQuery.ExtendedLineItem.FIELDS[6], this.extendedLineItem.shopInfo != null?new EventMarshaller(this.extendedLineItem.shopInfo):null);
  }
}
