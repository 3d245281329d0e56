package com.zalbemex.burn.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the studio's API server (the real one can't be had): it keeps the
 * studio's state in memory, seeded from stubs/server/seed.json, and computes every answer from that
 * state and the request. It also plays the web portal, the payments host and Fitbit's API on the
 * same port. Each feature's paths are in a *Routes class of this package, registered below.
 *
 * Run: java com.zalbemex.burn.stubserver.ApiServer [port] (0 or none: a free port; the port is printed).
 */
public class ApiServer {

    public static final Path SEED = Paths.get(System.getProperty("burn.seed", "stubs/server/seed.json"));

    /** One request: path parameters by name, the query, the JSON body (or null) and the headers. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final String rawBody;
        public final Map<String, List<String>> headers;

        Request(String method, String path, String rawQuery, String rawBody, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.rawBody = rawBody;
            this.headers = headers;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A query value, found without regard to the case of its name. */
        public String query(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        public JsonObject json() {
            if (rawBody == null || rawBody.trim().isEmpty()) return new JsonObject();
            JsonElement element = JsonParser.parseString(rawBody);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** The form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            Request parsed = new Request(method, path, rawBody, null, headers);
            return parsed.query;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }
    }

    /** An answer: status, body and content type. */
    public static class Response {
        public final int status;
        public final String body;
        public final String contentType;
        /** Further headers, such as a redirect's Location. */
        public final Map<String, String> headers = new HashMap<>();
        /** A binary body (an image), sent in place of body when set. */
        public final byte[] bytes;

        public Response(int status, String body, String contentType) {
            this(status, body, contentType, null);
        }

        public Response(int status, String body, String contentType, byte[] bytes) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Response json(int status, JsonElement body) {
            return new Response(status, new Gson().toJson(body), "application/json; charset=utf-8");
        }

        public static Response ok(JsonElement body) {
            return json(200, body);
        }

        /** A refusal carrying the server's message, as the app shows it. */
        public static Response error(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("SUCCESS", false);
            body.addProperty("MESSAGE", message);
            return json(status, body);
        }

        public static Response html(String body) {
            return new Response(200, body, "text/html; charset=utf-8");
        }
    }

    public interface Handler {
        Response handle(Request request, Store store) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{([A-Za-z]+)\\}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex + "/?");
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        store = new Store(SEED);
        AuthRoutes.register(this);
        WorkoutRoutes.register(this);
        SocialRoutes.register(this);
        AccountRoutes.register(this);
        ReferRoutes.register(this);
        ScheduleRoutes.register(this);
        SettingsRoutes.register(this);
        FeedbackRoutes.register(this);
        BuyRoutes.register(this);
        PhotoRoutes.register(this);
        LeaderboardRoutes.register(this);
        ProfileRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    /**
     * Adds a path. In the template, {app} stands for the studio's app id and each {name} for one path
     * segment that the handler reads with request.param(name).
     */
    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** The studio's state back to the seed. */
    public void reset() throws IOException {
        store.load();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * The app joins its app id to paths in several ways (APP_ID + "profile", "APP_ID//profile",
     * "APP_ID%2F"): collapse repeated slashes and split the id from a segment it is glued to.
     */
    String normalise(String path) {
        String appId = store.appId();
        path = path.replaceAll("/+", "/");
        String[] parts = path.split("/");
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (part.isEmpty()) continue;
            if (part.length() > appId.length() && part.startsWith(appId)) {
                out.append('/').append(appId).append('/').append(part.substring(appId.length()));
            } else {
                out.append('/').append(part);
            }
        }
        return out.length() == 0 ? "/" : out.toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = normalise(exchange.getRequestURI().getPath());
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    body, exchange.getRequestHeaders());
            response = dispatch(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.error(500, String.valueOf(e.getMessage()));
        }
        byte[] bytes = response.bytes != null ? response.bytes : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    Response dispatch(Request request) throws Exception {
        String path = request.path;
        for (Route route : routes) {
            if (!route.method.equalsIgnoreCase(request.method)) continue;
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), m.group(i + 1));
            }
            if (params.containsKey("app") && !params.get("app").equals(store.appId())) continue;
            request.params.clear();
            request.params.putAll(params);
            synchronized (store) {
                return route.handler.handle(request, store);
            }
        }
        return Response.error(404, "No such path: " + request.method + " " + path);
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("API server stand-in on " + server.url());
    }
}
