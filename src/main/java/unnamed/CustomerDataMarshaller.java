/*
 * Writes a customer data object in FIELDS order: typename, phone number, the shipping and billing
 * addresses as nested objects, and the flag for using the billing address as the shipping address.
 */
package unnamed;

import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseWriter;

final class CustomerDataMarshaller implements ResponseFieldMarshaller {
  CustomerDataMarshaller(OrderDetailsQuery.CustomerData customerData) {
    this.customerData = customerData;
  }

  final OrderDetailsQuery.CustomerData customerData;

  @Override
  public void marshal(ResponseWriter writer) {
    writer.writeString(OrderDetailsQuery.CustomerData.FIELDS[0], this.customerData.__typename);
    writer.writeString(OrderDetailsQuery.CustomerData.FIELDS[1], this.customerData.phoneNumber);
    // Shipping and billing address are optional; a null value gives a null marshaller and a null field.
    writer.writeObject(OrderDetailsQuery.CustomerData.FIELDS[2], this.customerData.shippingAddress != null?new CustomerMarshaller(this.customerData.shippingAddress):null);
    // Shipping goes through CustomerMarshaller and billing through RecipientMarshaller. Both end
    // by spreading the same OrderDetailsAddressFields fragment, so the two addresses are written
    // in the same shape.
    writer.writeObject(OrderDetailsQuery.CustomerData.FIELDS[3], this.customerData.billingAddress != null?new RecipientMarshaller(this.customerData.billingAddress):null);
    writer.writeBoolean(OrderDetailsQuery.CustomerData.FIELDS[4], this.customerData.useBillingAsShipping);
  }
}
