package de.zalmebex.android.feature.orders;

import de.zalmebex.stub.graphql.AppBackendStubServer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test data of issue 18 in the GraphQL stand-in.
 */
public final class OrdersTestSupport {
    private OrdersTestSupport() {
    }

    /**
     * A guest's order sheet submitted to the stand-in (payment pending): its hash id.
     */
    @SuppressWarnings("unchecked")
    public static String submitGuestOrder(AppBackendStubServer backend, String offerId, long quantity, String email) {
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("firstName", "Jo");
        address.put("lastName", "Guest");
        address.put("street", "Ring 1");
        address.put("postalCode", "20095");
        address.put("city", "Hamburg");
        address.put("country", "DE");
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("offerId", offerId);
        request.put("quantity", quantity);
        request.put("deliveryAddress", address);
        request.put("billingAddress", address);
        request.put("phoneNumber", "040 123456");
        request.put("email", email);
        Map<String, Object> variables = new LinkedHashMap<>();
        variables.put("request", request);
        Map<String, Object> result = (Map<String, Object>) backend.getData().orderSheetSubmit(variables).get("singleStepOrderSheetSubmit");
        return (String) result.get("orderHashId");
    }

}
