/*
 * Callback given to readObject for the landingPageTeaser field. It parses the nested object with
 * the TeaserMapper held by the calling data mapper, reusing that one instance.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseReader;

final class LandingPageTeaserDataReadCallback implements ResponseReader.ObjectReader {
  final LandingPageTeaserQuery.LandingPageTeaserData.LandingPageTeaserDataMapper mapper;
  LandingPageTeaserDataReadCallback(LandingPageTeaserQuery.LandingPageTeaserData.LandingPageTeaserDataMapper mapper) {
    this.mapper = mapper;
  }
  @Override
  public Object read(ResponseReader reader) {
    return mapper.teaserFieldMapper.mapTeaser(reader);
  }
}
