/*
 * Stands in for the app's REST server: it answers the API paths the app calls, under the prefix
 * "/evh", from an in-memory Store loaded from a seed JSON file, and its writes change that store.
 */
package com.taltevo.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every API is a POST of a command to {@code baseUrl() + "/evh" + path}; the command is read from a
 * JSON body, or from form fields and the query string. The reply is the envelope
 * {@code {errorCode, errorDescription, response}} with HTTP 200: errorCode 200 when the path's
 * ApiHandler answered, its ApiException's code otherwise. A path without a handler gets HTTP 404.
 *
 * Each area adds its paths in one class with a {@code register(RestStubServer)} method (see
 * GroupApi), called from start().
 */
public final class RestStubServer {

    /** The app's BaseConfig prefix, put between the server base and each API path. */
    public static final String PREFIX = "/evh";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, ApiHandler> handlers = new ConcurrentHashMap<>();

    private RestStubServer(HttpServer httpServer, ExecutorService executor, Store store) {
        this.httpServer = httpServer;
        this.executor = executor;
        this.store = store;
    }

    /** Loads the seed and serves on 127.0.0.1 on a free port. */
    public static RestStubServer start(File seedJson) {
        Store store = Store.load(seedJson);
        HttpServer httpServer;
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1", e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "rest-stub-server");
            thread.setDaemon(true);
            return thread;
        });
        RestStubServer server = new RestStubServer(httpServer, executor, store);
        GroupApi.register(server);
        FaceApi.register(server);
        MyKeyRecordApi.register(server);
        StatisticsApi.register(server);
        AclinkKeyApi.register(server);
        ForumApi.register(server);
        LaunchpadApi.register(server);
        AclinkAdminApi.register(server);
        AclinkHomeApi.register(server);
        ParkBusApi.register(server);
        MeetingApi.register(server);
        httpServer.createContext("/", server::handle);
        httpServer.setExecutor(executor);
        httpServer.start();
        return server;
    }

    /** Serves path (e.g. "/group/getBroadcastByToken") under PREFIX with handler; returns the one it replaces. */
    public ApiHandler route(String path, ApiHandler handler) {
        return handlers.put(path, handler);
    }

    /** The server base the app is pointed at, e.g. "http://127.0.0.1:41234" (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    /** The data the server answers from; tests read what the app's writes left there. */
    public Store store() {
        return store;
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            ApiHandler handler = path.startsWith(PREFIX) ? handlers.get(path.substring(PREFIX.length())) : null;
            if (handler == null) {
                reply(exchange, 404, envelope(404, "no API at " + path, null));
                return;
            }
            JsonObject command;
            try {
                command = readCommand(exchange);
            } catch (JsonParseException | IllegalStateException e) {
                reply(exchange, 200, envelope(ApiException.INVALID_PARAMETER, "命令不是 JSON 对象", null));
                return;
            }
            JsonObject reply;
            try {
                reply = envelope(200, "OK", handler.handle(store, command));
            } catch (ApiException e) {
                reply = envelope(e.getErrorCode(), e.getErrorDescription(), null);
            }
            reply(exchange, 200, reply);
        } catch (RuntimeException e) {
            reply(exchange, 500, envelope(500, "stand-in server failed: " + e, null));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject readCommand(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
        JsonObject command = new JsonObject();
        if (!form && !body.isEmpty()) {
            JsonElement parsed = new JsonParser().parse(body);
            if (!parsed.isJsonNull()) {
                command = parsed.getAsJsonObject();
            }
        } else if (form) {
            addFormFields(command, body);
        }
        addFormFields(command, exchange.getRequestURI().getRawQuery());
        return command;
    }

    private static void addFormFields(JsonObject command, String encoded) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            command.addProperty(name, value);
        }
    }

    private static JsonObject envelope(int errorCode, String errorDescription, JsonElement response) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("version", "1.0");
        envelope.addProperty("errorCode", errorCode);
        envelope.addProperty("errorDescription", errorDescription);
        envelope.add("response", response);
        return envelope;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
