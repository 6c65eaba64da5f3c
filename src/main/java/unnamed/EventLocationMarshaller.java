/*
 * Writes a legal document URLs object as a typename and six link strings, each under the
 * LegalDocumentUrls.FIELDS descriptor at the same index. EventMarshaller calls it for the last
 * field of the shop info.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

/**
 * Writes the seven legal document links in FIELDS order.
 */
final class EventLocationMarshaller implements ResponseFieldMarshaller {
  EventLocationMarshaller(OrderDetailsQuery.LegalDocumentUrls eventLocation) {
    this.eventLocation = eventLocation;
  }

  final OrderDetailsQuery.LegalDocumentUrls eventLocation;

  @Override
  public void marshal(ResponseWriter writer) {
    // Each call pairs FIELDS[i] with one value. If FIELDS is reordered without changing these
    // calls, values end up under the wrong response keys.
    writer.writeString(OrderDetailsQuery.LegalDocumentUrls.FIELDS[0], this.eventLocation.__typename);
    writer.writeString(OrderDetailsQuery.LegalDocumentUrls.FIELDS[1], this.eventLocation.generalTerms);
    writer.writeString(OrderDetailsQuery.LegalDocumentUrls.FIELDS[2], this.eventLocation.siteInfo);
    writer.writeString(OrderDetailsQuery.LegalDocumentUrls.FIELDS[3], this.eventLocation.privacyPolicy);
    writer.writeString(OrderDetailsQuery.LegalDocumentUrls.FIELDS[4], this.eventLocation.cancellationPolicy);
    writer.writeString(OrderDetailsQuery.LegalDocumentUrls.FIELDS[5], this.eventLocation.batteryRegulationInfo);
    writer.writeString(OrderDetailsQuery.LegalDocumentUrls.FIELDS[6], this.eventLocation.elektroGInfo);
  }
}
