/*
 * Writes a billing address object as its typename, followed by the address-fields fragment spread
 * inline through RecipientFragmentsMarshaller, the same shape CustomerMarshaller uses for
 * shipping.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class RecipientMarshaller implements ResponseFieldMarshaller {
  RecipientMarshaller(OrderDetailsQuery.BillingAddress recipient) {
    this.recipient = recipient;
  }

  final OrderDetailsQuery.BillingAddress recipient;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.BillingAddress.FIELDS[0], this.recipient.__typename);
    OrderDetailsQuery.BillingAddress.Fragments fragments = this.recipient.fragments;
    new RecipientFragmentsMarshaller(fragments).marshal(writer);
  }
}
