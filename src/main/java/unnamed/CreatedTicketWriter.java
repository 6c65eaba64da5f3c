/*
 * Writes a CreatedTicket back into a response, sending the type name to field 0 as a string and
 * the id to field 1 as a custom value, mirroring how mapCreatedTicket reads them.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class CreatedTicketWriter implements ResponseFieldMarshaller {
  final CreateTicketMutation.CreatedTicket createdTicket;
  CreatedTicketWriter(CreateTicketMutation.CreatedTicket createdTicket) {
    this.createdTicket = createdTicket;
  }
  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(CreateTicketMutation.CreatedTicket.RESPONSE_FIELDS[0], createdTicket.typename);
    writer.writeCustom((ResponseField.CustomTypeField) CreateTicketMutation.CreatedTicket.RESPONSE_FIELDS[1], createdTicket.id);
  }
}
