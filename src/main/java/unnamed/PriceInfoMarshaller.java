/*
 * Writes a price info object as four strings: typename, line items price, shipping costs and gross
 * price. The prices are already strings, so this class does no rounding or formatting.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class PriceInfoMarshaller implements ResponseFieldMarshaller {
  PriceInfoMarshaller(OrderDetailsQuery.PriceInfo priceInfo) {
    this.priceInfo = priceInfo;
  }

  final OrderDetailsQuery.PriceInfo priceInfo;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.PriceInfo.FIELDS[0], this.priceInfo.__typename);
    writer.writeString(OrderDetailsQuery.PriceInfo.FIELDS[1], this.priceInfo.lineItemsPrice);
    writer.writeString(OrderDetailsQuery.PriceInfo.FIELDS[2], this.priceInfo.shippingCosts);
    writer.writeString(OrderDetailsQuery.PriceInfo.FIELDS[3], this.priceInfo.grossPrice);
  }
}
