/*
 * Maps one extended line item element using the extendedLineItemFieldMapper, which it reaches
 * through its list reader's OrderDetails mapper. All elements therefore share that one mapper.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseReader;

final class OrderDetailsMapperItemObjectReader implements ResponseReader.ObjectReader<OrderDetailsQuery.ExtendedLineItem> {
  OrderDetailsMapperItemObjectReader(OrderDetailsMapperItemReader itemReader) {
    this.itemReader = itemReader;
  }

  final OrderDetailsMapperItemReader itemReader;

  @Override
  public OrderDetailsQuery.ExtendedLineItem read(ResponseReader reader) {
    return this.itemReader.mapper.extendedLineItemFieldMapper.map(reader);
  }
}
