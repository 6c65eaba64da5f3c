/*
 * Serializes a FulfillmentOptionsInput into GraphQL input fields. Each defined field is written
 * under its schema name. Enums go out as their rawValue string, and the option list goes out as
 * nested objects through ShippingOptionCostMarshaller. Absent fields are skipped, so the server
 * sees no key for them.
 */
package unnamed;

import java.io.IOException;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

final class FulfillmentOptionsInputMarshaller implements InputFieldMarshaller {
  final FulfillmentOptionsInput fulfillmentOptionsInput;

  FulfillmentOptionsInputMarshaller(FulfillmentOptionsInput fulfillmentOptionsInput) {
    this.fulfillmentOptionsInput = fulfillmentOptionsInput;
  }

  @Override
  public void marshal(InputFieldWriter writer) throws IOException {
    if (fulfillmentOptionsInput.providerName.defined) {
      writer.writeString("providerName", fulfillmentOptionsInput.providerName.value);
    }
    if (fulfillmentOptionsInput.merchantDeliveryText.defined) {
      writer.writeString("merchantDeliveryText", fulfillmentOptionsInput.merchantDeliveryText.value);
    }
    if (fulfillmentOptionsInput.fulfillmentType.defined) {
      // A defined-but-null enum still writes an explicit null string rather than being skipped.
      writer.writeString("fulfillmentType", fulfillmentOptionsInput.fulfillmentType.value != null ? fulfillmentOptionsInput.fulfillmentType.value.rawValue : null);
    }
    if (fulfillmentOptionsInput.fulfillmentTime.defined) {
      writer.writeString("fulfillmentTime", fulfillmentOptionsInput.fulfillmentTime.value != null ? fulfillmentOptionsInput.fulfillmentTime.value.rawValue : null);
    }
    if (fulfillmentOptionsInput.selectedFulfillmentOptions.defined) {
      // A null list is written as null. Within a non-null list, each null element is kept as a
      // null item, so the list length and positions match the input.
      writer.writeList("selectedFulfillmentOptions", fulfillmentOptionsInput.selectedFulfillmentOptions.value != null ? new InputFieldWriter.ListWriter() {
        @Override
        public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
          for (ShippingOptionCost $item : fulfillmentOptionsInput.selectedFulfillmentOptions.value) {
            listItemWriter.writeObject($item != null ? new ShippingOptionCostMarshaller($item) : null);
          }
        }
      } : null);
    }
  }
}
