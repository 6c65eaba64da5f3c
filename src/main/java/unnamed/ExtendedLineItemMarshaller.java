package unnamed;

/**
 * Writes the line-item fields in ExtendedLineItem.FIELDS order.
 */
final class ExtendedLineItemMarshaller implements Marshaller {
  ExtendedLineItemMarshaller(OrderDetailsQuery.ExtendedLineItem extendedLineItem) {
    this.extendedLineItem = extendedLineItem;
  }

  final OrderDetailsQuery.ExtendedLineItem extendedLineItem;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.ExtendedLineItem.FIELDS[0], this.extendedLineItem.typename);
    // validFrom is a custom scalar, so it goes through writeCustom with a cast descriptor.
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.ExtendedLineItem.FIELDS[1], this.extendedLineItem.validFrom);
    writer.writeString(OrderDetailsQuery.ExtendedLineItem.FIELDS[2], this.extendedLineItem.title);
    writer.writeString(OrderDetailsQuery.ExtendedLineItem.FIELDS[3], this.extendedLineItem.subtitle);
    writer.writeString(OrderDetailsQuery.ExtendedLineItem.FIELDS[4], this.extendedLineItem.category);
    writer.writeString(OrderDetailsQuery.ExtendedLineItem.FIELDS[5], this.extendedLineItem.seatInfo);
    // A null event gives a null marshaller, so the field is written as null.
    writer.writeObject(OrderDetailsQuery.ExtendedLineItem.FIELDS[6], this.extendedLineItem.event != null?new EventMarshaller(this.extendedLineItem.event):null);
  }
}
