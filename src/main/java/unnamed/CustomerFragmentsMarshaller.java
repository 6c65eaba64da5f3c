/*
 * Writes a shipping address's fragment fields by running the address-fields fragment marshaller on
 * the caller's writer. When that fragment is null, nothing is written beyond what
 * CustomerMarshaller already wrote.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class CustomerFragmentsMarshaller implements ResponseFieldMarshaller {
  CustomerFragmentsMarshaller(OrderDetailsQuery.ShippingAddress.Fragments fragments) {
    this.fragments = fragments;
  }

  final OrderDetailsQuery.ShippingAddress.Fragments fragments;

  @Override
  public void marshal(ResponseWriter writer) {
    OrderDetailsAddressFields customerFields = this.fragments.orderDetailsAddressFields;
    if (customerFields != null) {
      customerFields.marshaller().marshal(writer);
    }
  }
}
