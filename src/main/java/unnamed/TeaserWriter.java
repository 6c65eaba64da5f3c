/*
 * Writes a Teaser back into a response: its __typename goes to field 0, then FragmentsWriter adds
 * the fragment's fields on the same writer, matching the shape that mapTeaser reads.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class TeaserWriter implements ResponseFieldMarshaller {
  final LandingPageTeaserQuery.Teaser teaser;
  TeaserWriter(LandingPageTeaserQuery.Teaser teaser) {
    this.teaser = teaser;
  }
  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(LandingPageTeaserQuery.Teaser.RESPONSE_FIELDS[0], teaser.typename);
    FragmentsWriter fragmentsWriter = new FragmentsWriter(teaser.fragments);
    fragmentsWriter.marshal(writer);
  }
}
