/*
 * Reads each ticket list element as an object through a new OrderDetailsTicketObjectReader, which
 * maps the element with this reader's OrderDetails mapper.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseReader;

final class OrderDetailsTicketItemReader implements ResponseReader.ListReader<OrderDetailsQuery.Ticket> {
  OrderDetailsTicketItemReader(OrderDetailsQuery.OrderDetails.Mapper mapper) {
    this.mapper = mapper;
  }

  final OrderDetailsQuery.OrderDetails.Mapper mapper;

  @Override
  public OrderDetailsQuery.Ticket read(ResponseReader.ListItemReader listItemReader) {
    return listItemReader.readObject(new OrderDetailsTicketObjectReader(this));
  }
}
