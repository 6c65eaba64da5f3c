/*
 * Stand-in for the account service's token endpoint (sign-in and token revocation), which is not
 * available. It runs on this machine (loopback, a free port) with the JDK's HTTP server, holds a
 * small set of users with their passwords, issues a fresh random token for a correct account name
 * and password (POST /token, form fields username and password), refuses a wrong one with 401,
 * revokes a token it issued (POST /revoke, form field token) and names the account of a token it
 * issued (GET /userinfo, header Authorization: Bearer token; 401 for any other), as the app
 * backend asks it. No real identity service.
 */
package de.zalmebex.stub.account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SignInStubServer {
    /** The setting the app reads the sign-in URL from (unnamed.TokenService). */
    public static final String URL_PROPERTY = "zalmebex.signin.url";

    /** The user the stand-in holds from the start. */
    public static final String DEFAULT_USER = "kim.berger@example.com";
    public static final String DEFAULT_PASSWORD = "secret-123";

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** issued token -> account name */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public SignInStubServer() {
        passwords.put(DEFAULT_USER, DEFAULT_PASSWORD);
    }

    public static SignInStubServer startAndConfigure() throws IOException {
        SignInStubServer server = new SignInStubServer().start();
        System.setProperty(URL_PROPERTY, server.getUrl());
        return server;
    }

    /** Runs the stand-in on its own: the port (default 8092, the app's R.string.signin_url). */
    public static void main(String[] args) throws IOException {
        SignInStubServer server = new SignInStubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println("sign-in stand-in at " + server.getUrl() + " (user " + DEFAULT_USER + ")");
    }

    public synchronized SignInStubServer start() throws IOException {
        return start(0);
    }

    public synchronized SignInStubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/token", this::token);
        server.createContext("/revoke", this::revoke);
        server.createContext("/userinfo", this::userInfo);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized String getUrl() {
        InetAddress address = server.getAddress().getAddress();
        String host = address instanceof java.net.Inet6Address ? "[" + address.getHostAddress() + "]" : address.getHostAddress();
        return "http://" + host + ":" + server.getAddress().getPort();
    }

    public void addUser(String name, String password) {
        passwords.put(name, password);
    }

    /** True while the token is issued and not revoked. */
    public boolean isValid(String token) {
        return token != null && tokens.containsKey(token);
    }

    public int getIssuedTokenCount() {
        return tokens.size();
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String name = form.get("username");
        String password = form.get("password");
        if (name == null || password == null || !password.equals(passwords.get(name))) {
            answer(exchange, 401, "invalid_grant");
            return;
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), name);
        answer(exchange, 200, token.toString());
    }

    private void revoke(HttpExchange exchange) throws IOException {
        String token = form(exchange).get("token");
        answer(exchange, token != null && tokens.remove(token) != null ? 200 : 404, "");
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String name = authorization != null && authorization.startsWith("Bearer ") ? tokens.get(authorization.substring(7).trim()) : null;
        answer(exchange, name != null ? 200 : 401, name != null ? name : "invalid_token");
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new ConcurrentHashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
