/*
 * Reads each element of the extended line items list as an object. For each one it creates an
 * OrderDetailsMapperItemObjectReader, which maps the element with this reader's OrderDetails
 * mapper.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseReader;

final class OrderDetailsMapperItemReader implements ResponseReader.ListReader<OrderDetailsQuery.ExtendedLineItem> {
  OrderDetailsMapperItemReader(OrderDetailsQuery.OrderDetails.Mapper mapper) {
    this.mapper = mapper;
  }

  final OrderDetailsQuery.OrderDetails.Mapper mapper;

  @Override
  public OrderDetailsQuery.ExtendedLineItem read(ResponseReader.ListItemReader listItemReader) {
    return listItemReader.readObject(new OrderDetailsMapperItemObjectReader(this));
  }
}
