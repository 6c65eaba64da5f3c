/*
 * Carries the optional fields of a fulfillment-options input object, each wrapped in Input so that
 * an unset field can be told apart from one set to null. Callers fill it through Builder and
 * build(). FulfillmentOptionsInputMarshaller then reads the package-private fields and writes only
 * those marked defined. The class itself holds no serialization logic.
 */
package unnamed;

import java.util.List;
import com.apollographql.apollo.api.Input;

/**
 * Input container for fulfillment options
 */
public final class FulfillmentOptionsInput {
  final Input<String> providerName;

  final Input<String> merchantDeliveryText;

  final Input<FulfillmentType> fulfillmentType;

  final Input<ParcelSize> fulfillmentTime;

  final Input<List<ShippingOptionCost>> selectedFulfillmentOptions;

  /**
   * Package-private, so instances come from Builder.build. The Input wrappers are stored as given,
   * with no null checks.
   */
  FulfillmentOptionsInput(Input<String> providerName, Input<String> merchantDeliveryText,
      Input<FulfillmentType> fulfillmentType, Input<ParcelSize> fulfillmentTime,
      Input<List<ShippingOptionCost>> selectedFulfillmentOptions) {
    this.providerName = providerName;
    this.merchantDeliveryText = merchantDeliveryText;
    this.fulfillmentType = fulfillmentType;
    this.fulfillmentTime = fulfillmentTime;
    this.selectedFulfillmentOptions = selectedFulfillmentOptions;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Every field starts absent. A field whose setter is never called stays absent and is left out
     * of the serialized object.
     */
    private Input<String> providerName = Input.absent();

    private Input<String> merchantDeliveryText = Input.absent();

    private Input<FulfillmentType> fulfillmentType = Input.absent();

    private Input<ParcelSize> fulfillmentTime = Input.absent();

    private Input<List<ShippingOptionCost>> selectedFulfillmentOptions = Input.absent();

    Builder() {
    }

    /**
     * Provider name
     */
    public Builder providerName(String providerName) {
      this.providerName = Input.fromNullable(providerName);
      return this;
    }

    /**
     * Merchant delivery text
     */
    public Builder merchantDeliveryText(String merchantDeliveryText) {
      this.merchantDeliveryText = Input.fromNullable(merchantDeliveryText);
      return this;
    }

    /**
     * Type of fulfillment:<br /> - FORWARDING<br /> - POSTAL
     */
    public Builder fulfillmentType(FulfillmentType fulfillmentType) {
      this.fulfillmentType = Input.fromNullable(fulfillmentType);
      return this;
    }

    /**
     * Parcel size sent as fulfillment time
     */
    public Builder fulfillmentTime(ParcelSize fulfillmentTime) {
      this.fulfillmentTime = Input.fromNullable(fulfillmentTime);
      return this;
    }

    /**
     * Selected fulfillment options
     */
    public Builder selectedFulfillmentOptions(List<ShippingOptionCost> selectedFulfillmentOptions) {
      this.selectedFulfillmentOptions = Input.fromNullable(selectedFulfillmentOptions);
      return this;
    }

    /**
     * build can be called more than once. Each result shares the builder's current Input wrappers.
     * A later setter call assigns a new wrapper to the builder and leaves earlier results
     * untouched.
     */
    public FulfillmentOptionsInput build() {
      return new FulfillmentOptionsInput(providerName, merchantDeliveryText, fulfillmentType, fulfillmentTime, selectedFulfillmentOptions);
    }
  }
}
