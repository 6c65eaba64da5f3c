/*
 * Writes a shipping address object as its typename, followed by the address-fields fragment spread
 * inline through CustomerFragmentsMarshaller. RecipientMarshaller does the same for the billing
 * address.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class CustomerMarshaller implements ResponseFieldMarshaller {
  CustomerMarshaller(OrderDetailsQuery.ShippingAddress customer) {
    this.customer = customer;
  }

  final OrderDetailsQuery.ShippingAddress customer;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.ShippingAddress.FIELDS[0], this.customer.__typename);
    OrderDetailsQuery.ShippingAddress.Fragments fragments = this.customer.fragments;
    new CustomerFragmentsMarshaller(fragments).marshal(writer);
  }
}
