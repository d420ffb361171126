// Stand-in for the app's server: HTTP front, router and JSON helpers over the in-memory Store.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves JSON over the JDK HttpServer on 127.0.0.1. start loads the Store and lets each feature
 * class register its routes through on. For each request, serve parses the query and any form,
 * multipart or JSON body into a Req, matches the route with the fewest path variables, and runs
 * the handler while holding the store's lock. serve picks the content type from what the handler
 * returns (a JsonElement, an HTML string, image bytes or a Blob), and turns TokenInvalid and
 * NotFound into error bodies. o, ok and err build replies from alternating key/value pairs.
 */
public final class AppServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class TokenInvalid extends RuntimeException {
    }

    static final class NotFound extends RuntimeException {
        NotFound(String msg) {
            super(msg);
        }
    }

    record Blob(String type, byte[] data) {
    }

    static final class Req {
        String method, base;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String body = "";
        Store store;

        String p(String name) {
            String v = path.get(name);
            return v != null ? v : params.get(name);
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject user() {
            JsonObject u = optUser();
            if (u == null) {
                throw new TokenInvalid();
            }
            return u;
        }

        JsonObject optUser() {
            return store.userByToken(params.get("token"));
        }
    }

    private record Route(String method, String[] parts, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private HttpServer server;

    private AppServer(Store store) {
        this.store = store;
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.substring(1).split("/", -1), handler));
    }

    public static AppServer start(int port) {
        try {
            AppServer app = new AppServer(Store.load());
            Books.register(app);
            Accounts.register(app);
            Community.register(app);
            Lists.register(app);
            Ugc.register(app);
            Ads.register(app);
            Coins.register(app);
            app.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            app.server.createContext("/", app::serve);
            app.server.setExecutor(Executors.newFixedThreadPool(4));
            app.server.start();
            return app;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** The author publishes a chapter: it is added at the end and the book counts as updated now. */
    public void publishChapter(String bookId, String title, String... text) {
        synchronized (store) {
            JsonObject book = store.book(bookId);
            Store.chapters(book).add(o("title", title, "text", text));
            book.addProperty("updated", Store.now());
        }
    }

    public static void main(String[] args) {
        AppServer app = start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
        System.out.println(app.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = new Req();
            r.store = store;
            r.method = ex.getRequestMethod();
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            if ("POST".equals(r.method)) {
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/form-data")) {
                    parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
                } else if (type.startsWith("application/json")) {
                    r.body = new String(body, StandardCharsets.UTF_8);
                } else {
                    parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
                }
            }
            Handler h = match(r, ex.getRequestURI().getRawPath());
            if (h == null) {
                status = 404;
                out = err("NOT_FOUND", "no such endpoint");
            } else {
                synchronized (store) {
                    out = h.handle(r);
                }
            }
        } catch (TokenInvalid e) {
            out = err("TOKEN_INVALID", "token invalid");
        } catch (NotFound e) {
            status = 404;
            out = err("NOT_FOUND", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = err("SERVER_ERROR", String.valueOf(e));
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof Blob b) {
            bytes = b.data();
            type = b.type();
        } else if (out instanceof byte[] b) {
            bytes = b;
            type = b.length > 1 && b[0] == (byte) 0x89 && b[1] == 'P' ? "image/png" : "image/jpeg";
        } else if (out instanceof String s) {
            bytes = s.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            bytes = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Handler match(Req r, String rawPath) {
        String[] parts = rawPath.substring(1).split("/", -1);
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route route : routes) {
            if (!route.method.equals(r.method) || route.parts.length != parts.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String want = route.parts[i];
                if (want.startsWith("{")) {
                    vars.put(want.substring(1, want.length() - 1), URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
                } else {
                    ok = want.equals(parts[i]);
                }
            }
            if (ok && (best == null || vars.size() < bestVars.size())) {
                best = route;
                bestVars = vars;
            }
        }
        if (best == null) {
            return null;
        }
        r.path.putAll(bestVars);
        return best.handler;
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String data = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(name, bytes);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement e ? e : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = o(kv);
        o.addProperty("ok", true);
        return o;
    }

    static JsonObject err(String code, String msg) {
        return o("ok", false, "code", code, "msg", msg);
    }

    static JsonArray page(List<? extends JsonElement> all, int start, int limit) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, start); i < all.size() && i < start + limit; i++) {
            a.add(all.get(i));
        }
        return a;
    }
}
