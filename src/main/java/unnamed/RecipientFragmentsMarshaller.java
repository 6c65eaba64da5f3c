/*
 * Writes a billing address's fragment fields by running the address-fields fragment marshaller on
 * the caller's writer. When that fragment is null, nothing is written beyond the typename.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class RecipientFragmentsMarshaller implements ResponseFieldMarshaller {
  RecipientFragmentsMarshaller(OrderDetailsQuery.BillingAddress.Fragments fragments) {
    this.fragments = fragments;
  }

  final OrderDetailsQuery.BillingAddress.Fragments fragments;

  @Override
  public void marshal(ResponseWriter writer) {
    OrderDetailsAddressFields customerFields = this.fragments.orderDetailsAddressFields;
    if (customerFields != null) {
      customerFields.marshaller().marshal(writer);
    }
  }
}
