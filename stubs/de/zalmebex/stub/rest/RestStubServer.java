/*
 * Stand-in for the app's REST API server (product search, suggestions, home modules, offers,
 * categories, ratings, item summaries, price trend, price watchers, e-mail opt-in, wish lists,
 * short URLs, app configuration, MAuS tokens, reviews, product comparison, reCAPTCHA verification,
 * test results, similar products, bargains and install UIDs), which is not available. It runs on
 * this machine (loopback, a free port) with the JDK's HTTP server and answers each endpoint the
 * app's client (unnamed.IPCSearch / unnamed.ApiClient) calls by working on the data of a
 * Catalogue: searching, filtering, sorting and paging it, and storing what the app sends.
 */
package de.zalmebex.stub.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in REST server. {@link #start()} binds it to a free loopback port; {@link #getBaseUrl()}
 * is the value for the app's base URL setting (preference / resource {@code api_base_url}).
 */
public final class RestStubServer {
    public static final String API_PATH = "/api/";
    static final String LAST_MODIFIED_HEADER = "zalmebex-Last-Modified";

    private final Catalogue catalogue;
    private final Gson gson = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private HttpServer server;
    private ExecutorService executor;
    private volatile int requestCount;
    private final Map<String, Integer> endpointCounts = new java.util.concurrent.ConcurrentHashMap<>();
    /** Status of the block answer (too many requests: the caller is taken for a bot). */
    static final int BLOCKED = 429;
    private volatile boolean blocking;
    private volatile String lastVerifiedToken;

    public RestStubServer() {
        this(new Catalogue());
    }

    public RestStubServer(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    /**
     * Starts on 127.0.0.1 and a free port; returns this server.
     */
    public synchronized RestStubServer start() throws IOException {
        return start(0);
    }

    public synchronized RestStubServer start(int port) throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "rest-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Root of the server, e.g. http://127.0.0.1:41234/ */
    public String getRootUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
    }

    /** Base URL of the API, the value of the app's base URL setting. */
    public String getBaseUrl() {
        return getRootUrl() + API_PATH.substring(1);
    }

    public Catalogue getCatalogue() {
        return catalogue;
    }

    public int getRequestCount() {
        return requestCount;
    }

    /** How many requests of one endpoint (e.g. "search") the server has had. */
    public int getRequestCount(String endpoint) {
        return endpointCounts.getOrDefault(endpoint, 0);
    }

    /**
     * Block mode (bot check): while on, every API request but the reCAPTCHA verification is
     * answered with the block (HTTP {@value #BLOCKED}) until a token has been verified, which ends
     * the block mode.
     */
    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public boolean isBlocking() {
        return blocking;
    }

    /** The last token the verify endpoint accepted, or null. */
    public String getLastVerifiedToken() {
        return lastVerifiedToken;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        RestStubServer server = new RestStubServer().start(port);
        // a second argument "block" starts in block mode
        server.setBlocking(args.length > 1 && "block".equals(args[1]));
        System.out.println("REST stand-in server at " + server.getBaseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    /** An answer: status, content type, body and extra headers. */
    static final class Answer {
        final int status;
        final String contentType;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Answer(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Query parameters and the members of a JSON object body, read by name. */
    static final class Params {
        final Map<String, String> query = new LinkedHashMap<>();
        final String body;
        final JsonElement json;
        final HttpExchange exchange;

        Params(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            JsonElement parsed = null;
            if (body != null && !body.trim().isEmpty()) {
                try {
                    parsed = JsonParser.parseString(body);
                } catch (RuntimeException ignored) {
                    parsed = null;
                }
            }
            this.json = parsed;
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (IOException e) {
                return text;
            }
        }

        JsonObject object() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** First of the names found in the query or the JSON body. */
        String get(String... names) {
            for (String name : names) {
                String value = query.get(name);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
                JsonElement member = object().get(name);
                if (member != null && member.isJsonPrimitive()) {
                    return member.getAsString();
                }
            }
            return null;
        }

        JsonElement member(String... names) {
            for (String name : names) {
                JsonElement member = object().get(name);
                if (member != null && !member.isJsonNull()) {
                    return member;
                }
                String value = query.get(name);
                if (value != null && !value.isEmpty()) {
                    try {
                        return JsonParser.parseString(value);
                    } catch (RuntimeException e) {
                        return new com.google.gson.JsonPrimitive(value);
                    }
                }
            }
            return null;
        }

        long getLong(long fallback, String... names) {
            String value = get(names);
            try {
                return value != null ? (long) Double.parseDouble(value) : fallback;
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        Integer getInt(String... names) {
            String value = get(names);
            try {
                return value != null ? (int) Double.parseDouble(value) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        boolean getBoolean(String... names) {
            return Boolean.parseBoolean(get(names));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        requestCount++;
        Answer answer;
        try {
            String body = readBody(exchange.getRequestBody());
            Params params = new Params(exchange, body);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/s/")) {
                answer = redirect(path.substring(3));
            } else if (path.startsWith("/images/")) {
                answer = new Answer(200, "image/svg+xml",
                        "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"8\" height=\"8\"><rect width=\"8\" height=\"8\" fill=\"#888\"/></svg>");
            } else if (path.startsWith(API_PATH)) {
                answer = route(exchange.getRequestMethod(), path.substring(API_PATH.length()), params);
            } else {
                answer = error(404, "no such path: " + path);
            }
        } catch (RuntimeException e) {
            answer = error(500, "server error: " + e);
        }
        byte[] bytes = answer.body != null ? answer.body.getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toString("UTF-8");
    }

    private Answer route(String method, String endpoint, Params p) {
        endpointCounts.merge(endpoint, 1, Integer::sum);
        if (blocking && !"recaptcha/verify".equals(endpoint)) {
            return error(BLOCKED, "blocked: verify a reCAPTCHA token first");
        }
        switch (endpoint) {
            case "ipcuid": return installUid(p);
            case "search": return search(p);
            case "suggest": return suggest(p);
            case "phonestart": return home(p);
            case "offers": return offers(p);
            case "category": return category(p);
            case "topcategories": return topCategories(p);
            case "ratings": return ratings(p);
            case "itemsummaries": return itemSummaries(p);
            case "pricetrend": return priceTrend(p);
            case "pricewatcher/create": return priceWatcher(false, p);
            case "pricewatcher/update": return priceWatcher(true, p);
            case "pricewatcher/details": return priceWatcherDetails(p);
            case "optin": return json(catalogue.optIn(p.get("email"), p.get("source")));
            case "optin/status": return json(catalogue.isOptedIn(p.get("email")));
            case "wishlists": return wishLists(method, p);
            case "shorturls": return shortUrls(p);
            case "appconfig": return appConfig(p);
            case "maus/token": return mausToken(p);
            case "reviews": return review(p);
            case "comparison": return comparison(p);
            case "recaptcha/verify": return recaptcha(p);
            case "testresults": return testResults(p);
            case "datasheet": return dataSheet(p);
            case "similar": return similar(p);
            case "bargains": return bargains(p);
            default: return error(404, "no such endpoint: " + endpoint);
        }
    }

    private Answer json(Object value) {
        return new Answer(200, "application/json; charset=utf-8", value instanceof JsonElement ? value.toString() : gson.toJson(value));
    }

    private static Answer xml(Xml xml) {
        return new Answer(200, "application/xml; charset=utf-8", xml.toString());
    }

    private Answer error(int status, String message) {
        JsonObject object = new JsonObject();
        object.addProperty("status", status);
        object.addProperty("message", message);
        return new Answer(status, "application/json; charset=utf-8", object.toString());
    }

    private Answer redirect(String code) {
        String target = catalogue.expand(code);
        if (target == null) {
            return error(404, "unknown short URL");
        }
        Answer answer = new Answer(302, "text/plain", target);
        answer.headers.put("Location", target);
        return answer;
    }

    private String root() {
        return getRootUrl();
    }

    private static int offset(Params p) {
        Integer offset = p.getInt("offset");
        return offset != null && offset > 0 ? offset : 0;
    }

    private static int max(Params p, int fallback) {
        Integer max = p.getInt("max", "limit");
        return max != null && max > 0 ? max : fallback;
    }

    private static <T> List<T> page(List<T> list, int offset, int max) {
        if (offset >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + max)));
    }

    private JsonObject productJson(Catalogue.Product product) {
        JsonObject object = new JsonObject();
        object.addProperty("id", product.id);
        object.addProperty("type", "PRODUCT");
        object.addProperty("title", product.title);
        object.addProperty("minPrice", product.minPrice());
        object.addProperty("maxPrice", product.maxPrice());
        object.addProperty("minTotalPrice", product.minTotalPrice());
        object.addProperty("offerCount", product.offers.size());
        object.addProperty("hasVariants", product.parentId > 0);
        object.addProperty("url", product.url(root()));
        object.addProperty("imageUrl", product.imageUrl(root()));
        object.addProperty("categoryId", product.categoryId);
        object.addProperty("manufacturer", product.manufacturer);
        return object;
    }

    // ---------------------------------------------------------------- endpoints

    private Answer installUid(Params p) {
        JsonObject object = new JsonObject();
        object.addProperty("uid", catalogue.newInstallUid(p.getLong(0, "sid", "siteId"), p.getLong(0, "timestamp")));
        return json(object);
    }

    private Answer search(Params p) {
        String query = p.get("query", "q");
        long categoryId = p.getLong(0, "catId", "cid", "categoryId");
        Integer minPrice = priceLimit(p.getInt("minPrice"));
        Integer maxPrice = priceLimit(p.getInt("maxPrice"));
        // the app's searchFilters: {"filters": {"<group>": [{"id": .., "value": "<manufacturer>"}, ..]}}
        List<String> manufacturers = new ArrayList<>();
        JsonElement selected = p.member("searchFilters");
        if (selected != null && selected.isJsonObject() && selected.getAsJsonObject().get("filters") instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> group : selected.getAsJsonObject().getAsJsonObject("filters").entrySet()) {
                for (JsonElement filter : group.getValue().getAsJsonArray()) {
                    JsonElement value = filter.getAsJsonObject().get("value");
                    if (value != null && !value.isJsonNull()) {
                        manufacturers.add(value.getAsString());
                    }
                }
            }
        }
        if (query != null && query.startsWith("id:")) {
            // a search for one product (or offer) by id
            long id = Long.parseLong(query.substring(3).trim().split("\\s+")[0]);
            Catalogue.Product product = catalogue.getProduct(id);
            query = product != null ? product.title : query;
        }
        List<Catalogue.Product> found = catalogue.search(query, categoryId, minPrice, maxPrice, manufacturers,
                p.get("sortBy", "sort"), p.getBoolean("reverse"));
        int offerCount = 0;
        Map<Long, Integer> categoryCounts = new LinkedHashMap<>();
        Map<String, Integer> manufacturerCounts = new LinkedHashMap<>();
        for (Catalogue.Product product : found) {
            offerCount += product.offers.size();
            categoryCounts.merge(product.categoryId, 1, Integer::sum);
            manufacturerCounts.merge(product.manufacturer, 1, Integer::sum);
        }
        Xml xml = new Xml().start("searchResult", "resultCount", found.size(), "productCount", found.size(),
                "offerCount", offerCount, "clusteredCount", 0, "unassignedOfferCount", 0, "query", query);
        xml.start("products");
        for (Catalogue.Product product : page(found, offset(p), max(p, 15))) {
            xml.start("product", "id", product.id, "categoryId", product.categoryId, "offerCount", product.offers.size(),
                    "minPrice", product.minPrice(), "maxPrice", product.maxPrice(), "minTotalPrice", product.minTotalPrice(),
                    "hasVariants", product.parentId > 0)
                    .element("title", product.title)
                    .element("manufacturer", product.manufacturer)
                    .element("url", product.url(root()))
                    .element("image", product.imageUrl(root()))
                    .end();
        }
        xml.end().start("categories");
        for (Map.Entry<Long, Integer> entry : categoryCounts.entrySet()) {
            Catalogue.Category category = catalogue.getCategory(entry.getKey());
            xml.start("category", "id", category.id, "parentId", category.parentId, "type", category.type,
                    "count", entry.getValue()).text(category.name).end();
        }
        xml.end().start("filters").start("filterGroup", "id", 1, "name", "manufacturer");
        for (Map.Entry<String, Integer> entry : manufacturerCounts.entrySet()) {
            xml.start("filter", "name", entry.getKey(), "count", entry.getValue(),
                    "selected", manufacturers.contains(entry.getKey())).end();
        }
        return xml(xml);
    }

    /** The app sends 0 for an open end of the price range: values up to 0 are no limit. */
    private static Integer priceLimit(Integer cents) {
        return cents != null && cents > 0 ? cents : null;
    }

    private Answer suggest(Params p) {
        String query = p.get("query", "q");
        int max = max(p, 10);
        boolean highlight = p.getBoolean("useHighlighting");
        List<String> types = new ArrayList<>();
        JsonElement wanted = p.member("types");
        if (wanted != null && wanted.isJsonArray()) {
            for (JsonElement type : wanted.getAsJsonArray()) {
                types.add(type.getAsString());
            }
        }
        JsonArray suggestions = new JsonArray();
        if (query != null && query.trim().length() > 0) {
            if (types.isEmpty() || types.contains("QUERY")) {
                List<String> seen = new ArrayList<>();
                for (Catalogue.Product product : catalogue.search(query, 0, null, null, null, "POPULARITY", false)) {
                    String term = (product.manufacturer + " " + query.trim()).toLowerCase(Locale.ROOT);
                    if (!seen.contains(term) && !query.trim().toLowerCase(Locale.ROOT).startsWith(product.manufacturer.toLowerCase(Locale.ROOT))) {
                        seen.add(term);
                    }
                }
                seen.add(0, query.trim().toLowerCase(Locale.ROOT));
                for (String term : seen) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", "QUERY");
                    item.addProperty("value", highlight ? highlight(term, query) : term);
                    suggestions.add(item);
                }
            }
            if (types.isEmpty() || types.contains("CATEGORY")) {
                for (Catalogue.Category category : catalogue.topCategories(Integer.MAX_VALUE)) {
                    if (category.name.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT))
                            || !catalogue.search(query, category.id, null, null, null, null, false).isEmpty()) {
                        JsonObject item = new JsonObject();
                        item.addProperty(JSON_TYPE, "CategorySuggestItem");
                        item.addProperty("id", category.id);
                        item.addProperty("type", "CATEGORY");
                        item.addProperty("value", category.name);
                        item.addProperty("categoryType", category.type);
                        suggestions.add(item);
                    }
                }
            }
            if (types.isEmpty() || types.contains("PRODUCT")) {
                for (Catalogue.Product product : catalogue.search(query, 0, null, null, null, "POPULARITY", false)) {
                    JsonObject item = new JsonObject();
                    item.addProperty(JSON_TYPE, "ProductSuggestItem");
                    item.addProperty("id", product.id);
                    item.addProperty("type", "PRODUCT");
                    item.addProperty("value", highlight ? highlight(product.title, query) : product.title);
                    item.addProperty("categoryName", catalogue.getCategory(product.categoryId).name);
                    item.addProperty("imageUrl", product.imageUrl(root()));
                    item.addProperty("hasVariants", product.parentId > 0);
                    suggestions.add(item);
                }
            }
        }
        JsonArray limited = new JsonArray();
        for (int i = 0; i < suggestions.size() && i < max; i++) {
            limited.add(suggestions.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("suggestions", limited);
        return json(result);
    }

    static final String JSON_TYPE = "@type";

    /** Marks each word of the query in the text with &lt;b&gt;. */
    static String highlight(String text, String query) {
        String result = text;
        for (String word : query.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            int at = result.toLowerCase(Locale.ROOT).indexOf(word.toLowerCase(Locale.ROOT));
            if (at >= 0) {
                result = result.substring(0, at) + "<b>" + result.substring(at, at + word.length()) + "</b>"
                        + result.substring(at + word.length());
            }
        }
        return result;
    }

    /** Field of the home result that holds the result of each module type. */
    private static String resultField(String moduleType) {
        switch (moduleType) {
            case "ITEMSUMMARY": return "itemSummary";
            case "RECOMMENDED": return "recommended";
            case "BARGAINS": return "bargains";
            // no SEASONAL: the stand-in holds no season items, so it answers no season result and
            // the app adds the landing page teasers
            case "FAVORITES": return "favorites";
            default: return null;
        }
    }

    private Answer home(Params p) {
        long start = System.nanoTime();
        JsonObject home = new JsonObject();
        JsonElement requests = p.member("moduleRequests");
        if (requests != null && requests.isJsonArray()) {
            for (JsonElement element : requests.getAsJsonArray()) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject request = element.getAsJsonObject();
                if (request.has("skip") && request.get("skip").getAsBoolean()) {
                    continue;
                }
                String type = request.has("moduleType") ? request.get("moduleType").getAsString() : "";
                String field = resultField(type);
                if (field == null) {
                    continue;
                }
                int max = request.has("max") && request.get("max").getAsInt() > 0 ? request.get("max").getAsInt() : 15;
                List<JsonObject> items = new ArrayList<>();
                if (type.equals("ITEMSUMMARY")) {
                    JsonArray wanted = request.has("items") ? request.getAsJsonArray("items") : new JsonArray();
                    for (JsonElement item : wanted) {
                        Catalogue.Product product = catalogue.getProduct(item.getAsJsonObject().get("id").getAsLong());
                        if (product != null) {
                            items.add(moduleItem(product));
                        }
                    }
                } else if (type.equals("RECOMMENDED")) {
                    List<Long> categoryIds = longs(request.get("categoryIds"));
                    List<Long> productIds = longs(request.get("productIds"));
                    for (Catalogue.Product product : catalogue.search(null, 0, null, null, null, "POPULARITY", false)) {
                        boolean fits = categoryIds.isEmpty() || categoryIds.stream().anyMatch(c -> catalogue.isInCategory(product, c));
                        if (fits && !productIds.contains(product.id)) {
                            JsonObject item = moduleItem(product);
                            item.addProperty("productType", "PRODUCT");
                            item.addProperty("source", productIds.isEmpty() ? "POPULAR" : "SIMILAR");
                            items.add(item);
                        }
                    }
                } else if (type.equals("BARGAINS")) {
                    for (Object[] bargain : catalogue.bargains(0, "saving")) {
                        items.add(bargainItem(bargain));
                    }
                } else if (type.equals("FAVORITES")) {
                    // the requested favourites with their current price and offer count
                    JsonArray wanted = request.has("items") ? request.getAsJsonArray("items") : new JsonArray();
                    for (JsonElement item : wanted) {
                        Catalogue.Product product = catalogue.getProduct(item.getAsJsonObject().get("id").getAsLong());
                        if (product != null) {
                            JsonObject favorite = moduleItem(product);
                            favorite.addProperty("offerCount", product.offers.size());
                            items.add(favorite);
                        }
                    }
                }
                JsonObject result = new JsonObject();
                JsonArray array = new JsonArray();
                for (JsonObject item : page(items, 0, max)) {
                    array.add(item);
                }
                result.add("items", array);
                result.addProperty("total", items.size());
                result.addProperty("timeTaken", (System.nanoTime() - start) / 1000000);
                home.add(field, result);
            }
        }
        home.addProperty("timeTaken", (System.nanoTime() - start) / 1000000);
        home.addProperty("expired", false);
        return json(home);
    }

    /** A home module item (SearchResultModuleItem) for a product. */
    private JsonObject moduleItem(Catalogue.Product product) {
        JsonObject item = new JsonObject();
        item.addProperty("id", product.id);
        item.addProperty("type", "PRODUCT");
        item.addProperty("categoryId", product.categoryId);
        item.addProperty("title", product.title);
        item.addProperty("url", product.url(root()));
        item.addProperty("imageUrl", product.imageUrl(root()));
        item.addProperty("minPrice", product.minPrice());
        JsonArray categoryIds = new JsonArray();
        categoryIds.add(product.categoryId);
        item.add("categoryIds", categoryIds);
        return item;
    }

    /** A bargain: a home module item with price, saving (percent of the 30-day average) and product type. */
    private JsonObject bargainItem(Object[] bargain) {
        Catalogue.Product product = (Catalogue.Product) bargain[0];
        JsonObject item = moduleItem(product);
        item.addProperty("price", product.minPrice());
        item.addProperty("saving", Math.round(100f * (Integer) bargain[1] / (Integer) bargain[2]));
        item.addProperty("productType", "PRODUCT");
        return item;
    }

    private static List<Long> longs(JsonElement element) {
        List<Long> result = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement value : element.getAsJsonArray()) {
                result.add(value.getAsLong());
            }
        }
        return result;
    }

    private Answer offers(Params p) {
        Catalogue.Product product = catalogue.getProduct(p.getLong(0, "productId", "pid"));
        if (product == null) {
            return error(404, "no such product");
        }
        List<Catalogue.Offer> offers = catalogue.offers(product, p.get("sortBy", "sort"),
                p.getBoolean("availableOnly"), p.getBoolean("freeReturnOnly"));
        int max = max(p, offers.size() > 0 ? offers.size() : 1);
        Xml xml = new Xml().start("productOffers", "id", product.id, "parentId", product.parentId > 0 ? product.parentId : null,
                "offerCountTotal", product.offers.size(), "offerCountFiltered", offers.size(),
                "minPrice", product.minPrice(), "maxPrice", product.maxPrice(), "minTotalPrice", product.minTotalPrice(),
                "categoryId", product.categoryId, "listedSince", product.listedSince)
                .element("title", product.title)
                .element("url", product.url(root()))
                .element("image", product.imageUrl(root()))
                .start("offers");
        for (Catalogue.Offer offer : page(offers, offset(p), max)) {
            xml.start("offer", "id", offer.id, "price", offer.priceCents, "shipping", offer.shippingCents,
                    "totalPrice", offer.totalCents(), "available", offer.available, "freeReturn", offer.freeReturn)
                    .start("shop", "id", offer.shop.id, "rating", String.format(Locale.ROOT, "%.1f", offer.shop.averageRating()))
                    .text(offer.shop.name).end()
                    .end();
        }
        xml.end().start("variants");
        for (Catalogue.Product variant : catalogue.getProducts()) {
            long family = product.parentId > 0 ? product.parentId : product.id;
            if (variant.id == family || variant.parentId == family) {
                xml.start("variant", "id", variant.id, "minPrice", variant.minPrice()).text(variant.title).end();
            }
        }
        return xml(xml);
    }

    private Answer category(Params p) {
        long id = p.getLong(Catalogue.ROOT_CATEGORY, "catId", "cid", "categoryId", "id");
        Catalogue.Category category = catalogue.getCategory(id);
        if (category == null) {
            return error(404, "no such category");
        }
        List<Catalogue.Category> subCategories = catalogue.getSubCategories(id);
        Xml xml = new Xml().start("category", "id", category.id, "parentId", category.parentId, "type", category.type)
                .element("name", category.name)
                .start("subCategories", "count", subCategories.size());
        for (Catalogue.Category sub : subCategories) {
            xml.start("category", "id", sub.id, "type", sub.type, "subCategoryCount", catalogue.getSubCategories(sub.id).size(),
                    "productCount", catalogue.countProducts(sub.id)).text(sub.name).end();
        }
        return xml(xml);
    }

    private Answer topCategories(Params p) {
        JsonArray result = new JsonArray();
        for (Catalogue.Category category : catalogue.topCategories(max(p, 15))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", category.id);
            item.addProperty("parentId", category.parentId);
            item.addProperty("name", category.name);
            item.addProperty("type", category.type);
            item.addProperty("amount", catalogue.countProducts(category.id));
            item.addProperty("subCategoryCount", catalogue.getSubCategories(category.id).size());
            List<Catalogue.Product> products = catalogue.search(null, category.id, null, null, null, "POPULARITY", false);
            if (!products.isEmpty()) {
                JsonObject image = new JsonObject();
                image.addProperty("urlSmall", products.get(0).imageUrl(root()) + "?size=small");
                image.addProperty("urlLarge", products.get(0).imageUrl(root()));
                item.add("productImage", image);
            }
            result.add(item);
        }
        return json(result);
    }

    private Answer ratings(Params p) {
        Catalogue.Shop shop = catalogue.getShop(p.getLong(0, "shopId", "id"));
        if (shop == null) {
            return error(404, "no such shop");
        }
        Xml xml = new Xml().start("ratings", "shopId", shop.id, "count", shop.ratings.size(),
                "average", String.format(Locale.ROOT, "%.2f", shop.averageRating())).element("shopName", shop.name);
        int day = 0;
        for (Integer rating : page(shop.ratings, offset(p), max(p, 20))) {
            xml.start("rating", "value", rating, "date", new java.sql.Date(catalogue.now() - (++day) * 7 * Catalogue.DAY_MILLIS)).end();
        }
        return xml(xml);
    }

    private Answer itemSummaries(Params p) {
        JsonArray items = new JsonArray();
        JsonArray failed = new JsonArray();
        JsonElement wanted = p.member("items");
        if (wanted != null && wanted.isJsonArray()) {
            for (JsonElement element : wanted.getAsJsonArray()) {
                JsonObject request = element.getAsJsonObject();
                long id = request.has("itemId") ? request.get("itemId").getAsLong() : 0;
                Catalogue.Product product = catalogue.getProduct(id);
                if (product == null) {
                    failed.add(request);
                    continue;
                }
                JsonObject summary = new JsonObject();
                summary.addProperty("title", product.title);
                summary.addProperty("url", product.url(root()));
                summary.addProperty("price", product.minPrice());
                summary.addProperty("minPrice", product.minPrice());
                summary.addProperty("maxPrice", product.maxPrice());
                summary.addProperty("minTotalPrice", product.minTotalPrice());
                summary.addProperty("numOffers", product.offers.size());
                JsonObject images = new JsonObject();
                images.addProperty("small", product.imageUrl(root()) + "?size=small");
                images.addProperty("large", product.imageUrl(root()));
                summary.add("images", images);
                JsonObject item = request.deepCopy();
                item.add("summary", summary);
                items.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.add("failedItems", failed);
        JsonObject wrapper = new JsonObject();
        wrapper.add("result", result);
        return json(wrapper);
    }

    private Answer priceTrend(Params p) {
        Catalogue.Product product = catalogue.getProduct(p.getLong(0, "productId"));
        if (product == null) {
            return error(404, "no such product");
        }
        Integer days = p.getInt("days");
        JsonArray data = new JsonArray();
        for (long[] point : catalogue.priceTrend(product, days != null ? days : 0)) {
            JsonObject item = new JsonObject();
            item.addProperty("dateTime", java.time.Instant.ofEpochMilli(point[0]).toString());
            item.addProperty("price", point[1] / 100f);
            data.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("productId", product.id);
        result.add("priceTrendData", data);
        return json(result);
    }

    private Answer priceWatcher(boolean update, Params p) {
        Catalogue.PriceWatcher watcher;
        if (update) {
            watcher = catalogue.getWatcher(p.getLong(0, "priceWatcherId", "id"), p.get("priceWatcherKey", "key"));
            if (watcher == null) {
                return error(404, "no such price watcher");
            }
            Integer price = p.getInt("price");
            if (price != null && price > 0) {
                watcher.priceCents = price;
            }
            if (p.get("includesDelivery", "includeShipping") != null) {
                watcher.includeShipping = p.getBoolean("includesDelivery", "includeShipping");
            }
            if (p.get("email") != null) {
                watcher.email = p.get("email");
            }
            if (p.get("pushToken") != null) {
                watcher.pushToken = p.get("pushToken");
            }
        } else {
            watcher = catalogue.createWatcher(p.getLong(0, "siteId"), p.getLong(0, "productId"),
                    p.getInt("price") != null ? p.getInt("price") : 0, p.getBoolean("includesDelivery", "includeShipping"),
                    p.get("email"), p.get("pushToken"));
            if (watcher == null) {
                return error(400, "unknown product or no price");
            }
        }
        Xml xml = new Xml().start("priceWatcher");
        xml.start("entry").element("key", "id").element("value", watcher.id).end();
        xml.start("entry").element("key", "key").element("value", watcher.key).end();
        xml.start("entry").element("key", "triggered").element("value", catalogue.isTriggered(watcher)).end();
        return xml(xml);
    }

    private Answer priceWatcherDetails(Params p) {
        Catalogue.PriceWatcher watcher = catalogue.getWatcher(p.getLong(0, "id", "priceWatcherId"), p.get("key", "priceWatcherKey"));
        if (watcher == null) {
            return error(404, "no such price watcher");
        }
        return xml(new Xml().start("priceWatcherDetails", "id", watcher.id, "productId", watcher.productId,
                "siteId", watcher.siteId, "price", watcher.priceCents, "includeShipping", watcher.includeShipping,
                "currency", "EUR", "created", new java.sql.Date(watcher.created),
                "status", catalogue.isTriggered(watcher) ? "TRIGGERED" : "ACTIVE").element("email", watcher.email));
    }

    private Answer wishLists(String method, Params p) {
        String account = p.header("Authorization");
        if (account == null || account.trim().isEmpty()) {
            return error(401, "not authorized");
        }
        Map<Long, Map<String, Object>> lists = catalogue.wishLists(account.trim());
        long siteId = p.getLong(0, "siteId");
        if ("GET".equals(method)) {
            boolean mainOnly = p.getBoolean("mainListsOnly");
            List<Object> result = new ArrayList<>();
            for (Map<String, Object> list : lists.values()) {
                if ((siteId <= 0 || siteId == ((Number) list.get("siteId")).longValue())
                        && (!mainOnly || Boolean.TRUE.equals(list.get("mainList")))) {
                    result.add(list);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("wishLists", result);
            return json(answer);
        }
        // PUT or POST: store the list sent in the body
        JsonObject sent = p.object();
        if (!sent.has("siteId") && siteId > 0) {
            sent.addProperty("siteId", siteId);
        }
        long listId = p.getLong(0, "wishListId");
        if (listId <= 0 && sent.has("id") && !sent.get("id").isJsonNull()) {
            listId = sent.get("id").getAsLong();
        }
        long now = System.currentTimeMillis();
        @SuppressWarnings("unchecked")
        Map<String, Object> list = gson.fromJson(sent, LinkedHashMap.class);
        if (listId > 0) {
            if (!lists.containsKey(listId)) {
                return error(404, "no such wish list");
            }
        } else {
            boolean main = Boolean.TRUE.equals(list.get("mainList"));
            boolean mainThere = false;
            List<Object> existing = new ArrayList<>();
            for (Map<String, Object> other : lists.values()) {
                if (list.get("siteId") != null
                        && ((Number) list.get("siteId")).longValue() == ((Number) other.get("siteId")).longValue()) {
                    existing.add(other);
                    mainThere |= main && Boolean.TRUE.equals(other.get("mainList"));
                }
            }
            if (mainThere) {
                // a main list of this site is there already: answer with the site's lists
                Map<String, Object> conflict = new LinkedHashMap<>();
                conflict.put("wishLists", existing);
                Answer answer = json(conflict);
                return new Answer(409, answer.contentType, answer.body);
            }
            listId = catalogue.nextId();
            list.put("creationDate", now);
        }
        list.put("id", listId);
        list.put("lastModifiedDate", now);
        Object entries = list.get("wishListEntryList");
        if (entries instanceof List) {
            for (Object entry : (List<?>) entries) {
                if (entry instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) entry;
                    if (map.get("id") == null) {
                        map.put("id", catalogue.nextId());
                    }
                    map.put("lastModifiedDate", now);
                }
            }
        }
        lists.put(listId, list);
        Answer answer = json(list);
        answer.headers.put(LAST_MODIFIED_HEADER, Long.toString(now));
        return answer;
    }

    private Answer shortUrls(Params p) {
        JsonArray urls = new JsonArray();
        JsonElement sent = p.json != null && p.json.isJsonArray() ? p.json : p.member("urls", "longUrls");
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0 || sent.getAsJsonArray().size() > 100) {
            return error(400, "send 1 to 100 URLs");
        }
        for (JsonElement url : sent.getAsJsonArray()) {
            JsonObject item = new JsonObject();
            item.addProperty("longUrl", url.getAsString());
            item.addProperty("id", catalogue.shorten(root(), url.getAsString()));
            urls.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("urls", urls);
        return json(result);
    }

    private Answer appConfig(Params p) {
        long siteId = p.getLong(1, "siteId");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("siteId", siteId);
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("favoritesLimit", "1001");
        settings.put("bargainsNewsletter", Boolean.toString(siteId == 1));
        settings.put("topCategories", Integer.toString(catalogue.topCategories(Integer.MAX_VALUE).size()));
        settings.put("appVersion", p.get("appVersion"));
        result.put("settings", settings);
        return json(result);
    }

    private Answer mausToken(Params p) {
        String payload = p.header("X-MAuS-Payload");
        if (payload == null || payload.isEmpty()) {
            return error(400, "no payload");
        }
        String context = p.header("X-MAuS-Context");
        JsonObject result = new JsonObject();
        result.addProperty("token", java.util.UUID.nameUUIDFromBytes((payload + "|" + context + "|" + catalogue.nextId())
                .getBytes(StandardCharsets.UTF_8)).toString());
        return json(result);
    }

    private Answer review(Params p) {
        Integer rating = p.getInt("value", "rating");
        if (p.getLong(0, "productId") <= 0 || catalogue.getProduct(p.getLong(0, "productId")) == null
                || rating == null || rating < 1 || rating > 5) {
            return error(400, "a review needs a known product and a rating from 1 to 5");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> review = gson.fromJson(p.object(), LinkedHashMap.class);
        JsonObject result = new JsonObject();
        result.addProperty("reviewId", catalogue.addReview(review));
        result.addProperty("status", "PENDING");
        return json(result);
    }

    private Answer comparison(Params p) {
        List<Long> ids = longs(p.member("productIds"));
        if (ids.size() < 2) {
            return error(400, "compare at least two products");
        }
        JsonArray products = new JsonArray();
        Catalogue.Product cheapest = null;
        for (Long id : ids) {
            Catalogue.Product product = catalogue.getProduct(id);
            if (product == null) {
                continue;
            }
            products.add(productJson(product));
            if (cheapest == null || (product.minPrice() != null && product.minPrice() < cheapest.minPrice())) {
                cheapest = product;
            }
        }
        JsonObject result = new JsonObject();
        result.add("products", products);
        result.addProperty("cheapestProductId", cheapest != null ? cheapest.id : null);
        return json(result);
    }

    private Answer recaptcha(Params p) {
        JsonObject result = new JsonObject();
        String token = p.get("token", "response");
        boolean success = catalogue.verifyCaptcha(token);
        if (success) {
            lastVerifiedToken = token;
            blocking = false;
        }
        result.addProperty("success", success);
        return json(result);
    }

    private Answer testResults(Params p) {
        Catalogue.Product product = catalogue.getProduct(p.getLong(0, "productId", "pid"));
        if (product == null) {
            return error(404, "no such product");
        }
        JsonArray tests = new JsonArray();
        for (String[] test : product.tests) {
            JsonObject item = new JsonObject();
            item.addProperty("tester", test[0]);
            item.addProperty("conclusion", test[1]);
            item.addProperty("rating", test[2]);
            item.addProperty("date", test[3]);
            item.addProperty("category", catalogue.getCategory(product.categoryId).name);
            tests.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("productId", product.id);
        result.addProperty("variant", p.getBoolean("variant"));
        result.add("testResult", tests);
        return json(result);
    }

    /**
     * The grouped data sheet of a product (the family's, given as groupId, when the product has no
     * attributes of its own); 404 for an unknown product or one without a data sheet.
     */
    private Answer dataSheet(Params p) {
        Catalogue.Product product = catalogue.getProduct(p.getLong(0, "productId"));
        if (product == null) {
            return error(404, "no such product");
        }
        Catalogue.Product family = catalogue.getProduct(p.getLong(0, "groupId"));
        List<String[]> attributes = product.attributes.isEmpty() && family != null ? family.attributes : product.attributes;
        if (attributes.isEmpty()) {
            return error(404, "no data sheet");
        }
        JsonArray important = new JsonArray();
        JsonArray ungrouped = new JsonArray();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (String[] attribute : attributes) {
            JsonObject key = new JsonObject();
            key.addProperty("id", Long.parseLong(attribute[1]));
            key.addProperty("name", attribute[2]);
            JsonObject value = new JsonObject();
            value.addProperty("value", attribute[3]);
            JsonObject item = new JsonObject();
            item.add("attributeKey", key);
            item.add("attributeValue", value);
            (attribute[0] == null ? important : attribute[0].isEmpty() ? ungrouped
                    : groups.computeIfAbsent(attribute[0], name -> new JsonArray())).add(item);
        }
        JsonArray attributeGroups = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject object = new JsonObject();
            object.addProperty("name", group.getKey());
            object.add("attributes", group.getValue());
            attributeGroups.add(object);
        }
        JsonObject result = new JsonObject();
        result.addProperty("productId", product.id);
        result.add("importantUngroupedAttributes", important);
        result.add("attributeGroups", attributeGroups);
        result.add("ungroupedAttributes", ungrouped);
        return json(result);
    }

    private Answer similar(Params p) {
        JsonArray result = new JsonArray();
        for (Catalogue.Product product : catalogue.similar(p.getLong(0, "productId"), max(p, 15))) {
            result.add(productJson(product));
        }
        return json(result);
    }

    private Answer bargains(Params p) {
        JsonArray bargains = new JsonArray();
        for (Object[] bargain : page(catalogue.bargains(p.getLong(0, "categoryId"), p.get("sort")), 0, max(p, 30))) {
            JsonObject item = bargainItem(bargain);
            item.addProperty(JSON_TYPE, BARGAIN_TYPE);
            bargains.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("bargains", bargains);
        return json(result);
    }

    /** The app's class of a bargain in a bargain list (its lists hold an interface type). */
    static final String BARGAIN_TYPE = "de.zalmebex.android.model.phonestart.BargainsModuleItem";
}
