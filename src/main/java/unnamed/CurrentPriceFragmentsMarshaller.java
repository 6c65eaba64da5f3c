package unnamed;

/**
 * Adds price fragment fields to the writer; a null fragment writes nothing.
 */
final class CurrentPriceFragmentsMarshaller implements Marshaller {
  CurrentPriceFragmentsMarshaller(OrderDetailsQuery.CurrentPrice.Fragments fragments) {
    this.fragments = fragments;
  }

  final OrderDetailsQuery.CurrentPrice.Fragments fragments;

  @Override
  public void marshal(ResponseWriter writer) {
    PriceFields priceFields = this.fragments.priceFields;
    if (priceFields != null) {
      priceFields.marshaller().marshal(writer);
    }
  }
}
