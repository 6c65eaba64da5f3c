/*
 * Writes one ticket object as its typename, followed by its ticket-fields fragment spread inline
 * through TicketFragmentsMarshaller.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class TicketMarshaller implements ResponseFieldMarshaller {
  TicketMarshaller(OrderDetailsQuery.Ticket ticket) {
    this.ticket = ticket;
  }

  final OrderDetailsQuery.Ticket ticket;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.Ticket.FIELDS[0], this.ticket.__typename);
    OrderDetailsQuery.Ticket.Fragments fragments = this.ticket.fragments;
    new TicketFragmentsMarshaller(fragments).marshal(writer);
  }
}
