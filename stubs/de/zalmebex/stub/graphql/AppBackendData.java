/*
 * Part of the stand-in for the app backend's GraphQL server (see AppBackendStubServer): the data
 * it holds in memory (the accounts with their addresses, phone number, terms and e-mail opt-in
 * state, orders with their timeline and support tickets, the offers a checkout cart is built from
 * with their fulfilment options, and the landing-page teasers) and the work each operation of the
 * app does on it, for the caller's account or for a guest.
 */
package de.zalmebex.stub.graphql;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The backend's state and operations. Each operation takes a field's arguments and returns the
 * root fields of the response's data as maps, lists and plain values; AppBackendSchema wires the
 * schema's fields to them and graphql-java keeps only what the document selects. Mutations
 * change the state; all methods are synchronized. The argument {@link #CALLER} names the caller's
 * account (the e-mail its sign-in token stands for); without it the caller is a guest, who sees no
 * account's data and changes none.
 */
public final class AppBackendData {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern POSTAL_CODE = Pattern.compile("[0-9A-Za-z -]{3,10}");
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The argument that names the caller's account; empty or absent for a guest. */
    public static final String CALLER = "_caller";

    /** The accounts by e-mail (the sign-in stand-in's account names), each with its addresses. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final List<String> registeredEmails = new ArrayList<>();
    final Map<String, Map<String, Object>> offers = new LinkedHashMap<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> teasers = new ArrayList<>();
    final List<String> doiMails = new ArrayList<>();
    private long nextId = 100;
    private long now = 1_700_000_000_000L;

    public AppBackendData() {
        List<Map<String, Object>> addresses = addresses(users.computeIfAbsent("kim.berger@example.com", AppBackendData::newUser));
        registeredEmails.add("kim.berger@example.com");
        registeredEmails.add("anna.schulz@example.com");

        addresses.add(address("addr-1", "Berger", "Kim", "FEMALE", "", "Hauptstrasse 5", "10115", "Berlin", "DE", true, true));

        offers.put("offer-100", offer("offer-100", 1001L, 501L, "m-501", "Espresso machine Barista 2", "189.00", 5L,
                "4.90", "SHORT", "Kaffeehaus Online", 1200L, 4.6, 10L, 7L));
        offers.put("offer-200", offer("offer-200", 1002L, 502L, "m-502", "Kettle Steel 1.7 l", "39.99", 1L,
                "3.50", "MEDIUM", "Kuechenwelt", 310L, 4.1, 20L, 14L));
        offers.get("offer-100").put("twoManHandling", "19.90");
        offers.get("offer-100").put("disposal", "29.90");

        Map<String, Object> done = order("ord-1", offers.get("offer-100"), 1, "COMPLETED", now - 30 * DAY, addresses.get(0), "kim.berger@example.com");
        addTicket(done, "QUESTION_DELIVERY", "Where is the invoice?", "SC_SOLVED");
        orders.add(done);
        orders.add(order("ord-2", offers.get("offer-200"), 2, "PROCESSING", now - 2 * DAY, addresses.get(0), "kim.berger@example.com"));

        teasers.add(teaser(1L, 11L, "Summer grill days", "Everything for the barbecue", "summer-grill", "LIGHT", "New", "#ff8800", "BOTTOM", "LEFT"));
        teasers.add(teaser(1L, 12L, "Back to school", "Bags, pens and laptops", "back-to-school", "DARK", null, null, "TOP", "CENTER"));
        teasers.add(teaser(2L, 21L, "Winter tyres", "Safe through the snow", "winter-tyres", "DARK", "Tip", "#0055aa", "MIDDLE", "RIGHT"));
    }

    // ---- queries ----

    public synchronized Map<String, Object> landingPageTeasers(Map<String, Object> v) {
        long siteId = longValue(v.get("siteId"), 0L);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> teaser : teasers) {
            if (siteId == (Long) teaser.get("siteId")) {
                result.add(teaser);
            }
        }
        return root("landingPageTeasers", result);
    }

    public synchronized Map<String, Object> landingPageTeaser(Map<String, Object> v) {
        long siteId = longValue(v.get("siteId"), 0L);
        String pageId = string(v.get("pageId"));
        Map<String, Object> found = null;
        for (Map<String, Object> teaser : teasers) {
            if (siteId == (Long) teaser.get("siteId") && (String.valueOf(teaser.get("id")).equals(pageId)
                    || String.valueOf(teaser.get("pageId")).equals(pageId))) {
                found = teaser;
            }
        }
        return root("landingPageTeaser", found);
    }

    public synchronized Map<String, Object> userDetails(Map<String, Object> v) {
        Map<String, Object> user = user(v);
        Map<String, Object> details = new LinkedHashMap<>(user != null ? user : newUser(null));
        details.put("addresses", new ArrayList<>(addresses(user)));
        return root("userdetails", details);
    }

    public synchronized Map<String, Object> address(Map<String, Object> v) {
        return root("address", findAddress(user(v), string(v.get("id"))));
    }

    public synchronized Map<String, Object> checkUserName(Map<String, Object> v) {
        String email = string(v.get("email"));
        String status;
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            status = "INVALID";
        } else {
            status = registeredEmails.contains(email.trim().toLowerCase(Locale.ROOT)) ? "USED" : "FREE";
        }
        return root("checkUserName", status);
    }

    public synchronized Map<String, Object> validateAddress(Map<String, Object> v) {
        return root("validateAddress", validation(v));
    }

    public synchronized Map<String, Object> orderHistory(Map<String, Object> v) {
        int offset = (int) longValue(v.get("offset"), 0L);
        int limit = (int) longValue(v.get("limit"), 5L);
        Map<String, Object> user = user(v);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            if (user != null && user.get("email").equals(order.get("email")) && !"CREATED".equals(order.get("internalState"))) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> Long.compare((Long) b.get("creationTime"), (Long) a.get("creationTime")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = offset; i < mine.size() && i < offset + limit; i++) {
            items.add(historyItem(mine.get(i)));
        }
        Map<String, Object> history = object("OrderHistory");
        history.put("count", (long) mine.size());
        history.put("items", items);
        return root("orderHistory", history);
    }

    public synchronized Map<String, Object> orderDetails(Map<String, Object> v) {
        Map<String, Object> order = findOrder(string(v.get("orderHashId")), user(v));
        return root("orderDetails", order != null ? details(order) : null);
    }

    public synchronized Map<String, Object> checkoutCart(Map<String, Object> v) {
        Map<String, Object> offer = offers.get(string(v.get("offerId")));
        long quantity = longValue(v.get("quantity"), 1L);
        String paymentMethod = string(v.get("paymentMethod"));
        Map<String, Object> cart = object("CheckoutCart");
        Map<String, Object> info = object("CartInfo");
        cart.put("info", info);
        if (offer == null || longValue(v.get("productId"), -1L) != (Long) offer.get("productId")
                || longValue(v.get("shopId"), -1L) != (Long) offer.get("shopId")) {
            info.put("status", "NOT_FOUND");
            info.put("availableQuantity", 0L);
            info.put("productWarnings", Collections.emptyList());
            Map<String, Object> calculate = object("Calculation");
            calculate.put("status", offer == null ? "OFFER_NOT_FOUND" : "PRODUCT_NOT_FOUND");
            info.put("calculate", calculate);
        } else {
            long available = (Long) offer.get("availableQuantity");
            info.put("status", "SUCCESS");
            info.put("availableQuantity", available);
            List<String> warnings = new ArrayList<>();
            if (quantity > available) {
                warnings.add("Only " + available + " available");
            }
            info.put("productWarnings", warnings);
            info.put("calculate", calculate(offer, quantity, paymentMethod, string(v.get("fulfillmentMethod"))));

            Map<String, Object> product = object("Product");
            Map<String, Object> productDetails = object("ProductDetails");
            productDetails.put("imageUrl", offer.get("imageUrl"));
            productDetails.put("name", offer.get("name"));
            productDetails.put("manufacturerId", offer.get("manufacturerId"));
            productDetails.put("productType", "nonVaried");
            product.put("details", productDetails);
            cart.put("product", product);

            Map<String, Object> offerObject = object("Offer");
            offerObject.put("leadoutUrl", "http://localhost/leadout/" + offer.get("offerId"));
            offerObject.put("checkoutClickBoKey", "clickbo-" + offer.get("offerId") + "-" + (nextId++));
            Map<String, Object> offerDetails = object("OfferDetails");
            offerDetails.put("name", offer.get("name"));
            offerDetails.put("deliveryStatus", offer.get("deliveryStatus"));
            offerDetails.put("deliveryString", "SHORT".equals(offer.get("deliveryStatus")) ? "1-2 working days" : "3-5 working days");
            offerDetails.put("freeReturnDays", offer.get("freeReturnDays"));
            offerDetails.put("categoryId", offer.get("categoryId"));
            offerObject.put("details", offerDetails);
            cart.put("offer", offerObject);
            cart.put("shopInfo", shopInfo(offer, "ShopInfo"));
        }
        Map<String, Object> user = user(v);
        cart.put("phoneNumber", user != null ? user.get("phoneNumber") : null);
        return root("checkout_cart", cart);
    }

    /** The cart's address selection (field arguments deliveryAddressId, billingAddressId). */
    public synchronized Map<String, Object> addressSelection(Map<String, Object> v) {
        Map<String, Object> selection = object("AddressSelection");
        Map<String, Object> user = user(v);
        Map<String, Object> delivery = pickAddress(user, string(v.get("deliveryAddressId")), "defaultDeliveryAddress");
        Map<String, Object> billing = pickAddress(user, string(v.get("billingAddressId")), "defaultBillingAddress");
        selection.put("deliveryAddress", delivery);
        selection.put("billingAddress", billing);
        selection.put("userHasAddresses", !addresses(user).isEmpty());
        return selection;
    }

    // ---- mutations ----

    public synchronized Map<String, Object> acceptTerms(Map<String, Object> v) {
        account(v).put("acceptedTerms", Boolean.TRUE);
        return root("userAcceptedTerms", Boolean.TRUE);
    }

    /** Sends the double-opt-in mail to the given address, or the user's when none is given. */
    public synchronized Map<String, Object> triggerDoiMail(Map<String, Object> v) {
        Map<String, Object> user = user(v);
        String email = v.containsKey("email") ? string(v.get("email")) : user != null ? (String) user.get("email") : null;
        boolean sent = email != null && EMAIL.matcher(email.trim()).matches();
        if (sent) {
            doiMails.add(email.trim());
        }
        return root("triggerDoiMail", sent);
    }

    public synchronized Map<String, Object> createOrUpdatePhoneNumber(Map<String, Object> v) {
        Map<String, Object> user = account(v);
        String phone = normalizePhone(string(v.get("phoneNumber")));
        if (phone != null) {
            user.put("phoneNumber", phone);
        }
        return root("createOrUpdatePhoneNumber", phone);
    }

    public synchronized Map<String, Object> createOrUpdateAddress(Map<String, Object> v) {
        Map<String, Object> user = account(v);
        List<Map<String, Object>> addresses = addresses(user);
        Map<String, Object> validation = validation(v);
        Map<String, Object> result = object("AddressResult");
        result.put("validation", validation);
        String id = string(v.get("id"));
        if ("SUCCESS".equals(validation.get("status"))) {
            Map<String, Object> address = id != null ? findAddress(user, id) : null;
            if (address == null) {
                address = address("addr-" + (nextId++), null, null, null, null, null, null, null, null, false, false);
                addresses.add(address);
            }
            for (String key : new String[]{"firstName", "lastName", "salutation", "supplement", "street", "postalCode", "city", "country"}) {
                if (v.containsKey(key)) {
                    address.put(key, v.get(key));
                }
            }
            for (String key : new String[]{"defaultBillingAddress", "defaultDeliveryAddress"}) {
                if (Boolean.TRUE.equals(v.get(key)) || addresses.size() == 1) {
                    for (Map<String, Object> other : addresses) {
                        other.put(key, other == address);
                    }
                } else if (v.containsKey(key)) {
                    address.put(key, Boolean.TRUE.equals(v.get(key)));
                }
            }
            result.put("id", address.get("id"));
        } else {
            result.put("id", id);
        }
        return root("createOrUpdateAddress", result);
    }

    public synchronized Map<String, Object> deleteAddress(Map<String, Object> v) {
        Map<String, Object> user = account(v);
        List<Map<String, Object>> addresses = addresses(user);
        Map<String, Object> address = findAddress(user, string(v.get("id")));
        if (address == null) {
            return root("deleteAddress", Boolean.FALSE);
        }
        addresses.remove(address);
        for (String key : new String[]{"defaultBillingAddress", "defaultDeliveryAddress"}) {
            if (Boolean.TRUE.equals(address.get(key)) && !addresses.isEmpty()) {
                addresses.get(0).put(key, Boolean.TRUE);
            }
        }
        return root("deleteAddress", Boolean.TRUE);
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> associateOrder(Map<String, Object> v) {
        Map<String, Object> user = account(v);
        // the account takes the orders placed with its own e-mail address
        String email = user.get("email").equals(string(v.get("email"))) ? string(v.get("email")) : null;
        List<Object> hashIds = v.get("orderHashIds") instanceof List ? (List<Object>) v.get("orderHashIds") : Collections.emptyList();
        int associated = 0;
        for (Object hashId : hashIds) {
            Map<String, Object> order = findOrder(String.valueOf(hashId));
            if (order != null && email != null && email.equalsIgnoreCase((String) order.get("guestEmail"))) {
                order.put("email", user.get("email"));
                associated++;
            }
        }
        String status = associated == 0 ? "FAILURE" : associated == hashIds.size() ? "SUCCESS" : "PARTIAL";
        return root("associateOrder", status);
    }

    public synchronized Map<String, Object> createTicket(Map<String, Object> v) {
        Map<String, Object> order = findOrder(string(v.get("orderHashId")), user(v));
        if (order == null || string(v.get("type")) == null || string(v.get("email")) == null) {
            return root("createTicket", null);
        }
        Map<String, Object> ticket = addTicket(order, string(v.get("type")), string(v.get("description")), "SC_NEW");
        ticket.put("name", v.get("name"));
        ticket.put("email", v.get("email"));
        ticket.put("phone", v.get("phone"));
        Map<String, Object> created = object("CreatedTicket");
        created.put("id", ticket.get("id"));
        return root("createTicket", created);
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> orderSheetSubmit(Map<String, Object> v) {
        Map<String, Object> request = v.get("request") instanceof Map ? (Map<String, Object>) v.get("request") : Collections.emptyMap();
        Map<String, Object> submit = object("OrderSheetSubmitResult");
        Map<String, Object> validation = object("OrderSheetValidation");
        submit.put("validation", validation);

        Map<String, Object> offer = offers.get(string(request.get("offerId")));
        long quantity = longValue(request.get("quantity"), 0L);
        String fulfillmentMethod = fulfillmentMethod(request.get("fulfillmentInfo"));
        BigDecimal fulfillmentCost = offer != null ? fulfillmentCost(offer, fulfillmentMethod) : null;
        String cartStatus = offer == null ? "OFFER_NOT_FOUND" : quantity < 1 || quantity > (Long) offer.get("availableQuantity")
                || fulfillmentCost == null ? "INVALID" : "VALID";
        validation.put("cartStatus", cartStatus);
        Map<String, Object> delivery = request.get("deliveryAddress") instanceof Map ? (Map<String, Object>) request.get("deliveryAddress") : null;
        Map<String, Object> billing = request.get("billingAddress") instanceof Map ? (Map<String, Object>) request.get("billingAddress") : null;
        Map<String, Object> deliveryResponse = addressResponse(delivery);
        Map<String, Object> billingResponse = addressResponse(billing);
        validation.put("deliveryAddressResponse", deliveryResponse);
        validation.put("billingAddressResponse", billingResponse);
        String phone = request.containsKey("phoneNumber") ? string(request.get("phoneNumber")) : null;
        String phoneStatus = phone == null || phone.trim().isEmpty() ? "MISSING" : normalizePhone(phone) == null ? "INVALID" : "VALID";
        validation.put("phoneNumberStatus", phoneStatus);
        List<Map<String, Object>> generalErrors = new ArrayList<>();
        Map<String, Object> user = user(v);
        String email = request.containsKey("email") ? string(request.get("email")) : user != null ? (String) user.get("email") : null;
        if (email == null || !EMAIL.matcher(email).matches()) {
            generalErrors.add(generalError("email", "must be a well-formed email address", email, "orderSheetSubmitRequest"));
        }
        validation.put("generalErrors", generalErrors);

        boolean valid = "VALID".equals(cartStatus) && "VALID".equals(deliveryResponse.get("addressStatus"))
                && "VALID".equals(billingResponse.get("addressStatus")) && !"INVALID".equals(phoneStatus) && generalErrors.isEmpty();
        Map<String, Object> managerResponse = object("OrderManagerResponse");
        if (valid) {
            // an order placed without a signed-in account is a guest's: it belongs to no account
            // until AssociateOrder attaches it
            Map<String, Object> order = order("ord-" + (nextId++), offer, quantity, "SUBMITTED", now += 60_000L, toStoredAddress(delivery),
                    user != null ? (String) user.get("email") : null);
            order.put("billingAddress", toStoredAddress(billing));
            order.put("internalState", "CREATED");
            order.put("primaryPhone", normalizePhone(phone));
            order.put("guestEmail", email);
            order.put("fulfillmentMethod", fulfillmentMethod);
            order.put("shippingCosts", money(fulfillmentCost));
            Map<String, Object> method = request.get("paymentMethod") instanceof Map ? (Map<String, Object>) request.get("paymentMethod") : Collections.emptyMap();
            order.put("paymentMethodType", method.get("paymentMethodType") != null ? method.get("paymentMethodType") : "PayPal");
            if (request.containsKey("singleItemPrice") && request.get("singleItemPrice") != null) {
                order.put("price", string(request.get("singleItemPrice")).replaceFirst("^[A-Z]{3} ", "")); // the cart's "EUR 189.00"
            }
            String token = UUID.randomUUID().toString();
            order.put("guestAccessToken", token);
            orders.add(order);
            submit.put("orderHashId", order.get("hashId"));
            managerResponse.put("status", "SUBMITTED");
            Map<String, Object> provider = request.get("paymentProviderRequestData") instanceof Map
                    ? (Map<String, Object>) request.get("paymentProviderRequestData") : Collections.emptyMap();
            String successUrl = provider.get("successUrl") != null ? string(provider.get("successUrl")) : "http://localhost/payment/success";
            managerResponse.put("redirectUrl", successUrl + (successUrl.contains("?") ? "&" : "?") + "orderHashId=" + order.get("hashId"));
            managerResponse.put("guestAccessToken", token);
        } else {
            submit.put("orderHashId", null);
            managerResponse.put("status", "SYSTEM_FAILED");
        }
        submit.put("orderManagerResponse", managerResponse);
        return root("singleStepOrderSheetSubmit", submit);
    }

    public synchronized Map<String, Object> orderSheetComplete(Map<String, Object> v) {
        Map<String, Object> order = findOrder(string(v.get("orderHashId")));
        Map<String, Object> complete = object("OrderSheetCompleteResult");
        Map<String, Object> managerResponse = object("OrderManagerResponse");
        if (order == null || !"CREATED".equals(order.get("internalState"))) {
            managerResponse.put("status", "SYSTEM_FAILED");
        } else {
            Map<String, Object> offer = offers.get(order.get("offerId"));
            long quantity = (Long) order.get("quantity");
            if (offer == null || quantity > (Long) offer.get("availableQuantity")) {
                order.put("internalState", "FAILED");
                managerResponse.put("status", "OFFER_RESERVATION_FAILED");
            } else {
                offer.put("availableQuantity", (Long) offer.get("availableQuantity") - quantity);
                order.put("internalState", "PLACED");
                order.put("status", "PROCESSING");
                managerResponse.put("status", "PLACED");
            }
        }
        complete.put("orderManagerResponse", managerResponse);
        return root("orderSheetComplete", complete);
    }

    // ---- helpers ----

    private Map<String, Object> calculate(Map<String, Object> offer, long quantity, String paymentMethod, String fulfillmentMethod) {
        Map<String, Object> calculate = object("Calculation");
        long available = (Long) offer.get("availableQuantity");
        BigDecimal price = new BigDecimal((String) offer.get("price"));
        // a fulfilment the offer does not have is calculated as forwarding
        String fulfillment = fulfillmentMethod != null && fulfillmentCost(offer, fulfillmentMethod) != null ? fulfillmentMethod : "FORWARDING";
        BigDecimal shipping = fulfillmentCost(offer, fulfillment);
        String method = paymentMethod != null ? paymentMethod : "pp";
        BigDecimal paymentCosts = paymentCost(method);
        calculate.put("status", quantity < 1 || quantity > available ? "REQUESTED_QUANTITY_INVALID"
                : paymentCosts == null ? "REQUESTED_PAYMENT_METHOD_UNAVAILABLE" : "SUCCESS");
        if (paymentCosts == null) {
            paymentCosts = BigDecimal.ZERO;
        }
        calculate.put("singleItemPrice", cartMoney(price));
        calculate.put("totalPrice", cartMoney(price.multiply(BigDecimal.valueOf(Math.max(quantity, 0))).add(shipping).add(paymentCosts)));
        calculate.put("paymentMethod", method);
        calculate.put("paymentCosts", cartMoney(paymentCosts));
        List<Map<String, Object>> options = new ArrayList<>();
        for (String code : new String[]{"pp", "cbc", "suw"}) {
            Map<String, Object> option = object("PaymentOption");
            option.put("costCode", code);
            option.put("amount", cartMoney(paymentCost(code)));
            options.add(option);
        }
        calculate.put("paymentOptions", options);
        calculate.put("fulfillmentMethod", fulfillment);
        calculate.put("fulfillmentCosts", cartMoney(shipping));
        calculate.put("fulfillmentIncludedInPayment", Boolean.FALSE);
        calculate.put("phoneNumberMandatory", price.compareTo(new BigDecimal("100")) >= 0);
        Map<String, Object> fulfillmentOptions = object("FulfillmentOptions");
        fulfillmentOptions.put("forwarding", cartMoney(fulfillmentCost(offer, "FORWARDING")));
        fulfillmentOptions.put("twoManHandling", offer.get("twoManHandling") != null ? cartMoney(fulfillmentCost(offer, "TWO_MAN_HANDLING")) : null);
        fulfillmentOptions.put("disposal", offer.get("disposal") != null ? cartMoney(fulfillmentCost(offer, "DISPOSAL")) : null);
        calculate.put("fulfillmentOptions", fulfillmentOptions);
        calculate.put("basePrice", cartMoney(price));
        calculate.put("basePriceUnit", "piece");
        return calculate;
    }

    /**
     * The offer's cost of a fulfilment method (the app's AssociationAction ids FORWARDING,
     * TWO_MAN_HANDLING, DISPOSAL); null where the offer has none.
     */
    private static BigDecimal fulfillmentCost(Map<String, Object> offer, String method) {
        Object cost = "FORWARDING".equals(method) ? offer.get("shippingCosts") : "TWO_MAN_HANDLING".equals(method)
                ? offer.get("twoManHandling") : "DISPOSAL".equals(method) ? offer.get("disposal") : null;
        return cost != null ? new BigDecimal((String) cost) : null;
    }

    /**
     * The fulfilment method an order sheet chose: its first selected fulfilment option's service
     * (TWO_MAN_DELIVERY, PICKUP_SERVICE for the disposal of the old device), else forwarding.
     */
    private static String fulfillmentMethod(Object fulfillmentInfo) {
        Object selected = fulfillmentInfo instanceof Map ? ((Map<?, ?>) fulfillmentInfo).get("selectedFulfillmentOptions") : null;
        Object first = selected instanceof List && !((List<?>) selected).isEmpty() ? ((List<?>) selected).get(0) : null;
        String service = first instanceof Map ? string(((Map<?, ?>) first).get("option")) : null;
        return "TWO_MAN_DELIVERY".equals(service) ? "TWO_MAN_HANDLING" : "PICKUP_SERVICE".equals(service) ? "DISPOSAL" : "FORWARDING";
    }

    /** The cart's prices are Joda-Money strings ("EUR 189.00"), as CartObserver parses them. */
    private static String cartMoney(BigDecimal amount) {
        return "EUR " + money(amount);
    }

    private static BigDecimal paymentCost(String code) {
        switch (code) {
            case "pp":
            case "suw":
                return BigDecimal.ZERO;
            case "cbc":
                return new BigDecimal("1.50");
            default:
                return null;
        }
    }

    private Map<String, Object> validation(Map<String, Object> v) {
        List<Map<String, Object>> errors = new ArrayList<>();
        for (String key : new String[]{"firstName", "lastName", "street", "postalCode", "city", "country"}) {
            String value = string(v.get(key));
            if (value == null || value.trim().isEmpty()) {
                errors.add(fieldError("ValidationError", key, "REQUIRED", key + " must not be empty"));
            }
        }
        String postalCode = string(v.get("postalCode"));
        if (postalCode != null && !postalCode.trim().isEmpty() && !POSTAL_CODE.matcher(postalCode.trim()).matches()) {
            errors.add(fieldError("ValidationError", "postalCode", "INVALID", "postalCode is not a valid postal code"));
        }
        String country = string(v.get("country"));
        if (country != null && !country.trim().isEmpty() && country.trim().length() != 2) {
            errors.add(fieldError("ValidationError", "country", "INVALID", "country must be a two-letter code"));
        }
        Map<String, Object> validation = object("ValidationResult");
        validation.put("status", errors.isEmpty() ? "SUCCESS" : "FAILURE");
        validation.put("errors", errors);
        return validation;
    }

    private Map<String, Object> addressResponse(Map<String, Object> address) {
        Map<String, Object> response = object("AddressResponse");
        if (address == null) {
            response.put("addressStatus", "MISSING");
            response.put("errorsSeparated", Collections.emptyList());
            return response;
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> errors = (List<Map<String, Object>>) validation(address).get("errors");
        List<Map<String, Object>> separated = new ArrayList<>();
        for (Map<String, Object> error : errors) {
            separated.add(fieldError("AddressError", (String) error.get("field"), (String) error.get("code"), (String) error.get("message")));
        }
        response.put("addressStatus", separated.isEmpty() ? "VALID" : "INVALID");
        response.put("errorsSeparated", separated);
        return response;
    }

    private static Map<String, Object> fieldError(String type, String field, String code, String message) {
        Map<String, Object> error = object(type);
        error.put("field", field);
        error.put("code", code);
        error.put("message", message);
        return error;
    }

    private static Map<String, Object> generalError(String field, String message, String rejectedValue, String objectName) {
        Map<String, Object> error = object("GeneralError");
        error.put("field", field);
        error.put("message", message);
        error.put("rejectedValue", rejectedValue);
        error.put("objectName", objectName);
        return error;
    }

    private Map<String, Object> pickAddress(Map<String, Object> user, String id, String defaultKey) {
        if (id != null) {
            return findAddress(user, id);
        }
        for (Map<String, Object> address : addresses(user)) {
            if (Boolean.TRUE.equals(address.get(defaultKey))) {
                return address;
            }
        }
        return null;
    }

    private Map<String, Object> findAddress(Map<String, Object> user, String id) {
        for (Map<String, Object> address : addresses(user)) {
            if (address.get("id").equals(id)) {
                return address;
            }
        }
        return null;
    }

    /** The caller's account (kept from its first request on), or null for a guest. */
    private Map<String, Object> user(Map<String, Object> v) {
        String email = string(v.get(CALLER));
        return email == null || email.isEmpty() ? null : users.computeIfAbsent(email, AppBackendData::newUser);
    }

    /** The caller's account; a guest's request is refused (an error in the answer). */
    private Map<String, Object> account(Map<String, Object> v) {
        Map<String, Object> user = user(v);
        if (user == null) {
            throw new IllegalStateException("not signed in");
        }
        return user;
    }

    /** A new account's details: no addresses, terms not accepted; a guest's (no e-mail) unverified. */
    private static Map<String, Object> newUser(String email) {
        Map<String, Object> user = object("UserDetails");
        user.put("email", email);
        user.put("acceptedTerms", Boolean.FALSE);
        user.put("verifiedEmail", email != null);
        user.put("phoneNumber", null);
        user.put("addresses", new ArrayList<Map<String, Object>>());
        return user;
    }

    /** The account's addresses; none for a guest. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> addresses(Map<String, Object> user) {
        return user != null ? (List<Map<String, Object>>) user.get("addresses") : new ArrayList<>();
    }

    /** An order the caller may see: one of the caller's account, or a guest's (known by its hash id). */
    private Map<String, Object> findOrder(String hashId, Map<String, Object> user) {
        Map<String, Object> order = findOrder(hashId);
        return order != null && (order.get("email") == null || user != null && user.get("email").equals(order.get("email"))) ? order : null;
    }

    private Map<String, Object> findOrder(String hashId) {
        for (Map<String, Object> order : orders) {
            if (order.get("hashId").equals(hashId)) {
                return order;
            }
        }
        return null;
    }

    private Map<String, Object> historyItem(Map<String, Object> order) {
        Map<String, Object> item = object("OrderHistoryItem");
        for (String key : new String[]{"hashId", "productId", "status", "title", "imageUrl", "primaryPhone", "currentPrice", "tickets"}) {
            item.put(key, order.get(key));
        }
        Map<String, Object> fulfillment = object("Fulfillment");
        fulfillment.put("shipmentDeliveryTime", (Long) order.get("creationTime") + 3 * DAY);
        item.put("fulfillment", fulfillment);
        String status = (String) order.get("status");
        Map<String, Object> model = object("OrderHistoryItemModel");
        Map<String, Object> timeline = object("SimplifiedTimelineState");
        timeline.put("simplifiedState", "COMPLETED".equals(status) ? "STATE_DELIVERED" : "PROCESSING".equals(status) ? "STATE_SHIPPING_PREPARING" : "STATE_ORDER_PROCESSING");
        timeline.put("trackingInfoState", "COMPLETED".equals(status) ? "AVAILABLE" : "NOT_YET_AVAILABLE");
        timeline.put("deliveryFailed", Boolean.FALSE);
        model.put("simplifiedTimelineState", timeline);
        model.put("showTimeline", !"REVOKED".equals(status));
        model.put("showTicketStatus", !((List<?>) order.get("tickets")).isEmpty());
        model.put("showWaitForCallMessage", Boolean.FALSE);
        model.put("showDeliveredMessage", "COMPLETED".equals(status));
        model.put("showRevokedMessage", "REVOKED".equals(status));
        model.put("showPurchaseAgain", "COMPLETED".equals(status));
        model.put("purchaseAgainPrice", new BigDecimal((String) order.get("price")).movePointRight(2).longValue());
        item.put("orderHistoryItemModel", model);
        return item;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> details(Map<String, Object> order) {
        Map<String, Object> details = object("OrderDetails");
        for (String key : new String[]{"hashId", "creationTime", "currentPrice", "tickets"}) {
            details.put(key, order.get(key));
        }
        BigDecimal price = new BigDecimal((String) order.get("price"));
        long quantity = (Long) order.get("quantity");
        Map<String, Object> offer = offers.get(order.get("offerId"));
        BigDecimal shipping = new BigDecimal(order.get("shippingCosts") != null ? (String) order.get("shippingCosts")
                : offer != null ? (String) offer.get("shippingCosts") : "0");
        BigDecimal lineItems = price.multiply(BigDecimal.valueOf(quantity));
        Map<String, Object> priceInfo = object("PriceInfo");
        // The order's prices are Joda-Money strings ("EUR 12.50"), as OrderDetailsPresenter reads them
        priceInfo.put("lineItemsPrice", "EUR " + money(lineItems));
        priceInfo.put("shippingCosts", "EUR " + money(shipping));
        priceInfo.put("grossPrice", "EUR " + money(lineItems.add(shipping)));
        details.put("priceInfo", priceInfo);

        Map<String, Object> customer = object("CustomerData");
        customer.put("phoneNumber", order.get("primaryPhone"));
        Map<String, Object> shippingAddress = detailsAddress((Map<String, Object>) order.get("deliveryAddress"));
        Map<String, Object> billingAddress = detailsAddress((Map<String, Object>) order.get("billingAddress"));
        customer.put("shippingAddress", shippingAddress);
        customer.put("billingAddress", billingAddress);
        customer.put("useBillingAsShipping", shippingAddress != null && shippingAddress.equals(billingAddress));
        details.put("customerData", customer);

        Map<String, Object> payment = object("PaymentInfo");
        payment.put("paymentMethodType", order.get("paymentMethodType"));
        payment.put("creditCardBrand", "CreditCard".equals(order.get("paymentMethodType")) ? "VISA" : null);
        details.put("paymentInfo", payment);
        details.put("paymentStatusDisplayTextKey", "COMPLETED".equals(order.get("status")) ? "payment_status_paid" : "payment_status_pending");

        Map<String, Object> lineItem = object("ExtendedLineItem");
        lineItem.put("productId", order.get("productId"));
        lineItem.put("title", order.get("title"));
        lineItem.put("imageUrl", order.get("imageUrl"));
        lineItem.put("price", "EUR " + money(price));
        lineItem.put("quantity", quantity);
        lineItem.put("shopInfo", offer != null ? shopInfo(offer, "OrderShopInfo") : null);
        details.put("extendedLineItems", Collections.singletonList(lineItem));
        details.put("revocationTime", "REVOKED".equals(order.get("status")) ? (Long) order.get("creationTime") + DAY : null);
        details.put("primaryEmail", order.get("guestEmail") != null ? order.get("guestEmail") : order.get("email"));

        Map<String, Object> fulfillment = object("Fulfillment");
        boolean shipped = "COMPLETED".equals(order.get("status"));
        fulfillment.put("trackingNumber", shipped ? "TRK" + order.get("hashId") : null);
        fulfillment.put("slug", shipped ? "dhl" : null);
        fulfillment.put("shipmentDeliveryTime", (Long) order.get("creationTime") + 3 * DAY);
        fulfillment.put("slugLogoName", shipped ? "dhl" : null);
        fulfillment.put("slugTrackingUrl", shipped ? "http://localhost/tracking/TRK" + order.get("hashId") : null);
        details.put("fulfillment", fulfillment);

        Map<String, Object> model = object("OrderDetailsModel");
        List<Map<String, Object>> checkpoints = new ArrayList<>();
        String[] steps = {"ORDER_PLACED", "IN_TRANSIT", "DELIVERED"};
        int reached = shipped ? 3 : "PROCESSING".equals(order.get("status")) ? 2 : 1;
        for (int i = 0; i < steps.length; i++) {
            Map<String, Object> checkpoint = object("TimelineCheckpoint");
            checkpoint.put("titleKey", "timeline_" + steps[i].toLowerCase(Locale.ROOT) + "_title");
            checkpoint.put("descriptionKey", "timeline_" + steps[i].toLowerCase(Locale.ROOT) + "_description");
            checkpoint.put("checkpointTime", i < reached ? (Long) order.get("creationTime") + i * DAY : null);
            checkpoint.put("shipmentPickupDate", i == 1 && i < reached ? (Long) order.get("creationTime") + DAY : null);
            checkpoint.put("location", i == 1 && i < reached ? "Leipzig" : null);
            checkpoint.put("mainCheckpoint", Boolean.TRUE);
            checkpoint.put("errorCheckpoint", Boolean.FALSE);
            checkpoint.put("successCheckpoint", i == steps.length - 1 && i < reached);
            checkpoint.put("currentCheckpoint", i == reached - 1);
            checkpoint.put("checkpointType", i < reached ? "REACHED" : "NOT_REACHED");
            checkpoints.add(checkpoint);
        }
        model.put("timelineCheckpoints", checkpoints);
        model.put("showWaitForCallMessage", Boolean.FALSE);
        model.put("showTimeline", !"REVOKED".equals(order.get("status")));
        model.put("showRatingButton", shipped);
        model.put("showDeliveryDate", !shipped);
        model.put("supportButtonState", "REVOKED".equals(order.get("status")) ? "HIDDEN" : shipped ? "RETURN" : "CANCEL");
        model.put("timelineCollapsedByDefault", shipped);
        details.put("orderDetailsModel", model);
        return details;
    }

    private static Map<String, Object> detailsAddress(Map<String, Object> address) {
        if (address == null) {
            return null;
        }
        Map<String, Object> result = object("OrderDetailsAddress");
        result.put("firstName", address.get("firstName"));
        result.put("lastName", address.get("lastName"));
        result.put("addressLine1", address.get("street"));
        result.put("addressLine2", address.get("supplement"));
        result.put("postalCode", address.get("postalCode"));
        result.put("city", address.get("city"));
        result.put("countryCode", address.get("country"));
        result.put("street", address.get("street"));
        result.put("zipCode", address.get("postalCode"));
        return result;
    }

    private static Map<String, Object> toStoredAddress(Map<String, Object> input) {
        if (input == null) {
            return null;
        }
        Map<String, Object> address = new LinkedHashMap<>(input);
        address.put("__typename", "Address");
        return address;
    }

    private static Map<String, Object> shopInfo(Map<String, Object> offer, String type) {
        Map<String, Object> shop = object(type);
        Map<String, Object> shopAddress = object("ShopAddress");
        shopAddress.put("street", "Marktplatz 1");
        shopAddress.put("postalCode", "04109");
        shopAddress.put("city", "Leipzig");
        shopAddress.put("country", "DE");
        shop.put("address", shopAddress);
        shop.put("shopId", offer.get("shopId"));
        shop.put("shopName", offer.get("shopName"));
        shop.put("shopLogoURL", "http://localhost/logos/" + offer.get("shopId") + ".png");
        shop.put("ipcShopLogoURL", "http://localhost/logos/" + offer.get("shopId") + ".png");
        shop.put("ratingCount", offer.get("ratingCount"));
        shop.put("ratingValue", offer.get("ratingValue"));
        shop.put("certifiedForOnTimeDelivery", (Double) offer.get("ratingValue") >= 4.5);
        Map<String, Object> legal = object("LegalDocumentUrls");
        for (String key : new String[]{"generalTerms", "siteInfo", "privacyPolicy", "cancellationPolicy", "batteryRegulationInfo", "elektroGInfo"}) {
            legal.put(key, "http://localhost/shops/" + offer.get("shopId") + "/" + key);
        }
        shop.put("legalDocumentUrls", legal);
        return shop;
    }

    private Map<String, Object> addTicket(Map<String, Object> order, String type, String description, String status) {
        Map<String, Object> ticket = object("ZendeskTicket");
        ticket.put("id", nextId++);
        ticket.put("ipcType", type);
        ticket.put("status", status);
        ticket.put("description", description);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> tickets = (List<Map<String, Object>>) order.get("tickets");
        tickets.add(ticket);
        return ticket;
    }

    private Map<String, Object> order(String hashId, Map<String, Object> offer, long quantity, String status, long created,
                                      Map<String, Object> address, String email) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("hashId", hashId);
        order.put("offerId", offer.get("offerId"));
        order.put("productId", offer.get("productId"));
        order.put("title", offer.get("name"));
        order.put("imageUrl", offer.get("imageUrl"));
        order.put("price", offer.get("price"));
        order.put("quantity", quantity);
        order.put("status", status);
        order.put("creationTime", created);
        order.put("email", email);
        order.put("guestEmail", null);
        order.put("primaryPhone", null);
        order.put("deliveryAddress", address);
        order.put("billingAddress", address);
        order.put("paymentMethodType", "PayPal");
        order.put("tickets", new ArrayList<Map<String, Object>>());
        Map<String, Object> currentPrice = object("ProductPriceInfo");
        currentPrice.put("checkoutUrl", "http://localhost/checkout/" + offer.get("offerId"));
        currentPrice.put("checkoutOfferId", offer.get("offerId"));
        currentPrice.put("checkoutShopId", offer.get("shopId"));
        currentPrice.put("checkoutMerchantId", offer.get("merchantId"));
        currentPrice.put("categoryIds", Collections.singletonList(offer.get("categoryId")));
        order.put("currentPrice", currentPrice);
        return order;
    }

    private static Map<String, Object> offer(String offerId, long productId, long shopId, String merchantId, String name,
                                             String price, long available, String shippingCosts, String deliveryStatus,
                                             String shopName, long ratingCount, double ratingValue, long categoryId,
                                             long freeReturnDays) {
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("offerId", offerId);
        offer.put("productId", productId);
        offer.put("shopId", shopId);
        offer.put("merchantId", merchantId);
        offer.put("name", name);
        offer.put("imageUrl", "http://localhost/images/" + productId + ".jpg");
        offer.put("manufacturerId", 9000L + productId % 100);
        offer.put("price", price);
        offer.put("availableQuantity", available);
        offer.put("shippingCosts", shippingCosts);
        offer.put("deliveryStatus", deliveryStatus);
        offer.put("shopName", shopName);
        offer.put("ratingCount", ratingCount);
        offer.put("ratingValue", ratingValue);
        offer.put("categoryId", categoryId);
        offer.put("freeReturnDays", freeReturnDays);
        return offer;
    }

    private static Map<String, Object> address(String id, String lastName, String firstName, String salutation,
                                               String supplement, String street, String postalCode, String city,
                                               String country, boolean defaultBilling, boolean defaultDelivery) {
        Map<String, Object> address = object("Address");
        address.put("id", id);
        address.put("uid", "uid-" + id);
        address.put("lastName", lastName);
        address.put("firstName", firstName);
        address.put("salutation", salutation);
        address.put("supplement", supplement);
        address.put("street", street);
        address.put("postalCode", postalCode);
        address.put("city", city);
        address.put("country", country);
        address.put("defaultBillingAddress", defaultBilling);
        address.put("defaultDeliveryAddress", defaultDelivery);
        return address;
    }

    private static Map<String, Object> teaser(long siteId, long id, String title, String subtitle, String pageId, String theme,
                                              String badgeTitle, String badgeColor, String vertical, String horizontal) {
        Map<String, Object> teaser = object("Teaser");
        teaser.put("siteId", siteId);
        teaser.put("pageId", pageId);
        teaser.put("id", id);
        teaser.put("title", title);
        teaser.put("subtitle", subtitle);
        teaser.put("landingPageUrl", "zalmebex://wordpress/post/" + id + "?siteId=" + siteId);
        teaser.put("textTheme", theme);
        teaser.put("imageUrl", "http://localhost/teasers/" + pageId + ".jpg");
        teaser.put("imageSmallUrl", "http://localhost/teasers/" + pageId + "-small.jpg");
        teaser.put("imageCopyright", "Stand-in images");
        if (badgeTitle != null) {
            Map<String, Object> badge = object("Badge");
            badge.put("title", badgeTitle);
            badge.put("color", badgeColor);
            teaser.put("badge", badge);
        } else {
            teaser.put("badge", null);
        }
        teaser.put("textVerticalAlignment", vertical);
        teaser.put("textHorizontalAlignment", horizontal);
        return teaser;
    }

    private static String normalizePhone(String phone) {
        if (phone == null) {
            return null;
        }
        String compact = phone.replaceAll("[\\s()/-]", "");
        if (!compact.matches("\\+?[0-9]{6,15}")) {
            return null;
        }
        return compact;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Map<String, Object> object(String typename) {
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("__typename", typename);
        return object;
    }

    private static Map<String, Object> root(String field, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        return data;
    }

    private static String string(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static long longValue(Object value, long fallback) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }
}
