package unnamed;

/**
 * Reads one checkpoint element without using the mapper of its list reader.
 */
final class TimelineCheckpointObjectReader implements ResponseReader.ObjectReader<OrderDetailsQuery.TimelineCheckpoint> {
  TimelineCheckpointObjectReader(TimelineCheckpointItemReader itemReader) {
    this.itemReader = itemReader;
  }

  final TimelineCheckpointItemReader itemReader;

  @Override
  public OrderDetailsQuery.TimelineCheckpoint read(ResponseReader reader) {
    // no checkpoint mapper is held here; the call is made on a null reference
    return ((OrderDetailsQuery.TimelineCheckpoint.Mapper) null).map(reader);
  }
}
