/*
 * Reads the top-level order details object by delegating to the orderDetailsFieldMapper held by
 * the Data mapper it was given.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseReader;

final class OrderDetailsQueryDataMapper implements ResponseReader.ObjectReader<OrderDetailsQuery.OrderDetails> {
  OrderDetailsQueryDataMapper(OrderDetailsQuery.Data.Mapper mapper) {
    this.mapper = mapper;
  }

  final OrderDetailsQuery.Data.Mapper mapper;

  @Override
  public OrderDetailsQuery.OrderDetails read(ResponseReader reader) {
    return mapper.orderDetailsFieldMapper.map(reader);
  }
}
