/*
 * Writes a ticket's fragment fields by running the ticket-fields fragment marshaller on the
 * caller's writer. A null fragment adds nothing after the typename.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class TicketFragmentsMarshaller implements ResponseFieldMarshaller {
  TicketFragmentsMarshaller(OrderDetailsQuery.Ticket.Fragments fragments) {
    this.fragments = fragments;
  }

  final OrderDetailsQuery.Ticket.Fragments fragments;

  @Override
  public void marshal(ResponseWriter writer) {
    TicketFields ticketFields = this.fragments.ticketFields;
    if (ticketFields != null) {
      ticketFields.marshaller().marshal(writer);
    }
  }
}
