/*
 * Writes a current price object as its typename under FIELDS[0], followed by its fragment fields,
 * which are spread into the same writer through CurrentPriceFragmentsMarshaller.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class CurrentPriceMarshaller implements ResponseFieldMarshaller {
  CurrentPriceMarshaller(OrderDetailsQuery.CurrentPrice currentPrice) {
    this.currentPrice = currentPrice;
  }

  final OrderDetailsQuery.CurrentPrice currentPrice;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.CurrentPrice.FIELDS[0], this.currentPrice.__typename);
    OrderDetailsQuery.CurrentPrice.Fragments fragments = this.currentPrice.fragments;
    // The fragment marshaller runs directly on this writer instead of through writeObject, so its
    // fields stay at this level and are not nested under a key.
    new CurrentPriceFragmentsMarshaller(fragments).marshal(writer);
  }
}
