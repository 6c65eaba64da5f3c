/*
 * Stand-in for the app backend's GraphQL server (the "appbackend" endpoint that the app's Apollo
 * client, built by unnamed.ApolloClientProvider, talks to), which is not available. It runs on
 * this machine (loopback, a free port) with the JDK's HTTP server, reads each request the Apollo
 * client posts ({"query", "operationName", "variables"}) and executes it with graphql-java against
 * the schema of AppBackendSchema, whose fields do the operation's work on the data an
 * AppBackendData holds (user details, addresses, terms and opt-in, orders with timeline and
 * tickets, checkout carts, order sheet submit/complete, phone number, user-name check,
 * landing-page teasers); the answer holds the fields the operation's document selects.
 * A request is the signed-in user's when its "Authorization: Bearer" token is one the sign-in
 * stand-in issued (asked at its /userinfo, see SignInStubServer); any other request is a guest's.
 */
package de.zalmebex.stub.graphql;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.zalmebex.stub.account.SignInStubServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.language.Document;
import graphql.language.OperationDefinition;
import graphql.parser.Parser;

/**
 * The stand-in GraphQL server. {@link #start()} binds it to a free loopback port;
 * {@link #getUrl()} is the value for the app's GraphQL URL setting, which
 * {@link #startAndConfigure()} sets (system property {@value #URL_PROPERTY}, read by
 * unnamed.Service.Endpoint.APP_BACKEND).
 */
public final class AppBackendStubServer {
    public static final String PATH = "/graphql";
    /** The setting the app reads its GraphQL URL from (see unnamed.Service.Endpoint). */
    public static final String URL_PROPERTY = "zalmebex.graphql.url";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final AppBackendData data;
    private final GraphQL graphQL;
    private final Map<String, Document> documents = new ConcurrentHashMap<>();
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public AppBackendStubServer() {
        this(new AppBackendData());
    }

    public AppBackendStubServer(AppBackendData data) {
        this.data = data;
        this.graphQL = AppBackendSchema.graphQL(data);
    }

    /**
     * Starts a server on a free loopback port and points the app's GraphQL URL setting at it.
     */
    public static AppBackendStubServer startAndConfigure() throws IOException {
        AppBackendStubServer server = new AppBackendStubServer().start();
        System.setProperty(URL_PROPERTY, server.getUrl());
        return server;
    }

    public synchronized AppBackendStubServer start() throws IOException {
        return start(0);
    }

    public synchronized AppBackendStubServer start(int port) throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "graphql-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext(PATH, this::handle);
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

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    /** The endpoint URL: http://LOOPBACK:PORT/graphql. */
    public synchronized String getUrl() {
        InetAddress address = server.getAddress().getAddress();
        String host = address.getHostAddress();
        if (address instanceof java.net.Inet6Address) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + getPort() + PATH;
    }

    public AppBackendData getData() {
        return data;
    }

    /** Names of the operations received so far, in order. */
    public synchronized List<String> getReceivedOperations() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject response = new JsonObject();
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                status = 405;
                response.add("errors", error("only POST is supported"));
            } else {
                JsonObject request = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
                response = execute(request, account(exchange.getRequestHeaders().getFirst("Authorization")));
            }
        } catch (RuntimeException e) {
            status = 400;
            response = new JsonObject();
            response.add("errors", error(String.valueOf(e.getMessage())));
        }
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs one request with graphql-java: the document against the schema, with the request's
     * operation name and variables.
     */
    JsonObject execute(JsonObject request, String account) {
        String query = request.has("query") && !request.get("query").isJsonNull() ? request.get("query").getAsString() : null;
        if (query == null) {
            throw new IllegalArgumentException("request without query document");
        }
        String operationName = request.has("operationName") && !request.get("operationName").isJsonNull()
                ? request.get("operationName").getAsString() : null;
        Map<String, Object> variables = new LinkedHashMap<>();
        if (request.has("variables") && request.get("variables").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : request.getAsJsonObject("variables").entrySet()) {
                variables.put(entry.getKey(), toJava(entry.getValue()));
            }
        }
        synchronized (this) {
            received.add(operationName(query, operationName));
        }
        ExecutionResult result = graphQL.execute(ExecutionInput.newExecutionInput()
                .query(query).operationName(operationName).variables(variables)
                .graphQLContext(java.util.Collections.singletonMap(AppBackendData.CALLER, account == null ? "" : account)).build());
        return GSON.toJsonTree(result.toSpecification()).getAsJsonObject();
    }

    /**
     * The account of a bearer token, as the sign-in stand-in (system property
     * {@value SignInStubServer#URL_PROPERTY}, else its default port) names it; null for a guest.
     */
    static String account(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        try {
            String signIn = System.getProperty(SignInStubServer.URL_PROPERTY, "http://127.0.0.1:8092");
            HttpURLConnection connection = (HttpURLConnection) new URL(signIn + "/userinfo").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Authorization", authorization);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return read(in).trim();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The name of the operation the request runs: the given one, else the document's first. */
    private String operationName(String query, String operationName) {
        if (operationName != null) {
            return operationName;
        }
        try {
            Document document = documents.computeIfAbsent(query, Parser::parse);
            for (OperationDefinition operation : document.getDefinitionsOfType(OperationDefinition.class)) {
                return operation.getName();
            }
        } catch (RuntimeException e) {
            // graphql-java reports the syntax error in the answer
        }
        return null;
    }

    private static JsonArray error(String message) {
        JsonArray errors = new JsonArray();
        JsonObject error = new JsonObject();
        error.add("message", new JsonPrimitive(message));
        errors.add(error);
        return errors;
    }

    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            return number.scale() <= 0 || number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValue() : (Object) number.doubleValue();
        }
        return primitive.getAsString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Runs the stand-in on the given port (default: a free one) until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        AppBackendStubServer server = new AppBackendStubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("GraphQL stand-in listening on " + server.getUrl());
        Thread.currentThread().join();
    }
}
