/*
 * Maps one ticket element with the ticketFieldMapper reached through its list reader's
 * OrderDetails mapper, so every element shares one mapper.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseReader;

final class OrderDetailsTicketObjectReader implements ResponseReader.ObjectReader<OrderDetailsQuery.Ticket> {
  OrderDetailsTicketObjectReader(OrderDetailsTicketItemReader itemReader) {
    this.itemReader = itemReader;
  }

  final OrderDetailsTicketItemReader itemReader;

  @Override
  public OrderDetailsQuery.Ticket read(ResponseReader reader) {
    return this.itemReader.mapper.ticketFieldMapper.map(reader);
  }
}
