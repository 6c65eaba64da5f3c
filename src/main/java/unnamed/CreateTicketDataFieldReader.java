/*
 * Object reader that the createTicket data mapper passes to readObject; it builds the nested
 * CreatedTicket by delegating to the static mapCreatedTicket method.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseReader;

final class CreateTicketDataFieldReader implements ResponseReader.ObjectReader {
  final CreateTicketMutation.Data.CreateTicketDataMapper mapper;
  CreateTicketDataFieldReader(CreateTicketMutation.Data.CreateTicketDataMapper mapper) {
    this.mapper = mapper;
  }
  @Override
  public Object read(ResponseReader reader) {
    return CreateTicketMutation.CreatedTicket.CreatedTicketMapper.mapCreatedTicket(reader);
  }
}
