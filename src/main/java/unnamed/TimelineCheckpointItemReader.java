package unnamed;

/**
 * Reads each timeline checkpoint element; the mapper is kept but not used by the object reader.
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
