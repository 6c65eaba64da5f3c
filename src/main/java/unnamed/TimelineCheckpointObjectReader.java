package unnamed;

import com.apollographql.apollo.api.ResponseReader;

/**
 * Reads one checkpoint element with the checkpoint mapper reached through its list reader.
 */
final class TimelineCheckpointObjectReader implements ResponseReader.ObjectReader<OrderDetailsQuery.TimelineCheckpoint> {
  TimelineCheckpointObjectReader(TimelineCheckpointItemReader itemReader) {
    this.itemReader = itemReader;
  }

  final TimelineCheckpointItemReader itemReader;

  @Override
  public OrderDetailsQuery.TimelineCheckpoint read(ResponseReader reader) {
    return this.itemReader.mapper.timelineCheckpointFieldMapper.map(reader);
  }
}
