package unnamed;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

/**
 * Writes the nine shop fields in FIELDS order.
 */
final class EventMarshaller implements ResponseFieldMarshaller {
  EventMarshaller(OrderDetailsQuery.ShopInfo event) {
    this.event = event;
  }

  final OrderDetailsQuery.ShopInfo event;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.ShopInfo.FIELDS[0], this.event.__typename);
    // Address and legal document links are optional; a null value writes a null field.
    writer.writeObject(OrderDetailsQuery.ShopInfo.FIELDS[1], this.event.address != null?new PerformerMarshaller(this.event.address):null);
    // shopId is a custom scalar and is written through its custom-type descriptor.
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.ShopInfo.FIELDS[2], this.event.shopId);
    writer.writeString(OrderDetailsQuery.ShopInfo.FIELDS[3], this.event.shopName);
    writer.writeString(OrderDetailsQuery.ShopInfo.FIELDS[4], this.event.shopLogoURL);
    writer.writeLong(OrderDetailsQuery.ShopInfo.FIELDS[5], this.event.ratingCount);
    writer.writeDouble(OrderDetailsQuery.ShopInfo.FIELDS[6], this.event.ratingValue);
    writer.writeBoolean(OrderDetailsQuery.ShopInfo.FIELDS[7], this.event.certifiedForOnTimeDelivery);
    writer.writeObject(OrderDetailsQuery.ShopInfo.FIELDS[8], this.event.legalDocumentUrls != null?new EventLocationMarshaller(this.event.legalDocumentUrls):null);
  }
}
