package unnamed;

import com.apollographql.apollo.api.ResponseReader;

/**
 * Reads each timeline checkpoint element by passing it to an object reader tied to this mapper.
 */
final class TimelineCheckpointItemReader implements ResponseReader.ListReader<OrderDetailsQuery.TimelineCheckpoint> {
  TimelineCheckpointItemReader(OrderDetailsQuery.OrderDetailsModel.Mapper mapper) {
    this.mapper = mapper;
  }

  final OrderDetailsQuery.OrderDetailsModel.Mapper mapper;

  @Override
  public OrderDetailsQuery.TimelineCheckpoint read(ResponseReader.ListItemReader listItemReader) {
    return listItemReader.readObject(new TimelineCheckpointObjectReader(this));
  }
}
