/*
 * Writes a teaser's fragment fields into the same writer as the enclosing teaser, so they sit
 * beside its __typename instead of in a nested object. A null fragment writes nothing.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class FragmentsWriter implements ResponseFieldMarshaller {
  final LandingPageTeaserQuery.Teaser.Fragments fragments;
  FragmentsWriter(LandingPageTeaserQuery.Teaser.Fragments fragments) {
    this.fragments = fragments;
  }
  @Override
  public void marshal(ResponseWriter writer) {
    final LandingPageTeaserFields $landingPageTeaserFields = fragments.landingPageTeaserFields;
    if ($landingPageTeaserFields != null) {
      $landingPageTeaserFields.marshaller().marshal(writer);
    }
  }
}
