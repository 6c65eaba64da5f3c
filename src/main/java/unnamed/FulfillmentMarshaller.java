/*
 * Writes a fulfillment object in FIELDS order: typename, tracking number, slug, delivery time,
 * slug logo name and slug tracking URL.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class FulfillmentMarshaller implements ResponseFieldMarshaller {
  FulfillmentMarshaller(OrderDetailsQuery.Fulfillment fulfillment) {
    this.fulfillment = fulfillment;
  }

  final OrderDetailsQuery.Fulfillment fulfillment;

  @Override
  public void marshal(ResponseWriter writer) {
    // The cast below works only if FIELDS[3] is declared as a custom-type field; any other
    // descriptor type throws ClassCastException there. The remaining indexes are written as plain
    // strings.
    writer.writeString(OrderDetailsQuery.Fulfillment.FIELDS[0], this.fulfillment.__typename);
    writer.writeString(OrderDetailsQuery.Fulfillment.FIELDS[1], this.fulfillment.trackingNumber);
    writer.writeString(OrderDetailsQuery.Fulfillment.FIELDS[2], this.fulfillment.slug);
    // shipmentDeliveryTime is a custom scalar and is written through its custom-type descriptor.
    writer.writeCustom((ResponseField.CustomTypeField) OrderDetailsQuery.Fulfillment.FIELDS[3], this.fulfillment.shipmentDeliveryTime);
    writer.writeString(OrderDetailsQuery.Fulfillment.FIELDS[4], this.fulfillment.slugLogoName);
    writer.writeString(OrderDetailsQuery.Fulfillment.FIELDS[5], this.fulfillment.slugTrackingUrl);
  }
}
