/*
 * Writes a shop address object under the descriptors of Address.FIELDS. EventMarshaller uses it
 * for the address field of the shop info.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

/**
 * Writes the five shop address strings in Address.FIELDS order.
 */
final class PerformerMarshaller implements ResponseFieldMarshaller {
  PerformerMarshaller(OrderDetailsQuery.Address performer) {
    this.performer = performer;
  }

  final OrderDetailsQuery.Address performer;

  @Override
  public void marshal(ResponseWriter writer) {
    // Index 0 holds the typename, followed by street, postal code, city and country. The calls
    // have to follow the order of Address.FIELDS.
    writer.writeString(OrderDetailsQuery.Address.FIELDS[0], this.performer.__typename);
    writer.writeString(OrderDetailsQuery.Address.FIELDS[1], this.performer.street);
    writer.writeString(OrderDetailsQuery.Address.FIELDS[2], this.performer.postalCode);
    writer.writeString(OrderDetailsQuery.Address.FIELDS[3], this.performer.city);
    writer.writeString(OrderDetailsQuery.Address.FIELDS[4], this.performer.country);
  }
}
