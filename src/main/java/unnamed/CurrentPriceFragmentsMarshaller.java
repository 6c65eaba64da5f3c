/*
 * Writes the fragment part of a current price object by running the price-fields fragment's own
 * marshaller on the same writer. The fragment's fields therefore sit beside the typename that
 * CurrentPriceMarshaller wrote, and a null fragment adds nothing.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class CurrentPriceFragmentsMarshaller implements ResponseFieldMarshaller {
  CurrentPriceFragmentsMarshaller(OrderDetailsQuery.CurrentPrice.Fragments fragments) {
    this.fragments = fragments;
  }

  final OrderDetailsQuery.CurrentPrice.Fragments fragments;

  @Override
  public void marshal(ResponseWriter writer) {
    CurrentPriceFields priceFields = this.fragments.currentPriceFields;
    if (priceFields != null) {
      priceFields.marshaller().marshal(writer);
    }
  }
}
